/*
 * Draws a bubble level from the pitch and roll that SensorRenderer keeps updated. draw sizes a
 * ring to 42% of the shorter side with crosshairs, maps tilt to a bubble offset scaled so 90
 * degrees reaches the ring, and clamps the offset so the bubble stays inside it.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a level: a circle with a bubble that moves to the raised side by pitch and roll.
 */
public class AccelerometerRenderer extends SensorRenderer {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AccelerometerRenderer(Context context) {
        super(context);
        ringPaint.setColor(Color.DKGRAY);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
        bubblePaint.setColor(Color.GREEN);
    }

    public void draw(Canvas canvas) {
        float cx = width / 2f;
        float cy = height / 2f;
        // width and height come from onSizeChanged; before that call both are 0 and everything
        // draws at the origin with radius 0.
        float r = Math.min(width, height) * 0.42f;
        float bubble = r * 0.15f;
        canvas.drawCircle(cx, cy, r, ringPaint);
        canvas.drawLine(cx - r, cy, cx + r, cy, ringPaint);
        canvas.drawLine(cx, cy - r, cx, cy + r, ringPaint);
        // 90 degrees of tilt puts the bubble on the ring.
        float dx = -orientation.getRoll() / 90f * (r - bubble);
        float dy = orientation.getPitch() / 90f * (r - bubble);
        float length = (float) Math.hypot(dx, dy);
        // Clamping matters when both tilts are large: 90 and 90 give a length about 1.41 times the
        // limit, scaled back to exactly the limit along the same direction.
        if (length > r - bubble) {
            dx = dx * (r - bubble) / length;
            dy = dy * (r - bubble) / length;
        }
        canvas.drawCircle(cx + dx, cy + dy, bubble, bubblePaint);
    }
}
