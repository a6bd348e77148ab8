/*
 * Base for panels that inflate a layout and add it to a parent view. Subclasses supply the layout
 * id, say whether inflation is allowed, and configure the inflated view. show runs createView,
 * adds the result to the parent and, for DOWN or UP, schedules a slide-out animation 20 seconds
 * later when AnimationSupport.isEnabled allows it. The attach, detach and release hooks default to
 * doing nothing.
 */
package com.mivorio.dev184849.app330001;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class ViewPanel {
    protected abstract boolean canInflate();

    protected abstract boolean configureView(View view);

    protected abstract int getLayoutId();

    PanelHost owner;
    boolean shown = false;

    public View createView(LayoutInflater layoutInflater) {
        View view = null;
        final int layoutId = getLayoutId();
        // Inflation happens only when the subclass allows it and an inflater is given; otherwise
        // the result is null and show returns false.
        if (canInflate() && (layoutInflater != null)) {
            // With a null root, the layout root's own layout attributes are not turned into
            // LayoutParams; addView then gives the view the parent's defaults.
            view = layoutInflater.inflate(layoutId, null);
            if (view != null) {
                // The boolean returned by configureView is ignored; the view is returned either
                // way.
                configureView(view);
            }
        }
        return view;
    }

    protected void onAttach(Activity activity) {
    }

    protected void onDetach(Activity activity) {
    }

    protected void onRelease(Activity activity) {
    }

    /**
     * Returns true once a view is created and added, whether or not an animation is scheduled; a
     * null activity or parent returns false.
     */
    public boolean show(Activity activity, ViewGroup parent, SlideDirection location) {
        boolean handled = false;

        if ((activity != null) && (parent != null)) {
            handled = false;
            final View view = createView(activity.getLayoutInflater());
            if (view != null) {
                parent.addView(view);
                // Slide the panel out of view after a delay
                switch (location) {
                    case DOWN:
                        if (AnimationSupport.isEnabled(activity)) {
                            final Handler handler = new Handler();
                            // Moves the view from its place down by its own full height (Y delta 0
                            // to 1.0 relative to itself) over 500 ms, speeding up as it goes.
                            final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
                            anim.setDuration(500);
                            anim.setInterpolator(new AccelerateInterpolator());
                            anim.setAnimationListener(new SlideOutListener(view));
                            // Posted 20000 ms ahead; AnimationStarter holds the view weakly and
                            // skips the start if the view is gone by then.
                            handler.postDelayed(new AnimationStarter(view, anim), 20000);
                        }

                        break;

                    case UP:
                        if (AnimationSupport.isEnabled(activity)) {
                            final Handler handler = new Handler();
                            // Same as DOWN but the Y delta ends at -1.0, so the view slides up by
                            // its own height.
                            final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
                            anim.setDuration(500);
                            anim.setInterpolator(new AccelerateInterpolator());
                            anim.setAnimationListener(new SlideOutListener(view));
                            handler.postDelayed(new AnimationStarter(view, anim), 20000);
                        }

                        break;

                    // Any other direction leaves the panel in place with no animation.
                    default:
                        break;
                }
                handled = true;
            }
        }

        return handled;
    }
}
