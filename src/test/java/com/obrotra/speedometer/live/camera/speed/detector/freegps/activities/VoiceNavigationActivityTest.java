/*
 * Robolectric tests drive VoiceNavigationActivity through its place-picker and voice buttons and
 * through the results that come back from the activities those buttons start. Each test installs
 * handlers through Host before building the activity, clicks a view, and takes the started intent
 * from the shadow activity. It then feeds a result back with receiveResult and checks the next
 * intent the activity starts. The last test installs no speech handler and expects a warning
 * dialog instead of any started activity.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.Host;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceNavigationActivityTest {

    /**
     * Installs the two maps handlers before the activity is built, so they are in place during
     * setup and afterwards; handlers for the feature under test are left to each caller, which
     * installs them before calling this.
     */
    private VoiceNavigationActivity start() {
        Host.installHandler(Host.MAPS, Intent.ACTION_VIEW, "geo", null);
        Host.installHandler(Host.MAPS, Intent.ACTION_VIEW, "google.navigation", null);
        return Robolectric.buildActivity(VoiceNavigationActivity.class).setup().get();
    }

    @Test
    public void pickedPlaceStartsNavigation() {
        // Lets the ACTION_PICK intent on content URIs resolve to an app, so the click yields a
        // started pick intent to answer.
        Host.installHandler("picker", Intent.ACTION_PICK, "content", null);
        VoiceNavigationActivity activity = start();
        activity.findViewById(R.id.tvVoice).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();

        // The result carries the "address" extra, so the address is taken from it directly and no
        // picked row is queried.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", "Main Street 1"));
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        // The address is percent-encoded after q=, with spaces as %20: "Main Street 1" becomes
        // "Main%20Street%201".
        assertEquals("google.navigation:q=Main%20Street%201", navigation.getDataString());
        assertEquals(Host.MAPS, navigation.getPackage());
    }

    @Test
    public void spokenResultsAreListedAndATapSearchesMaps() {
        Host.installHandler("speech", RecognizerIntent.ACTION_RECOGNIZE_SPEECH, null, null);
        VoiceNavigationActivity activity = start();
        activity.findViewById(R.id.ivRecorder).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();

        // Two recognition candidates come back under EXTRA_RESULTS, in the order the recognizer
        // ranked them.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("city park", "city bark"))));
        RecyclerView list = activity.findViewById(R.id.rvItems);
        // The RecyclerView creates no child rows until it is measured and laid out, so
        // getChildAt(0) needs both steps.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        // Tapping the first row searches with a geo:0,0 query holding that phrase, encoded the
        // same way as above.
        assertEquals("geo:0,0?q=city%20park", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutARecognizerAWarningShows() {
        // No speech handler is installed here, so the recognizer intent has nothing to resolve to.
        VoiceNavigationActivity activity = start();
        activity.findViewById(R.id.ivRecorder).performClick();

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.txt_voice_recognition_not_active),
                shadowOf(warning).getMessage().toString());
        // A null next intent shows that nothing was started alongside the warning.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
