package com.mivorio.dev184849.app330001;

/**
 * Cubic ease-out from 0 to c: t=d/2 gives 0.875c.
 */
public final class Easing {
    public static float easeOutCubic(float t, float c, float d) {
        t = (t / d) - 1.0f;
        return (c * ((t * (t * t)) + 1.0f)) + 0.0f;
    }
}
