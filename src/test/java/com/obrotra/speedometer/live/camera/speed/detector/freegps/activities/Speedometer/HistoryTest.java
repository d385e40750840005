/*
 * Seeds the history database with two sessions, then checks the History screen. It covers the
 * newest row listed first, deletion through a row's delete icon with a toast and a database
 * update, sharing a row's text, and clearing all rows.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void listsNewestFirstDeletesAndShares() {
        HistoryDatabase database = new HistoryDatabase(RuntimeEnvironment.getApplication());
        database.insertHistory("01 / 01 / 2024 ", "Maximum: 50.00 KM/H", "Distance: 10.00 Meters",
                "Minimum: 5.00 KM/H", "Average: 20.00 KM/H", "09.00.00 AM", "09.10.00 AM");
        database.insertHistory("02 / 01 / 2024 ", "Maximum: 60.00 KM/H", "Distance: 20.00 Meters",
                "Minimum: 6.00 KM/H", "Average: 30.00 KM/H", "10.00.00 AM", "10.10.00 AM");
        // Rows are inserted before the activity starts, so its first load already sees both.
        History activity = Robolectric.setupActivity(History.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView1);
        // Idling lets the RecyclerView lay out its rows before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("02 / 01 / 2024 ", ((TextView) newest.findViewById(R.id.tvdate)).getText().toString());

        // Deleting updates both the adapter count and the database, leaving only the older row.
        newest.findViewById(R.id.imgdlt).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        ArrayList<SpeedRecord> left = database.getHistory();
        assertEquals(1, left.size());
        assertEquals("01 / 01 / 2024 ", left.get(0).date);

        // The list is laid out again after the deletion, so child 0 is the remaining row.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.imgshare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stored date keeps its trailing space, so two spaces come before "Start Time".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Date: 01 / 01 / 2024  Start Time: 09.00.00 AM"));

        // A fresh helper clears every row.
        new HistoryDatabase(RuntimeEnvironment.getApplication()).clearHistory();
        // The first helper sees the rows cleared through the second, because both open the same
        // database.
        assertEquals(0, database.getHistory().size());
    }
}
