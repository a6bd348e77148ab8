/*
 * Scale listener that accepts every scale step and does nothing else.
 */
package com.mivorio.dev184849.app330001;

public class DefaultScaleListener implements ScaleGestureListener {
    @Override
    public boolean onScale(TwoFingerGestureDetector detector) {
        return true;
    }
}
