/*
 * Gesture callbacks for a zoomable image view: a double tap steps the zoom with animation, a fling
 * or scroll pans the image, and a long press or single tap is passed on as a click. Panning is
 * skipped while a multi-pointer or scale gesture is under way.
 */
package com.mivorio.dev184849.app330001;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch touchView;
    
    ImageViewGestureListener(ImageViewTouch touchView) {
        this.touchView = touchView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        float scale = this.touchView.getScale();
        float newZoom = this.touchView.computeNextZoom(scale, this.touchView.getMaxZoom());
        // Clamped to the range from 0.9 to max zoom; with max 3, a next zoom of 4 becomes 3 and
        // 0.5 becomes 0.9.
        newZoom = Math.min(this.touchView.getMaxZoom(), Math.max(newZoom, 0.9f));
        this.touchView.currentScaleFactor = newZoom;
        this.touchView.zoomToAnimated(newZoom, event.getX(), event.getY(), 200.0f);
        this.touchView.invalidate();
        return super.onDoubleTap(event);
    }

    @Override
    public final boolean onFling(MotionEvent eventStart, MotionEvent eventEnd, float velocityX,
            float velocityY) {
        if (eventStart.getPointerCount() > 1 || eventEnd.getPointerCount() > 1
                || this.touchView.scaleDetector.isInProgress()) {
            return false;
        }
        // A third of the fling velocity becomes the scroll distance: 1200 px/s pans 400 px.
        this.touchView.scrollByAnimated(velocityX / 3.0f, velocityY / 3.0f);
        this.touchView.invalidate();
        return super.onFling(eventStart, eventEnd, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        // The long press is dropped while the scaling flag, set by pinch zooming, is on.
        if (!this.touchView.scaling) {
            this.touchView.performLongClick();
            ImageViewTouch.handleLongPress();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent eventStart, MotionEvent eventEnd, float distanceX,
            float distanceY) {
        if (eventStart != null && eventEnd != null
                && eventStart.getPointerCount() <= 1 && eventEnd.getPointerCount() <= 1
                && !this.touchView.scaleDetector.isInProgress() && this.touchView.getScale() != 1.0f) {
            // Distances are the last position minus the current one, so they are negated to move
            // the image with the finger; at scale 1.0 no pan happens.
            this.touchView.scrollBy(-distanceX, -distanceY);
            this.touchView.invalidate();
            return super.onScroll(eventStart, eventEnd, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.touchView.performClick()) {
            return true;
        }
        return super.onSingleTapConfirmed(event);
    }

}
