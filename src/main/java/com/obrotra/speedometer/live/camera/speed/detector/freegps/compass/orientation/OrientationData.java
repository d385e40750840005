/*
 * Holds one orientation reading as three angles plus an accuracy value. setValues writes the
 * angles together and the getters return them as stored, with no conversion or range check.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation;

public class OrientationData {
    private float azimuth;
    /**
     * Stays zero until setAccuracy is called, independent of setValues.
     */
    private float accuracy=0;
    private float roll;
    private float pitch;
    public float getAzimuth() {
        return this.azimuth;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setValues(float azimuth, float pitch, float roll) {
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public float getRoll() {
        return this.roll;
    }

    public float getPitch() {
        return this.pitch;
    }

}
