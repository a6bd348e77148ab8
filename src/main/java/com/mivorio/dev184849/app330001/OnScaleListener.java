/*
 * Callback for one pinch step, which ImageViewTouch calls with the ratio of finger spans and the
 * focus point.
 */
package com.mivorio.dev184849.app330001;

public interface OnScaleListener {
    /**
     * Receives the relative scale factor of a pinch step and its focus point.
     */
    boolean onScale(float scaleFactor, float focusX, float focusY);
}
