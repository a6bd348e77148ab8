/*
 * Turns touch input into zoom and pan on the two-matrix image view it extends. Every event goes to
 * the two-finger detector first. Only when no pinch is in progress does the one-finger gesture
 * detector see the event, so taps, scrolls and flings don't compete with a pinch. Pinch steps
 * reach a zoom listener as the ratio of finger spans. Double-tap zooms and centring moves run as
 * animations posted to the view's handler.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Zooms on double tap (animated) and pinch, pans on scroll and fling.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    float currentScaleFactor = 1.0f;
    /**
     * Cleared on every ACTION_UP in onTouchEvent, so it never outlasts the touch that set it.
     */
    boolean scaling;
    /**
     * 1 once a pinch has zoomed the image.
     */
    int zoomState;
    final TwoFingerGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ImageViewGestureListener(this));
        final OnScaleListener scaleListener = new ZoomScaleListener(this, (byte) 0);
        scaleDetector = new TwoFingerGestureDetector(context, new ScaleGestureListener() {
            @Override
            public boolean onScale(TwoFingerGestureDetector detector) {
                // Passes the change since the last step, not the total: spans of 150 then 165
                // pixels give a factor of 1.1 for this step.
                return scaleListener.onScale(detector.getCurrentSpan() / detector.getPreviousSpan(),
                        detector.focusX, detector.focusY);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, even outside a pinch, so it can notice a second
        // finger going down.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            scaling = false;
        }
        // Always true, so the view keeps receiving the rest of each gesture from ACTION_DOWN on.
        return true;
    }

    /**
     * The next step of the double-tap cycle: one step up until the maximum, then back to 1.
     */
    float computeNextZoom(float scale, float maxZoom) {
        // The 0.01 tolerance absorbs float drift: with a maximum of 3, a scale of 2.995 counts as
        // the top and goes back to 1.
        if (scale >= maxZoom - 0.01f) {
            return 1.0f;
        }
        // With a maximum of 3, the cycle from 1 is 1, 2, 3, 1. From 2.5 the next step is clamped
        // to 3 rather than 3.5.
        return Math.min(scale + 1.0f, maxZoom);
    }

    void zoomToAnimated(float scale, float focusX, float focusY, float durationMs) {
        final float startScale = getScale();
        // A linear rate: going from scale 1 to 3 over 300 ms adds about 0.0067 per millisecond.
        final float deltaPerMs = (scale - startScale) / durationMs;
        handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), startScale,
                deltaPerMs, focusX, focusY));
    }

    void scrollByAnimated(float deltaX, float deltaY) {
        handler.post(new CenterAnimation(this, System.currentTimeMillis(), deltaX, deltaY));
    }

    /**
     * Static and only logs, so it touches no view state.
     */
    static void handleLongPress() {
        Log.d("ImageViewTouch", "long press");
    }
}
