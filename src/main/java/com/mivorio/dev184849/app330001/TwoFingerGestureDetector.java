/*
 * Tracks a two-finger gesture and reports each move to a ScaleGestureListener. onTouchEvent starts
 * tracking when a second pointer goes down. updateState then compares each move with the previous
 * event to refresh the finger spacing, focus point, pressure and time gap, which the listener
 * reads through this object. Spans are computed lazily and cached until the next update.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector {
    
    /**
     * Second pointer minus first, for the previous and current events, as of the last updateState.
     */
    private float prevDx;
    private float prevDy;
    private float currDx;
    private float currDy;
    private float cachedCurrentSpan;
    private float cachedPrevSpan;
    boolean inProgress;
    float spanX;
    float spanY;
    /**
     * Called on every move; its return value is not used.
     */
    ScaleGestureListener listener;
    float prevPressure;
    boolean zooming = false;
    Context context;

    long timeDelta;
    float lastAngle;
    MotionEvent prevEvent;
    private MotionEvent initialEvent;
    float edgeSlop;
    float rightSlopEdge;
    float bottomSlopEdge;
    float pressure;
    float focusX;
    float focusY;

    public TwoFingerGestureDetector(Context context, ScaleGestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    /**
     * Adds the second pointer's x to the first pointer's offset between view and raw screen
     * coordinates.
     */
    static float getAverageX(MotionEvent motionEvent) {
            float x = motionEvent.getX() - motionEvent.getRawX() + motionEvent.getX(1);
            return x;
    }

    static float getAverageY(MotionEvent motionEvent) {
            float y = motionEvent.getY() - motionEvent.getRawY() + motionEvent.getY(1);
            return y;
    }

    /**
     * Recycles both stored copies so their pooled events are returned, then clears the gesture
     * flags.
     */
    final void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (initialEvent != null) {
            initialEvent.recycle();
            initialEvent = null;
        }
        zooming = false;
        inProgress = false;
    }
    
    public final boolean isInProgress() {
        return inProgress;
    }

    /**
     * A second pointer going down starts the gesture; each move then updates the state, reports
     * to the listener and becomes the previous event; a pointer going up, or a cancel, ends it.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (!inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
                reset();
                // Starting with a copy of this same event as the previous one makes the first
                // update see equal spans and a zero time gap.
                prevEvent = MotionEvent.obtain(event);
                updateState(event);
                inProgress = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateState(event);
            listener.onScale(this);
            // The old copy is recycled before it is replaced, since obtain hands out pooled events
            // that must be returned.
            prevEvent.recycle();
            prevEvent = MotionEvent.obtain(event);
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            // Any single pointer lifting ends the gesture, even with more than two fingers down.
            reset();
        }
        // Every event is reported as consumed.
        return true;
    }

    public final float getCurrentSpan() {
        // A value of -1 marks the cache stale, and updateState sets that value. Example: fingers
        // at (100, 200) and (300, 200) give a span of 200.
        if (this.cachedCurrentSpan == -1.0f) {
            float dx = this.currDx;
            float dy = this.currDy;
            this.cachedCurrentSpan = (float)Math.sqrt((dx * dx) + (dy * dy));
        }
        return this.cachedCurrentSpan;
    }
    
    public final float getPreviousSpan() {
        if (this.cachedPrevSpan == -1.0f) {
            float dx = this.prevDx;
            float dy = this.prevDy;
            this.cachedPrevSpan = (float)Math.sqrt((dx * dx) + (dy * dy));
        }
        return this.cachedPrevSpan;
    }

    /**
     * Needs prevEvent set and both events carrying at least two pointers, since index 1 is read.
     */
    final void updateState(MotionEvent motionEvent) {
        if (this.initialEvent != null) {
            this.initialEvent.recycle();
        }
        this.initialEvent = MotionEvent.obtain(motionEvent);
        this.cachedCurrentSpan = -1.0f;
        this.cachedPrevSpan = -1.0f;
        this.lastAngle = -1.0f;
        float previousMotionEventFirst_x = prevEvent.getX(0);
        float previousMotionEventFirst_y = prevEvent.getY(0);
        float previousMotionEventSecond_x = prevEvent.getX(1);
        float previousMotionEventSecond_y = prevEvent.getY(1);
        float currentMotionEventFirst_x = motionEvent.getX(0);
        float currentMotionEventFirst_y = motionEvent.getY(0);
        float currentMotionEventSecond_x = motionEvent.getX(1);
        float currentMotionEventSecond_y = motionEvent.getY(1);
        float currentMotionEventRelativeRight = currentMotionEventSecond_x - currentMotionEventFirst_x;
        float currentMotionEventRelativeTop = currentMotionEventSecond_y - currentMotionEventFirst_y;
        this.prevDx = previousMotionEventSecond_x - previousMotionEventFirst_x;
        this.prevDy = previousMotionEventSecond_y - previousMotionEventFirst_y;
        this.currDx = currentMotionEventRelativeRight;
        this.currDy = currentMotionEventRelativeTop;
        // The focus is the midpoint between the fingers: (100, 200) and (300, 200) give (200,
        // 200).
        this.focusX = currentMotionEventFirst_x + (currentMotionEventRelativeRight * 0.5f);
        this.focusY = currentMotionEventFirst_y + (currentMotionEventRelativeTop * 0.5f);
        this.timeDelta = motionEvent.getEventTime() - prevEvent.getEventTime();
        float currentMotionEventPressureFirst = motionEvent.getPressure(0);
        float currentMotionEventPressureSecond = motionEvent.getPressure(1);
        // pressure holds the current pair's sum, while prevPressure below holds the previous
        // pair's sum.
        this.pressure = currentMotionEventPressureFirst + currentMotionEventPressureSecond;
        float previousMotionEventPressureFirst = prevEvent.getPressure(0);
        float previousMotionEventPressureSecond = prevEvent.getPressure(1);
        this.prevPressure = previousMotionEventPressureFirst + previousMotionEventPressureSecond;
    }
}
