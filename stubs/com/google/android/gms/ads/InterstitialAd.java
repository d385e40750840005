// Stand-in for the mobile ads SDK's full-screen ad (an ad service, not served here): never has an
// ad ready, so every flow that waits for one goes on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is ready to show: never. */
    public boolean b() {
        return false;
    }

    /** Shows the ready ad: there is none. */
    public void c() {
    }
}
