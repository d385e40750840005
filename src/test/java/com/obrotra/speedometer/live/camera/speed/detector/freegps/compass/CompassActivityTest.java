/*
 * Feeds fake accelerometer and magnetic-field readings through Robolectric's ShadowSensorManager
 * to CompassActivity. It checks the heading text and the azimuth, pitch and roll held by the
 * compass and level views. The sensors are added before the activity is built, and gravity is sent
 * before each field reading so both inputs are present when the heading is computed.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    private ShadowSensorManager host;

    private void send(Sensor sensor, float x, float y, float z) {
        host.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{x, y, z}).build());
        // Runs the main looper 100 ms ahead, so updates the activity posts or delays are applied
        // before the asserts read them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void sensorEventsTurnHeadingTextAndViews() {
        host = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before the activity is built so its sensor lookups find both sensors when it
        // registers listeners during setup.
        host.addSensor(gravity);
        host.addSensor(magnet);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        TextView heading = activity.findViewById(R.id.tvHeading);

        // Lying flat, the field's horizontal part along the top edge: facing north.
        send(gravity, 0, 0, 9.81f);
        // With gravity along +z, the field (0, 30, -40) has its horizontal part along +y, giving
        // azimuth 0 and the text "N 0°".
        send(magnet, 0, 30, -40);
        assertEquals("N 0°", heading.getText().toString());

        // Field's horizontal part towards the left edge: facing east.
        send(magnet, -30, 0, -40);
        // The field (-30, 0, -40) has its horizontal part along -x, so the azimuth is 90 and the
        // text reads direction, space, then degrees.
        assertEquals("E 90°", heading.getText().toString());
        assertEquals(90, activity.compassView.getSensorValue().getAzimuth(), 0.5);
        assertEquals(90, activity.accelerometerView.getSensorValue().getAzimuth(), 0.5);

        // Top edge raised by 45 degrees: the level reads the pitch, not the roll.
        send(gravity, 0, 6.94f, 6.94f);
        // 6.94 is about 9.81 divided by the square root of 2, so gravity splits evenly between y
        // and z: a 45-degree tilt reported as pitch -45. Roll stays 0 because x is 0.
        assertEquals(-45, activity.accelerometerView.getSensorValue().getPitch(), 0.5);
        assertEquals(0, activity.accelerometerView.getSensorValue().getRoll(), 0.5);
    }
}
