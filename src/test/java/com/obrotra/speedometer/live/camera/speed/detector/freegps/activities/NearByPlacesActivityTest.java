/*
 * Opens the nearby-places grid and checks that tapping a category starts a Google Maps search for
 * that category's label.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.Host;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearByPlacesActivityTest {

    @Test
    public void categoryTapSearchesGoogleMaps() {
        // The host installs the manifest's provider, which gives Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.obrotra.speedometer.live.camera.speed.detector.freegps.com.squareup.picasso");
        Host.installHandler(Host.MAPS, Intent.ACTION_VIEW, "geo", null);
        NearByPlacesActivity activity = Robolectric.buildActivity(NearByPlacesActivity.class).setup().get();

        // The grid holds 93 categories and position 5 carries the label ATM. getView with a null
        // parent inflates a standalone row that can be clicked.
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.gridView1_masha)).getAdapter();
        assertEquals(93, adapter.getCount());
        View row = adapter.getView(5, null, null);
        assertEquals("ATM", ((TextView) row.findViewById(R.id.texticon_new)).getText().toString());

        // The click builds a geo URI with a 0,0 centre and the label as the query. It pins the
        // intent to the Host.MAPS package, for which a handler was installed above.
        row.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=ATM", map.getDataString());
        assertEquals(Host.MAPS, map.getPackage());
    }
}
