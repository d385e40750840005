/*
 * Exercises the landscape digital speedometer: the speed-limit dialog, tracking with spoken and
 * vibrating alerts, saved session history, unit switching, day and night mode, picture-in-picture,
 * its options menu, and the state it hands back on rotation or back. Fixes come from Gps.fix, each
 * 5 s after the last and STEP further north, so every step adds 637.10 m of distance. Tests either
 * start idle and press the start control, or use trackingController, which launches straight into
 * tracking with a 50 km/h limit. Speech, vibration, toasts and dialogs are read back through
 * Robolectric shadows after the main looper is idled.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.Host;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.PrivacyPolicyActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DigitalLandscapeActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Started as after a rotation: day mode, tracking, a 50 km/h limit and 12.5 m covered. */
    private static DigitalLandscapeActivity tracking() {
        return trackingController().get();
    }

    /**
     * The four extras use the same keys the activity returns in
     * rotationAndBackReturnStateAndFinish, so this launch resumes a session as if the screen had
     * just turned.
     */
    private static ActivityController<DigitalLandscapeActivity> trackingController() {
        Gps.grant();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalLandscapeActivity.class)
                .putExtra("isdaymode", true)
                .putExtra("isspeedorunning", true).putExtra("isspeedlimit", 50f).putExtra("isdistance", 12.5);
        return Robolectric.buildActivity(DigitalLandscapeActivity.class, intent).setup();
    }

    @Test
    public void limitDialogThenTrackingAlertsAndStopSavesHistory() {
        Gps.grant();
        DigitalLandscapeActivity activity = Robolectric.setupActivity(DigitalLandscapeActivity.class);
        activity.findViewById(R.id.button_start_pause).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with an empty field shows "Not Empty". A lone dot then fails number parsing and shows
        // "Not a Number", and the dialog stays open in both cases.
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals("Not Empty", ((TextView) dialog.findViewById(R.id.tvempty)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtspeedlimit)).setText(".");
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals("Not a Number", ((TextView) dialog.findViewById(R.id.tvempty)).getText().toString());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtspeedlimit)).setText("50");
        // A valid limit closes the dialog and starts tracking, so the button flips to STOP.
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals("STOP", text(activity, R.id.button_start_pause));

        Gps.fix(0, 10);
        assertEquals("36.00", text(activity, R.id.tvcurrentspeed));
        // 36 km/h is under the 50 km/h limit, so no speech engine has been created yet.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // Over the limit: spoken and vibrated 2 s later; the distance counts from the second fix.
        Gps.fix(Gps.STEP, 30);
        assertEquals("Distance: 637.10 Meters", text(activity, R.id.tvtotaldistance));
        // Advancing the clock by exactly 2 s runs the delayed alert. The vibration it triggers
        // lasts 500 ms.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("You are exceeding speed limit.", shadowOf(tts).getLastSpokenText());
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // After the speak control is pressed, another over-limit fix (20 m/s, 72 km/h) must reuse
        // the first speech engine rather than build a new one.
        activity.findViewById(R.id.imgspeak).performClick();
        Gps.fix(2 * Gps.STEP, 20);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // Stopping saves the session. Readings of 36, 108 and 72 km/h give a maximum of 108, a
        // minimum of 36 and an average of 216 / 3 = 72. Two steps give 2 × 637.10 = 1274.20 m.
        activity.findViewById(R.id.button_start_pause).performClick();
        assertEquals("History Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("START", text(activity, R.id.button_start_pause));
        // getHistory lists the newest row first, as HistoryTest also shows, so index 0 is the
        // session just saved.
        SpeedRecord saved = new HistoryDatabase(activity).getHistory().get(0);
        assertEquals("Maximum: 108.00 KM/H", saved.maxSpeed);
        assertEquals("Minimum: 36.00 KM/H", saved.minSpeed);
        assertEquals("Average: 72.00 KM/H", saved.avgSpeed);
        assertEquals("Distance: 1274.20 Meters", saved.distance);

        // A second session, 1 degree away, holds only its own readings and distance.
        activity.findViewById(R.id.button_start_pause).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtspeedlimit)).setText("50");
        dialog.findViewById(R.id.btnok).performClick();
        // The jump from 2 × STEP back to latitude 1 only sets the new reference and adds no
        // distance. 5 and 6 m/s give 18.00 and 21.60 km/h, which average 19.80, over one step of
        // 637.10 m.
        Gps.fix(1, 5);
        Gps.fix(1 + Gps.STEP, 6);
        activity.findViewById(R.id.button_start_pause).performClick();
        saved = new HistoryDatabase(activity).getHistory().get(0);
        assertEquals("Maximum: 21.60 KM/H", saved.maxSpeed);
        assertEquals("Minimum: 18.00 KM/H", saved.minSpeed);
        assertEquals("Average: 19.80 KM/H", saved.avgSpeed);
        assertEquals("Distance: 637.10 Meters", saved.distance);
    }

    @Test
    public void handedInSessionAlertsWithOneEngineAndStopsOnDestroy() {
        ActivityController<DigitalLandscapeActivity> controller = trackingController();
        DigitalLandscapeActivity activity = controller.get();
        // Both fixes are at 30 m/s, which is 108 km/h and above the handed-in 50 km/h limit. The
        // engine captured after the first fix must still be the one in use after the alert.
        Gps.fix(0, 30);
        TextToSpeech tts = activity.tts;
        Gps.fix(Gps.STEP, 30);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertSame(tts, activity.tts);
        assertEquals("You are exceeding speed limit.", shadowOf(tts).getLastSpokenText());

        // Destroying the activity must stop the clock and shut down the speech engine.
        controller.pause().stop().destroy();
        assertFalse(activity.clockRunning);
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void unitsConvertSpeedAndLimit() {
        DigitalLandscapeActivity activity = tracking();
        Spinner units = activity.findViewById(R.id.sp1);
        // Selection 1 is miles per hour: 50 km/h shows as 31.07 and 10 m/s as 22.37. Selection 2
        // is metres per second: 50 km/h shows as 13.89 and 10 m/s stays 10.00.
        units.setSelection(1);
        // The spinner reports a new selection through a posted callback, so the looper is idled
        // before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SPEED LIMIT: 31.07 Miles/H", text(activity, R.id.tvspeedlimit));
        Gps.fix(0, 10);
        assertEquals("22.37", text(activity, R.id.tvcurrentspeed));
        units.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SPEED LIMIT: 13.89 M/S", text(activity, R.id.tvspeedlimit));
        Gps.fix(Gps.STEP, 10);
        assertEquals("10.00", text(activity, R.id.tvcurrentspeed));
    }

    @Test
    public void dayNightRefreshAndPictureInPicture() {
        DigitalLandscapeActivity idle = Robolectric.setupActivity(DigitalLandscapeActivity.class);
        idle.findViewById(R.id.imgfullscreenexit).performClick();
        // While the speedometer is idle, picture-in-picture is refused with an alert.
        assertEquals("Start Speedo Meter to use this mode.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Switch dayNight = idle.findViewById(R.id.switch1);
        dayNight.setChecked(true);
        assertEquals("Day Mode ", dayNight.getText().toString());
        // Checking the switch relabels it Day Mode and sets a white background on the main layout.
        // Unchecking it relabels it Night Mode.
        assertEquals(Color.WHITE, ((ColorDrawable) idle.findViewById(R.id.mainlinearlayout).getBackground()).getColor());
        dayNight.setChecked(false);
        assertEquals("Night Mode ", dayNight.getText().toString());

        DigitalLandscapeActivity activity = tracking();
        // During tracking, the same control enters picture-in-picture.
        activity.findViewById(R.id.imgfullscreenexit).performClick();
        assertTrue(activity.isInPictureInPictureMode());
        activity.findViewById(R.id.imgrefresh).performClick();
        // Confirming the refresh dialog ends the session, which saves history and resets the
        // button to START.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("History Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("START", text(activity, R.id.button_start_pause));
    }

    @Test
    public void toolbarMenuOpensHistoryPrivacyAndMoreApps() {
        DigitalLandscapeActivity activity = Robolectric.setupActivity(DigitalLandscapeActivity.class);
        shadowOf(activity).clickMenuItem(R.id.history);
        assertEquals(History.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.privacypolicy);
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The store page opens only when some app handles it.
        Host.installHandler("com.android.vending", Intent.ACTION_VIEW, "https", null);
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        // The developer page is wrapped in a chooser, so its URL is read from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void rotationAndBackReturnStateAndFinish() {
        // Runs once with the rotation button and once with 0, which stands for the back key,
        // because both paths must return the same result.
        for (int control : new int[]{R.id.imgrotation, 0}) {
            DigitalLandscapeActivity activity = tracking();
            if (control != 0) {
                activity.findViewById(control).performClick();
            } else {
                activity.onBackPressed();
            }
            // Each path finishes with RESULT_OK and echoes the four launch extras, so the caller
            // can restore day mode, tracking, the 50 km/h limit and the 12.5 m distance.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertTrue(result.getBooleanExtra("isdaymode", false));
            assertTrue(result.getBooleanExtra("isspeedorunning", false));
            assertEquals(50f, result.getFloatExtra("isspeedlimit", 0), 0);
            assertEquals(12.5, result.getDoubleExtra("isdistance", 0), 0);
        }
    }
}
