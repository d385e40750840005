/*
 * Drives the main menu activity under Robolectric and checks where each of its controls leads.
 * Every test starts from a menu built in startMenu with both location permissions granted, then
 * clicks a view or options item and reads the intent that the shadow recorded. The store page,
 * browser and share sheet start only after Host.installHandler has been called for a matching
 * action and scheme or MIME type, so those tests call it first. The last test sends a GPS fix
 * through the system LocationManager and checks that the menu wrote it into AppPreferences.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.Host;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.DigitalLandscapeActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.MainSpeedometerActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.SpeedoMeterMainActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.CompassActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private MenuActivity menu;

    @Before
    public void startMenu() {
        // Permissions are granted before setup(), so the activity's create and resume steps
        // already see location as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads only the activity
     * started by this click. If a click starts nothing, it returns null and getComponent throws a
     * NullPointerException.
     */
    private String clickAndOpened(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreens() {
        assertEquals(MainSpeedometerActivity.class.getName(), clickAndOpened(R.id.img_livespeed));
        assertEquals(SpeedoMeterMainActivity.class.getName(), clickAndOpened(R.id.img_speedometer));
        assertEquals(CompassActivity.class.getName(), clickAndOpened(R.id.img_compass));
        assertEquals(NearByPlacesActivity.class.getName(), clickAndOpened(R.id.img_nearbyplace));
        assertEquals(VoiceNavigationActivity.class.getName(), clickAndOpened(R.id.img_voicenavigation));
        assertEquals(GPSRouteFinder.class.getName(), clickAndOpened(R.id.route_finder));
        assertEquals(GPSSavedRoutes.class.getName(), clickAndOpened(R.id.save_route));
        // On the menu, button_start_pause opens the landscape digital speedometer rather than
        // starting or pausing anything.
        assertEquals(DigitalLandscapeActivity.class.getName(), clickAndOpened(R.id.button_start_pause));
        assertEquals(PrivacyPolicyActivity.class.getName(), clickAndOpened(R.id.privacypolicy));
    }

    @Test
    public void rateOpensTheStorePageWhereAnAppCanShowIt() {
        menu.findViewById(R.id.btn_rate).performClick();
        // With nothing registered for the view intent, the rate click starts no activity.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        // Once a handler for https views exists, the same click starts the store details page
        // keyed by the app's package name.
        Host.installHandler("store", Intent.ACTION_VIEW, "https", null);
        menu.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + menu.getPackageName(),
                shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void optionsMenuItems() {
        Host.installHandler("browser", Intent.ACTION_VIEW, "https", null);
        Host.installHandler("share", Intent.ACTION_SEND, null, "text/plain");
        ShadowActivity shadow = shadowOf(menu);

        shadow.clickMenuItem(R.id.privacypolicy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.moreapps);
        // Only the developer-page path is checked, not the full URL.
        assertTrue(shadow.getNextStartedActivity().getDataString().contains("store/apps/developer"));

        shadow.clickMenuItem(R.id.shareapp);
        Intent chooser = shadow.getNextStartedActivity();
        // Sharing goes through a chooser, so the text is read from the wrapped intent under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + menu.getPackageName()));

        // The billing stand-in answers unpaid: nothing is recorded and the ads stay.
        shadow.clickMenuItem(R.id.ivRemoveAd);
        assertEquals("This version is not supported for purchase this item!", ShadowToast.getTextOfLatestToast());
        AppConfig config = new AppConfig(menu);
        assertEquals("", config.getProductId());
        assertEquals("", config.getPurchaseDetails());
    }

    @Test
    public void locationFixesReachThePreferences() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // simulateLocation hands the fix to the registered listeners. Idling the main looper then
        // runs the callbacks posted there before the preferences are read.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // The menu's listener stores the fix under the "latLng" key. The 1e-9 tolerance only
        // absorbs floating-point rounding.
        LatLng stored = AppPreferences.getInstance().getLatLng("latLng");
        assertEquals(48.85, stored.latitude, 1e-9);
        assertEquals(2.35, stored.longitude, 1e-9);
    }
}
