/*
 * Wraps a CompassRenderer in a View that redraws itself about every 16 ms while attached to a
 * window. The handler loop calls invalidate, onDraw hands the canvas to the renderer, and
 * onSizeChanged passes the new dimensions to it. The measured size prefers the full width on tall
 * screens and four fifths of it otherwise, with the height tied to the width. getSensorValue
 * returns the renderer's current orientation.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.sensor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.renderer.CompassRenderer;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.orientation.OrientationData;

public class CompassView2 extends View {
    private CompassRenderer sensor;
    private boolean tallScreen;
    /**
     * A no-argument Handler binds to the constructing thread's looper, normally the UI thread,
     * where invalidate may be called directly.
     */
    private final Handler handler = new Handler();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Clearing any queued copy before posting keeps a single loop alive, so the frame rate
            // stays near 60 per second instead of multiplying.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 16);
        }
    };

    public CompassView2(Context context) {
        super(context);
        this.init(context);
    }

    public CompassView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public CompassView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // The float cast keeps the ratio fractional. Integer division would turn 2340/1080 into 2
        // and 1000/800 into 1, making the 1.4 threshold coarse.
        this.tallScreen = (float) displaymetrics.heightPixels / displaymetrics.widthPixels > 1.4F;
        sensor = new CompassRenderer(context);
    }

    public OrientationData getSensorValue() {
        return this.sensor.getOrientation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts the loop and detaching removes it, so the renderer is only driven while
        // the view is on screen.
        this.handler.post(this.refresher);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.handler.removeCallbacks(this.refresher);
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
        // For example, specWidth 720 on a tall screen gives a preferred 720x619, since 0.86 times
        // 720 is 619.2 truncated by the int cast.
        float scale = this.tallScreen ? 1.0F : 0.8F;
        int resultWidth = (int) (scale * specWidth);
        int resultHeight = (int) (0.86F * specWidth);
        // UNSPECIFIED keeps the preferred size.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            resultWidth = specWidth;
        } else if (specModeWidth == MeasureSpec.AT_MOST) {
            resultWidth = Math.min(resultWidth, specWidth);
        }

        if (specModeHeight == MeasureSpec.EXACTLY) {
            resultHeight = specHeight;
        } else if (specModeHeight == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(resultHeight, specHeight);
        }

        this.setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Keeps the renderer's drawing area in step with the view after each layout size change.
        sensor.onSizeChanged(xNew, yNew, xOld, yOld);
    }
}
