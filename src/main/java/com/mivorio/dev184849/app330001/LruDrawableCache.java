/*
 * Drawable cache backed by Picasso's LruCache, storing bitmaps under the decimal string of the
 * index. Drawables are flattened to bitmaps on put and wrapped back into new BitmapDrawables on
 * get, so get returns a different drawable object from the one stored. A weak context reference
 * supplies the Resources for that wrapping.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class LruDrawableCache implements DrawableCache {
    private final LruCache cache;
    private WeakReference contextRef = null;

    public LruDrawableCache(Context context) {
        cache = new LruCache(context);
        contextRef = new WeakReference(context);
    }

    @Override
    public final Drawable get(int index) {
        Resources resources = null;
        Context context;

        // Keys are decimal strings, so index 7 is stored under "7".
        Bitmap image = cache.get(Integer.toString(index));
        // Without a live context there are no Resources to build the wrapper, so get returns null
        // even for a cached bitmap while contains still returns true.
        if ((contextRef != null) && ((context = (Context) contextRef.get()) != null)) {
            resources = context.getResources();
        }

        Drawable drawable = null;
        if ((image != null) && (resources != null)) {
            drawable = new BitmapDrawable(resources, image);
        }

        return drawable;
    }

    @Override
    public final void put(int index, Drawable drawable) {
        final Bitmap bitmap;

        // A BitmapDrawable's own bitmap is stored directly, with no drawing step.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        else {
            int width = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report a value of zero or less; createBitmap
            // rejects those, so each side is clamped to 1, giving at least a 1x1 bitmap.
            if (width <= 0) {
                width = 1;
            }
            int height = drawable.getIntrinsicHeight();
            if (height <= 0) {
                height = 1;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the full bitmap so the drawable fills it when drawn.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        if (bitmap != null) {
            cache.set(Integer.toString(index), bitmap);
        }
    }

    @Override
    public final boolean contains(int index) {
        Bitmap value = cache.get(Integer.toString(index));

        return (value != null);
    }

}
