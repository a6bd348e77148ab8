/*
 * Pinch handler that multiplies the view's stored zoom by each scale factor and clamps it to the
 * range from 0.9 to max zoom. It applies that zoom about the focus point and marks the view as
 * scaling.
 */
package com.mivorio.dev184849.app330001;

final class ZoomScaleListener implements OnScaleListener {
    final ImageViewTouch view;
    
    private ZoomScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    ZoomScaleListener(ImageViewTouch view, byte ignored) {
        this(view);
    }

    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        this.view.scaling = true;
        // Example: a stored 2.0 and factor 1.2 give 2.4; factor 2 with max 3 gives 4, clamped to
        // 3.
        float newZoom = this.view.currentScaleFactor * scaleFactor; 
        newZoom = Math.min(this.view.getMaxZoom(), Math.max(newZoom, 0.9f));
        this.view.zoomTo(newZoom, focusX, focusY);
        this.view.currentScaleFactor = Math.min(this.view.getMaxZoom(), Math.max(newZoom, 0.9f));
        this.view.zoomState = 1;
        this.view.invalidate();
        return true;
    }
}
