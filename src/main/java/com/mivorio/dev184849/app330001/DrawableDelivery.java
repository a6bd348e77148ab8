/*
 * Runnable posted to the loader's handler after a background load, handing the freshly loaded
 * drawable to the request's callback if one is set.
 */
package com.mivorio.dev184849.app330001;

import android.graphics.drawable.Drawable;

final class DrawableDelivery implements Runnable {
    final LoadWorker worker;
    final LoadRequest request;
    final Drawable drawable;

    DrawableDelivery(LoadWorker worker, LoadRequest request, Drawable image) {
        this.worker = worker;
        this.request = request;
        drawable = image;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            request.callback.onLoaded(drawable);
        }
    }
}
