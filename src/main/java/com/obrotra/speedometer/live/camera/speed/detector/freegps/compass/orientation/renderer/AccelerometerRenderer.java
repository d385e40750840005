package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.renderer;

import android.content.Context;
import android.graphics.Canvas;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.OrientationData;

// Skeleton; the renderer lands with its issue.
public class AccelerometerRenderer {
    OrientationData data = new OrientationData();
    public AccelerometerRenderer(Context context) {
    }
    public OrientationData getOrientation() {
        return data;
    }
    public void draw(Canvas canvas) {
    }
    public void onSizeChanged(int w, int h, int ow, int oh) {
    }
}
