/*
 * Only inflates the privacy policy layout; the screen has no state and no input handling.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

/**
 * Shows the privacy policy text of R.string.privacy_policy_text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from the layout resource.
        setContentView(R.layout.activity_privacy_policy);
    }
}
