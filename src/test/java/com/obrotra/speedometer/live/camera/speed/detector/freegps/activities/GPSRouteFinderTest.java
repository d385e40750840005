/*
 * Walks GPSRouteFinder through its outcomes in order on one activity: empty input, no stored
 * source, no geocoder match, then a match that is saved and opened. A Maps handler is installed
 * first so the directions intent resolves, and the Robolectric geocoder shadow is fed the place
 * the search should find.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.Host;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.model.SavedRoute;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.RouteDatabase;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GPSRouteFinderTest {
    @Test
    public void findRouteSavesRouteAndOpensDirections() {
        // Gives an http view intent aimed at the Maps package an activity to start.
        Host.installHandler(Host.MAPS, Intent.ACTION_VIEW, "http", null);
        GPSRouteFinder activity = Robolectric.buildActivity(GPSRouteFinder.class).setup().get();
        EditText field = activity.findViewById(R.id.edit_destination);
        Button find = activity.findViewById(R.id.button_find_route);

        find.performClick();
        assertEquals("Enter a destination", field.getError().toString());

        field.setText("Islamabad");
        find.performClick();
        // The toast comes from the source check, which runs before any geocoding.
        assertEquals("Current location not found yet", ShadowToast.getTextOfLatestToast());

        // Stored as "31.5,74.25" and read back on the next click.
        AppPreferences.getInstance().put("latLng", new LatLng(31.5, 74.25));
        find.performClick();
        // The geocoder shadow has no results yet, so the place is null.
        assertEquals("Destination not found", ShadowToast.getTextOfLatestToast());

        Address place = new Address(Locale.US);
        place.setLatitude(33.75);
        place.setLongitude(73.0);
        place.setAddressLine(0, "Islamabad, Pakistan");
        // The same list answers the destination search here, so the click finds this place.
        shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(place));
        find.performClick();
        // getAllRoutes lists newest first, so index 0 is the row just saved.
        SavedRoute route = new RouteDatabase(activity).getAllRoutes().get(0);
        assertEquals("31.5 74.25 33.75 73.0 Islamabad, Pakistan", route.sourceLatitude + " "
                + route.sourceLongitude + " " + route.destinationLatitude + " "
                + route.destinationLongitude + " " + route.destinationAddress);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // The source is the stored position, the destination is the found place, and the mode is
        // driving.
        assertEquals("http://maps.google.com/maps?f=d&saddr=31.5,74.25&daddr=33.75,73.0&travelmode=driving",
                maps.getDataString());
    }
}
