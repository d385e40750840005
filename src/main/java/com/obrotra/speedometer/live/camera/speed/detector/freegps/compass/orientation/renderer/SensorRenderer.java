/*
 * Turns accelerometer and magnetometer readings into orientation angles shared with subclasses.
 * The constructor registers this listener for both sensors at UI rate. Each event stores a copy of
 * its values, and once both kinds have arrived the pair becomes a rotation matrix, then azimuth,
 * pitch and roll, written to the OrientationData that subclasses read in draw. width and height
 * are set through onSizeChanged and are 0 until it is called.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.renderer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.OrientationData;

/**
 * Shared part of the renderers: listens to the accelerometer and the magnetic field sensor from
 * construction on and keeps azimuth (0..360), pitch and roll in degrees.
 */
abstract class SensorRenderer implements SensorEventListener {

    protected final OrientationData orientation = new OrientationData();
    protected int width;
    protected int height;
    /**
     * Stay null until the first event of each sensor; no angles are computed before both are set.
     */
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Reused on every event instead of being allocated each time.
     */
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];

    SensorRenderer(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public OrientationData getOrientation() {
        return orientation;
    }

    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        width = xNew;
        height = yNew;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the framework may reuse the event's values array.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotation, angles);
            // getOrientation gives azimuth in radians from -π to π; adding 360 and taking the
            // remainder maps it to 0..360, e.g. -90 becomes 270.
            float azimuth = (float) ((Math.toDegrees(angles[0]) + 360) % 360);
            orientation.setValues(azimuth, (float) Math.toDegrees(angles[1]), (float) Math.toDegrees(angles[2]));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // An accuracy change from either sensor overwrites the same field.
        orientation.setAccuracy(accuracy);
    }
}
