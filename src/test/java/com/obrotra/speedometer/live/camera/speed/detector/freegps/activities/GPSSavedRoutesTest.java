/*
 * Checks GPSSavedRoutes against a real RouteDatabase under Robolectric. Routes inserted before
 * launch show newest first, numbered from 1. Tapping a row's find button starts directions for
 * that row, and the delete button asks first, with only OK removing the row. An empty table gives
 * a null list. The helpers read a row's number and destination text and drive the delete dialog.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.Host;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.RouteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GPSSavedRoutesTest {
    /**
     * Reads laid-out children, so the index follows screen order, e.g. "Route No# 1 New place" for
     * the first row.
     */
    private static String row(RecyclerView list, int index) {
        View item = list.getChildAt(index);
        return ((TextView) item.findViewById(R.id.route_number)).getText() + " "
                + ((TextView) item.findViewById(R.id.text_destination_address)).getText();
    }

    /**
     * Always acts on the first row; idling the main looper lets the dialog's click and the list
     * update run before the asserts.
     */
    private static void answer(RecyclerView list, int button) {
        list.getChildAt(0).findViewById(R.id.delete_route).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routesShowNewestFirstDeleteAfterOkAndOpenDirections() {
        Host.installHandler(Host.MAPS, Intent.ACTION_VIEW, "http", null);
        // A second connection to the same database the activity opens, used to seed rows before
        // launch.
        RouteDatabase database = new RouteDatabase(RuntimeEnvironment.getApplication());
        database.open();
        database.insertRoute(new LatLng(1, 2), new LatLng(3, 4), "Home", "Old place");
        database.insertRoute(new LatLng(5, 6), new LatLng(7, 8), "Work", "New place");
        GPSSavedRoutes activity = Robolectric.buildActivity(GPSSavedRoutes.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_saved_routes);
        // New place was inserted last, yet it shows first and is numbered 1.
        assertEquals("Route No# 1 New place", row(list, 0));
        assertEquals("Route No# 2 Old place", row(list, 1));

        list.getChildAt(0).findViewById(R.id.find_route).performClick();
        assertEquals("http://maps.google.com/maps?f=d&saddr=5.0,6.0&daddr=7.0,8.0&travelmode=driving",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Cancel leaves both rows in place.
        answer(list, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activity.database.getAllRoutes().size());
        assertEquals("Route No# 1 New place", row(list, 0));

        // OK deletes New place, and the remaining row is renumbered 1.
        answer(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getChildCount());
        assertEquals("Route No# 1 Old place", row(list, 0));
        assertEquals("Old place", activity.database.getAllRoutes().get(0).destinationAddress);
    }

    @Test
    public void emptyTableShowsNothingAndDeleteAllEmptiesIt() {
        GPSSavedRoutes activity = Robolectric.buildActivity(GPSSavedRoutes.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_saved_routes);
        assertEquals(0, list.getChildCount());
        // An empty table yields null, not an empty list, and the adapter is built from that.
        assertNull(activity.database.getAllRoutes());

        activity.database.insertRoute(new LatLng(1, 2), new LatLng(3, 4), "Home", "Away");
        activity.database.insertRoute(new LatLng(5, 6), new LatLng(7, 8), "Work", "Shop");
        // deleteAll empties the table, giving null again.
        activity.database.deleteAll();
        assertNull(activity.database.getAllRoutes());
    }
}
