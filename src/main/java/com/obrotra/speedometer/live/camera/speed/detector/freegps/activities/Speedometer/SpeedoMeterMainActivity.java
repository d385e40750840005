/*
 * Start screen for the speedometer choices: a toolbar whose back arrow finishes the activity, a
 * banner ad, and two buttons that open the digital or the analog speedometer screen. setupToolbar
 * must run after setContentView, since it finds the toolbar in that layout.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

public class SpeedoMeterMainActivity extends AppCompatActivity {

    ImageView analogButton;
    ImageView digitalButton;
    AdView adView;
    private void setupToolbar() {
        // The navigation click listener is set after setSupportActionBar, and it closes only this
        // activity.
        Toolbar mToolbar = findViewById(R.id.toolbar_speedo);
        mToolbar.setTitle("SpeedoMeter");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedo_meter_main);
        setupToolbar();
        adView = findViewById(R.id.ad_speedometer);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load starts before the listener is attached; the listener's M override calls super
        // and then sets the banner VISIBLE when the ad view invokes it.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void M() {
                super.M();
                adView.setVisibility(View.VISIBLE);
            }
        });

        analogButton = findViewById(R.id.analogbtn);
        digitalButton = findViewById(R.id.digitalbtn);

        digitalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the digital screen with no extras, then calls d.d.a.a.a_2.a with this
                // activity.
                startActivity(new Intent(SpeedoMeterMainActivity.this, DigitalLandscapeActivity.class));
                d.d.a.a.a_2.a(SpeedoMeterMainActivity.this);
            }
        });

        analogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SpeedoMeterMainActivity.this,AnalogSpeedoMeterActivity.class);
                // The analog screen receives IsFromLand as false; this is the only extra either
                // button sends.
                i.putExtra("IsFromLand",false);
                startActivity(i);
            }
        });
    }
}
