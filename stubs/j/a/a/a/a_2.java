// Stand-in for a runtime-permission helper library's base activity (not served here): requests
// permissions and reports the outcome to a b_2; can open this app's settings page and, back from
// there with the permissions granted, reports them granted.
package j.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class a_2 extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 7;

    private String[] permissions;
    private b_2 callback;
    private boolean openedSettings;

    /** Calls callback.a() at once when all permissions are granted, else asks for them. */
    public void a(String[] permissions, b_2 callback) {
        this.permissions = permissions;
        this.callback = callback;
        if (allGranted()) {
            callback.a();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    /** Opens this app's settings page. */
    public void a(Activity activity) {
        openedSettings = true;
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || callback == null) {
            return;
        }
        // An empty result means the request was interrupted: it may be asked again.
        boolean granted = grantResults.length > 0;
        boolean mayAskAgain = grantResults.length == 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                mayAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (granted) {
            callback.a();
        } else if (mayAskAgain) {
            callback.b();
        } else {
            callback.c();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openedSettings && callback != null && allGranted()) {
            openedSettings = false;
            callback.a();
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
