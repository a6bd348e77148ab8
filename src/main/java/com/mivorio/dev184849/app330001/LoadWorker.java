/*
 * Background loop that drains the loader's request queue in order. For each request it posts a
 * CachedDelivery if the cache already holds a drawable for that position; otherwise it reads the
 * drawable from the icon TypedArray, stores it in the cache and posts a DrawableDelivery.
 * Callbacks run only through the loader's handler, never on this thread. The loop ends once the
 * queue is empty, leaving the thread terminated until the adapter starts a new one.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class LoadWorker implements Runnable {
    final IconLoader owner;

    LoadWorker(IconLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (this) {
            while (owner.queue.size() > 0) {
                final LoadRequest request = (LoadRequest) owner.queue.remove(0);
                if (request != null) {
                    // Both checks are needed because the cache can report a position as present
                    // yet return null from get when its context is gone.
                    if ((owner.cache.contains(request.position))
                            && (owner.cache.get(request.position) != null)) {
                        owner.handler.post(new CachedDelivery(this, request));
                    }
                    else {
                        Context context = null;
                        if (owner.contextRef != null) {
                            context = (Context) owner.contextRef.get();
                        }

                        TypedArray icons = null;
                        if (owner.iconsRef != null) {
                            icons = (TypedArray) owner.iconsRef.get();
                        }
                        // The weakly held array may have been collected; with a live context it is
                        // obtained again through reload before giving up.
                        if ((icons == null) && (context != null)) {
                            owner.reload(context.getResources());
                            if (owner.iconsRef != null) {
                                icons = (TypedArray) owner.iconsRef.get();
                            }
                        }

                        // Position must be non-negative and inside the array; any other request is
                        // dropped with no callback, so its cell keeps the blank image.
                        if ((context != null)
                                && (icons != null)
                                && (request != null)
                                && ((request.position >= 0) && (request.position < 16777215))
                                && (request.position < icons.length())) {
                            try {
                                Drawable image = icons.getDrawable(request.position);
                                if (image != null) {
                                    // Cached before posting so later getView calls for this
                                    // position find it without queueing again.
                                    owner.cache.put(request.position, image);
                                    owner.handler.post(new DrawableDelivery(this, request, image));
                                }
                            }
                            catch (Resources.NotFoundException ex) {
                                // Do nothing
                            }
                        }
                    }
                }
            }
        }
    }

}
