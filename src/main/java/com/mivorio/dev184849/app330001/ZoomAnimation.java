/*
 * Runnable that zooms an image view linearly about a fixed focus point, reposting itself on the
 * view's handler until its duration has passed.
 */
package com.mivorio.dev184849.app330001;

final class ZoomAnimation implements Runnable {
    final ImageViewTouchBase view;
    final float startZoom;
    final float deltaZoom;
    final float duration;
    final long startTime;
    final float focusX;
    final float focusY;

    ZoomAnimation(ImageViewTouchBase view, float duration, long startTime, float startZoom, float deltaZoom, float focusX,
            float focusY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.deltaZoom = deltaZoom;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        float t = Math.min(this.duration, System.currentTimeMillis() - this.startTime);
        // deltaZoom is a rate per millisecond: starting at 1.0 with 0.002 over 500 ms ends at 2.0.
        float zoom = this.startZoom + this.deltaZoom * t;
        this.view.zoomTo(zoom, this.focusX, this.focusY);
        if (t < this.duration) {
            this.view.handler.post(this);
        }
    }
}
