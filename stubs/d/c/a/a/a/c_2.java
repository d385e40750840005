// Stand-in for an in-app billing client library (the store's billing service is not served here):
// it answers unpaid. It never reports itself initialized or a purchase; a purchase request reports
// billing unavailable (code 3) to the handler.
package d.c.a.a.a;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    private static final int BILLING_UNAVAILABLE = 3;

    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    /** Starts the purchase of productId. */
    public void a(Activity activity, String productId) {
        if (handler != null) {
            handler.a(BILLING_UNAVAILABLE, null);
        }
    }

    /** The billing events. */
    public interface c_3 {

        /** Billing initialized. */
        void a();

        /** Purchase history restored. */
        void b();

        /** productId purchased. */
        void a(String productId, g_2 details);

        /** Billing error with its response code. */
        void a(int errorCode, Throwable error);
    }
}
