/*
 * Reports whether animations are on by reading the system animator duration scale afresh on each
 * call.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.provider.Settings;

final class AnimationSupport {

    /**
     * False when the system animator duration scale is 0 (animations turned off), else true.
     */
    static boolean isEnabled(Context context) {
        // A device on which the scale was never set reads as 1.0, so animations count as enabled.
        return Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
    }
}
