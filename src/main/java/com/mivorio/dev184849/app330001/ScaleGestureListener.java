/*
 * Callback that receives the two-finger detector on each scale step; the detector shown ignores
 * the returned flag.
 */
package com.mivorio.dev184849.app330001;

public interface ScaleGestureListener {

    public boolean onScale(TwoFingerGestureDetector twoFingerGestureDetector);
    
}
