/*
 * Draws the compass from the azimuth kept by SensorRenderer. The heading index is drawn first,
 * outside the rotation, so it stays fixed at the top. The canvas is then turned by minus the
 * azimuth, so the dial's north mark keeps pointing north as the device turns. The ring, twelve
 * ticks and red north needle are drawn in that turned frame before restore.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws a dial turned by the azimuth, with a red north mark and a fixed heading index on top.
 */
public class CompassRenderer extends SensorRenderer {

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassRenderer(Context context) {
        super(context);
        dialPaint.setColor(Color.DKGRAY);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(4);
        northPaint.setColor(Color.RED);
    }

    public void draw(Canvas canvas) {
        float cx = width / 2f;
        float cy = height / 2f;
        float r = Math.min(width, height) * 0.42f;
        // Fixed heading index, spanning 20 px on each side of the ring's top.
        canvas.drawLine(cx, cy - r - 20, cx, cy - r + 20, dialPaint);
        canvas.save();
        canvas.rotate(-orientation.getAzimuth(), cx, cy);
        canvas.drawCircle(cx, cy, r, dialPaint);
        // Each tick is drawn at the top, then the canvas turns 30 degrees; twelve turns add up to
        // 360, so the frame ends where it started.
        for (int deg = 0; deg < 360; deg += 30) {
            canvas.drawLine(cx, cy - r, cx, cy - r * 0.88f, dialPaint);
            canvas.rotate(30, cx, cy);
        }
        // The needle points to the top of the rotated frame, which is north.
        Path north = new Path();
        north.moveTo(cx, cy - r * 0.85f);
        north.lineTo(cx - r * 0.1f, cy);
        north.lineTo(cx + r * 0.1f, cy);
        north.close();
        canvas.drawPath(north, northPaint);
        // Undoes the azimuth turn and the tick turns, so later drawing is unrotated.
        canvas.restore();
    }
}
