package com.mivorio.dev184849.app330001;

/**
 * Pairs an icon position with the callback that should receive its drawable.
 */
final class LoadRequest {
    final IconLoader loader;

    public int position;
    public DrawableCallback callback;

    LoadRequest(IconLoader loader) {
        this.loader = loader;
    }
}
