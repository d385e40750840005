// Stand-in for the mobile ads SDK's ad listener (an ad service, not served here): no ad ever loads
// or closes, so J() (closed) and M() (loaded) are never called; the screens override them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void J() {
    }

    public void M() {
    }
}
