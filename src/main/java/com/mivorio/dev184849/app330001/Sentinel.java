package com.mivorio.dev184849.app330001;

/**
 * Empty final class whose constructor is package-private, so only this package creates instances.
 */
public final class Sentinel {
    Sentinel() {
    }
}
