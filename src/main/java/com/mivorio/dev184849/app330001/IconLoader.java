/*
 * Holds the state shared between the grid adapter on the UI thread and the background LoadWorker:
 * the request queue, the drawable cache, a handler for posting results back, and weak references
 * to the context and the icon TypedArray. The adapter adds requests and starts the thread; the
 * worker drains the queue, filling the cache and posting deliveries. reload swaps in a fresh
 * TypedArray after recycling the old one.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class IconLoader {
    /**
     * Created with the constructing thread's Looper, so results posted here run on that thread;
     * the loader must be built on a thread with a looper.
     */
    final Handler handler = new Handler();
    final LoadWorker loaderTask = new LoadWorker(this);
    final DrawableCache cache;
    final ArrayList queue;
    private int iconArrayId = 0;
    WeakReference contextRef = null;
    WeakReference iconsRef = null;
    /**
     * Created but not started; the adapter starts it on the first uncached request.
     */
    Thread thread = new Thread(loaderTask);

    IconLoader(DrawableCache cache, Context context) {
        this.cache = cache;
        queue = new ArrayList();
        iconArrayId = R.array.activity_icons;
        contextRef = new WeakReference(context);
        Resources resources = context.getResources();
        if (resources != null) {
            // Held weakly, so it may be collected; the worker then re-obtains it through reload.
            iconsRef = new WeakReference(resources.obtainTypedArray(R.array.activity_icons));
        }
    }

    public final void recycleIcons() {
        if (iconsRef != null) {
            TypedArray typedArray = (TypedArray) iconsRef.get();
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Recycles the current array first, then obtains a new one from the given resources; with null
     * resources the old, recycled reference stays.
     */
    public final void reload(Resources resources) {
        recycleIcons();
        if (resources != null) {
            iconsRef = new WeakReference(resources.obtainTypedArray(iconArrayId));
        }
    }
}
