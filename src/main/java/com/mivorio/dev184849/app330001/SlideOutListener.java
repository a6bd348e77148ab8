/*
 * Animation listener that acts only when the animation ends, hiding the view it was built with.
 */
package com.mivorio.dev184849.app330001;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel's view once its slide-out animation has ended.
 */
final class SlideOutListener implements Animation.AnimationListener {
    private final View view;

    SlideOutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view is set to GONE rather than INVISIBLE, so the panel also stops taking layout
        // space.
        view.setVisibility(View.GONE);
    }
}
