/*
 * Callback that sets a loaded drawable on an ImageView only if the view's tag still equals the
 * position it was created for, so a recycled grid cell now showing another position ignores late
 * results.
 */
package com.mivorio.dev184849.app330001;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckingImageTarget implements DrawableCallback {
    private final int tagValue;
    /**
     * A soft reference, so a pending target does not by itself keep the view alive; a cleared view
     * makes delivery a no-op.
     */
    private final SoftReference viewRef;

    public TagCheckingImageTarget(final ImageView imageView, final int tag) {
        viewRef = new SoftReference(imageView);
        tagValue = tag;
    }

    @Override
    public final void onLoaded(Drawable drawable) {
        final ImageView imageView = (ImageView) viewRef.get();
        if (imageView != null) {
            final Object tag = imageView.getTag();

            if ((tag != null) && (tag instanceof Integer)) {
                final Integer index = (Integer) tag;
                // On a match the tag is cleared, so any later delivery for the same position is
                // ignored.
                if (index == tagValue) {
                    imageView.setTag(null);
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }
}
