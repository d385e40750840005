/*
 * Full-screen start screen that initializes the mobile ads SDK and loads an interstitial when both
 * AppConfig ad-free values are empty. It then passes the two location permissions and a callback
 * to the inherited a(). When that callback's a() runs, the screen waits 4000 ms, then either calls
 * the interstitial's c() or starts MenuActivity directly and finishes. After c(), the listener's
 * J() starts MenuActivity instead. The callback's b() and c() both open showPermissionDialog.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;

public class SplashActivity extends j.a.a.a.a_2 implements
        SurfaceHolder.Callback {

    /**
     * Null when ads are disabled; in that case the delayed runnable always takes the direct path
     * to MenuActivity.
     */
    InterstitialAd interstitialAd;

    /**
     * Back presses are ignored, so the splash is left only through the MenuActivity paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and the fullscreen flag hides the
        // status bar while the splash is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The SDK is initialized whatever the ad-free settings are; only the interstitial below
        // depends on them.
        MobileAds.initialize(this, getString(R.string.app_id));

        // Create the InterstitialAd and set the adUnitId.

        AppConfig config = new AppConfig(getApplicationContext());
        if(config.getAdFreeKey().equals("") && config.getAdFreeCode().equals("")){
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // J() ends the splash on the path where c() was called. It starts MenuActivity and
            // finishes, so the splash does not stay on the back stack.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void J() {
                    super.J();
                    Intent mainIntent = new Intent(SplashActivity.this,
                            MenuActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            });

        }

        SplashActivity.this.a((new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}), new j.a.a.a.b_2() {
                    @Override
                    public void a() {

                        // new Handler() uses the looper of the thread that runs a(). b() is
                        // checked just once, after 4000 ms; if it is false then, the user goes
                        // straight to MenuActivity.
                        new Handler().postDelayed(new Runnable() {

                            public void run() {

                                if ((interstitialAd != null) && interstitialAd.b()) {
                                    interstitialAd.c();
                                } else {
                                    Intent mainIntent = new Intent(
                                            SplashActivity.this,
                                            MenuActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                }

                            }

                        }, 4000);

                    }

                    @Override
                    public void b() {
                        showPermissionDialog();
                    }

                    @Override
                    public void c() {
                        showPermissionDialog();
                    }
                });

    }

    /**
     * Builds and shows a c.a.a.a.b_2 dialog whose title and text come from the pdialog strings.
     * Its settings button passes this activity to the inherited a() and then dismisses the dialog.
     */
    public void showPermissionDialog(){
        c.a.a.a.b_2 pDialog = new c.a.a.a.b_2(SplashActivity.this);
        pDialog.a(4);
        pDialog.a(true);
        pDialog.b(getString(R.string.pdialog_title));
        pDialog.a(getString(R.string.pdialog_text));
        pDialog.a(getString(R.string.pdialog_setting_btn), new c.a.a.a.b_2.c_2() {
            @Override
            public void a(c.a.a.a.b_2 sDialog) {
                SplashActivity.this.a(SplashActivity.this);
                sDialog.dismiss();
            }
        });
        pDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
