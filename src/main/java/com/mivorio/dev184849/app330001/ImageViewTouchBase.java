/*
 * Displays a drawable through two matrices. A base matrix, rebuilt on every layout, fits the image
 * centred in the view. A supplementary matrix holds the user's zoom and pan. Every change to the
 * supplementary matrix is followed by setImageMatrix with the two matrices combined. Zoom and
 * scroll then re-centre, so the image stays centred on any axis where it is smaller than the view
 * and leaves no gap at the edges where it is larger. Scale readings come from the supplementary
 * matrix only.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image is fitted into the view by a base matrix, then zoomed and moved by a
 * second one. A scale of 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * Created with the view, so it posts to the looper of the thread that builds the view. The
     * subclass's zoom and centring animations are posted to it.
     */
    final Handler handler = new Handler();
    private final Matrix baseMatrix = new Matrix();
    /**
     * Starts as identity, so a new view shows the plain fitted image at scale 1.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused by every call of getImageViewMatrix, so a Matrix it returned changes on the next
     * call.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer for getScale.
     */
    private final float[] matrixValues = new float[9];
    private float maxZoom = 3.0f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes ImageView draw with the matrix passed to setImageMatrix
        // instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            // Fit the image into the view, centred.
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, right - left, bottom - top);
            // CENTER keeps the aspect ratio: a 1000 by 500 image in a 400 by 600 view is scaled by
            // 0.4 to 400 by 200 and placed 200 pixels down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            // The user's zoom and pan survive a relayout because only the base matrix is replaced.
            setImageMatrix(getImageViewMatrix());
        }
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // The base fit is applied first and then the zoom and pan, so the supplementary
        // translations are in view pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The image's rectangle on screen.
     */
    private RectF getBitmapRect() {
        final Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Needs a drawable, which getCenterOffset checks for before calling this.
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the x scale is read. The zooms here scale both axes by the same factor, and the
        // base fit is left out, so 1 means the fitted size.
        return matrixValues[Matrix.MSCALE_X];
    }

    float getMaxZoom() {
        return maxZoom;
    }

    /**
     * Moves the image without any bounds.
     */
    void postTranslate(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * The shift that centres a side of the image smaller than the view, or pulls a larger side
     * back to the view's edges; left and top hold the x and y shifts.
     */
    RectF getCenterOffset() {
        if (getDrawable() == null) {
            return new RectF();
        }
        final RectF rect = getBitmapRect();
        // The right and bottom fields are unused and stay 0.
        return new RectF(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float offset(float start, float end, int viewSize) {
        if (end - start < viewSize) {
            // A side shorter than the view is centred. An image 200 wide starting at 50 in a
            // 400-wide view gives (400 - 200) / 2 - 50 = 50, so it moves to start at 100.
            return (viewSize - (end - start)) / 2 - start;
        }
        // A longer side that leaves a gap at the start is pulled back: an image starting at 20
        // shifts by -20.
        if (start > 0) {
            return -start;
        }
        // A gap at the end is closed: an image from -300 to 300 in a 400-wide view shifts by 100.
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    /**
     * Moves the image, then keeps it centred or at the view's edges.
     */
    void scrollBy(float deltaX, float deltaY) {
        postTranslate(deltaX, deltaY);
        center();
    }

    /**
     * Zooms to the scale, at most the maximum zoom, around the focus point.
     */
    void zoomTo(float scale, float focusX, float focusY) {
        // Clamped only at the top; this method applies no lower bound.
        scale = Math.min(scale, getMaxZoom());
        // A relative factor, since postScale multiplies: going from scale 2 to 3 posts a scale of
        // 1.5 around the focus.
        final float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, focusX, focusY);
        setImageMatrix(getImageViewMatrix());
        // Zooming around an off-centre point can open gaps, so the image is re-centred right
        // after.
        center();
    }

    private void center() {
        final RectF offset = getCenterOffset();
        // Skips the extra setImageMatrix when the image is already in place.
        if (offset.left != 0 || offset.top != 0) {
            postTranslate(offset.left, offset.top);
        }
    }
}
