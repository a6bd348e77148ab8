/*
 * Runnable that moves a pull-to-refresh header from startY to targetY over about 190 ms on an
 * accelerate-decelerate curve. It reposts itself every 16 ms until it reaches the target or stop
 * is called.
 */
package com.mivorio.dev184849.app330001;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    private final Interpolator interpolator;
    final PullToRefreshBase refreshView;
    private final int startY;
    private final int targetY;
    private boolean continueScroll;
    private long startTime;
    private int currentY;
    private final Handler handler;

    public SmoothScrollRunnable(PullToRefreshBase refreshView, Handler handler, int startY, int targetY) {
        this.refreshView = refreshView;
        this.continueScroll = true;
        this.startTime = -1;
        this.currentY = -1;
        this.handler = handler;
        this.startY = startY;
        this.targetY = targetY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Clearing the flag and removing pending posts both halt the scroll, even in the middle of a
     * tick.
     */
    public final void stop() {
        this.continueScroll = false;
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (this.startTime == -1) {
            // The first tick only records the start time; movement begins on the next one.
            this.startTime = System.currentTimeMillis();
        } else {
            // Progress over a 190 ms scroll, scaled to 0..1000.
            long elapsed = (System.currentTimeMillis() - this.startTime) * 1000
                    / 190;
            long normalizedTime = Math.max(Math.min(elapsed, 1000), 0);
            int deltaY = Math.round((this.startY - this.targetY)
                    * this.interpolator.getInterpolation(normalizedTime / 1000.0f));
            // Example: 95 ms elapsed gives 500 and a curve value of 0.5, so from 0 to -100 deltaY
            // is 50 and currentY is -50.
            this.currentY = this.startY - deltaY;
            this.refreshView.setHeaderScroll(this.currentY);
        }
        if ((this.continueScroll) && (this.targetY != this.currentY)) {
            this.handler.postDelayed(this, 16L);
        }
    }
}
