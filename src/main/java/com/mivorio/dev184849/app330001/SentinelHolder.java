package com.mivorio.dev184849.app330001;

/**
 * Exposes one shared Sentinel instance, created when this class initializes.
 */
final class SentinelHolder {
    public static final Sentinel sentinel = new Sentinel();
}
