/*
 * Runnable that starts a stored animation on a view when it runs, holding the view only weakly so
 * a delayed post does not keep the view alive.
 */
package com.mivorio.dev184849.app330001;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = (View) viewRef.get();
        // Nothing starts if the view was collected, no animation was given, or the view became
        // GONE meanwhile.
        if ((view != null) && (animation != null) && (view.getVisibility() != View.GONE)) {
            view.startAnimation(animation);
        }
    }
}
