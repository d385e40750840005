/*
 * Shows a settings screen whose preferences are loaded from the set XML resource through the
 * deprecated PreferenceActivity API.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

public class SettingsActivity extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences defined in the XML file
		addPreferencesFromResource(R.xml.set);

	}

}
