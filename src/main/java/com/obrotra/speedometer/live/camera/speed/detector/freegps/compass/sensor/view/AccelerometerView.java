/*
 * Hosts an AccelerometerRenderer as a custom View. Construction creates the renderer, onDraw and
 * onSizeChanged forward to it, and while the view is attached a handler task invalidates it about
 * every 33 ms, so the renderer is redrawn continuously at roughly 30 frames per second.
 * Measurement picks a preferred size from the offered width and the screen's aspect ratio, then
 * yields to the parent's constraints. getSensorValue hands callers the renderer's current
 * orientation.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.renderer.AccelerometerRenderer;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.OrientationData;

public class AccelerometerView extends View {

    private AccelerometerRenderer sensor;
    /**
     * Built during field initialisation, so it binds to the looper of the thread that constructs
     * the view, and the refresher runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable refresher = new Runnable() {
        public void run() {
            invalidate();
            // Removing before reposting leaves exactly one pending refresh after each run, even if
            // the runnable was posted twice.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 33);
        }
    };
    private boolean tallScreen;

    public AccelerometerView(Context context) {
        super(context);
        init(context);
    }

    public AccelerometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AccelerometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // Height divided by width above 1.4 counts as tall. For example, 1080x2340 gives about
        // 2.17 and is tall, while the same screen in landscape gives about 0.46 and is not.
        tallScreen = ((float) displaymetrics.heightPixels / displaymetrics.widthPixels) > 1.4f;
        sensor = new AccelerometerRenderer(context);
    }

    public OrientationData getSensorValue() {
        return sensor.getOrientation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the redraw loop, which onDetachedFromWindow stops so no callbacks keep firing for
        // a detached view.
        handler.post(refresher);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(refresher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sensor.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The preferred width is the full offered width on tall screens and 80% of it otherwise,
        // and the preferred height is always 86% of the offered width. For example, specWidth 1000
        // on a short screen gives 800x860; EXACTLY then replaces these values and AT_MOST caps
        // them.
        float scale = tallScreen ? 1.00f : 0.80f;
        int resultWidth = (int) (scale * specWidth);
        int resultHeight = (int) (0.86f * specWidth);
        if (specModeWidth == MeasureSpec.EXACTLY) {
            // Must be this big.
            resultWidth = specWidth;
        } else {
            if (specModeWidth == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                resultWidth = Math.min(resultWidth, specWidth);
            }
        }

        if (specModeHeight == MeasureSpec.EXACTLY) {
            // Must be this big.
            resultHeight = specHeight;
        } else {
            if (specModeHeight == MeasureSpec.AT_MOST) {
                // Can't be bigger than...
                resultHeight = Math.min(resultHeight, specHeight);
            }
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Passes both the new and the old dimensions on, so the renderer draws against the same
        // bounds the view now has.
        sensor.onSizeChanged(xNew, yNew, xOld, yOld);
    }

}
