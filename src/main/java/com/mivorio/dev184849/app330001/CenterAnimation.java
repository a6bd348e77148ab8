/*
 * Runnable that slides an image view toward a target offset over 500 ms, reposting itself on the
 * view's handler each tick, then scrolls away any offset from center that remains.
 */
package com.mivorio.dev184849.app330001;

import android.graphics.RectF;

final class CenterAnimation implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float targetX;
    final float targetY;
    float lastX;
    float lastY;

    CenterAnimation(ImageViewTouchBase view, long startTime, float targetX,
            float targetY) {
        this.view = view;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.duration = 500.0f;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
    }

    @Override
    public final void run() {
        float newTime = Math.min(this.duration, System.currentTimeMillis() - this.startTime);
        float newX = Easing.easeOutCubic(newTime, this.targetX, this.duration);
        float newY = Easing.easeOutCubic(newTime, this.targetY, this.duration);
        // Only the change since the last tick is applied, so the translations add up to the eased
        // total without reading the view's own position.
        this.view.postTranslate(newX - this.lastX, newY - this.lastY);
        this.lastX = newX;
        this.lastY = newY;
        if (newTime < this.duration) {
            this.view.handler.post(this);
            return;
        }
        // After the last tick, any offset left from center is removed in one scroll.
        RectF centeredRect = this.view.getCenterOffset();        
        if ((centeredRect.left != 0.0f) || (centeredRect.top != 0.0f)) {
            this.view.scrollBy(centeredRect.left, centeredRect.top);
        }
    }
}
