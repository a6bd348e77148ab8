/*
 * Runnable posted to the loader's handler when an icon is already cached; on run it reads the
 * drawable from the cache again and hands it to the request's callback.
 */
package com.mivorio.dev184849.app330001;

import android.graphics.drawable.Drawable;

final class CachedDelivery implements Runnable {
    final LoadWorker worker;
    final LoadRequest request;

    CachedDelivery(LoadWorker worker, LoadRequest request) {
        this.worker = worker;
        this.request = request;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            final Drawable drawable = worker.owner.cache.get(request.position);
            // A null result, such as after eviction since the post, delivers nothing.
            if (drawable != null) {
                request.callback.onLoaded(drawable);
            }
        }
    }
}
