/*
 * Header view for pull-to-refresh that shows an arrow, a progress spinner and a label, and
 * switches between a pull, a release and a refreshing look. The arrow flips with two 150 ms
 * rotations that hold their end angle. showRefreshing swaps the arrow for the spinner, and reset
 * brings the arrow back. Label text is kept in fields and reaches the screen only on the next
 * state call.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {

    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView labelView;
    private final Animation rotateUpAnimation;
    private final Animation rotateDownAnimation;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public PullToRefreshHeader(Context context, int mode, 
            String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Inflating with this as root attaches the layout's views to this frame, so the lookups
        // below find them inside it.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.pull_to_refresh_header, this);
        this.labelView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        this.arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        this.progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        final LinearInterpolator linInterpolator = new LinearInterpolator();
        this.rotateUpAnimation = new RotateAnimation(0, -180, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateUpAnimation.setInterpolator(linInterpolator);
        this.rotateUpAnimation.setDuration(150L);
        // Fill-after keeps the arrow at the end angle once the rotation stops, so it stays turned
        // until the opposite rotation runs.
        this.rotateUpAnimation.setFillAfter(true);
        this.rotateDownAnimation = new RotateAnimation(-180, 0, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateDownAnimation.setInterpolator(linInterpolator);
        this.rotateDownAnimation.setDuration(150L);
        this.rotateDownAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Mode 2 pulls up; every other mode pulls down.
        switch (mode) {
            case 2: {
                this.arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            }
            default: {
                this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
            }
        }
    }

    /**
     * Restores the pull label and the arrow and hides the spinner; it leaves any held arrow
     * rotation in place.
     */
    public final void reset() {
        this.labelView.setText(this.pullLabel);
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void releaseToRefresh() {
        this.labelView.setText(this.releaseLabel);
        // Clearing first stops any rotation still running, so the new one starts from its own
        // start angle.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(rotateUpAnimation);
    }

    public final void showRefreshing() {
        this.labelView.setText(this.refreshingLabel);
        this.arrowView.clearAnimation();
        // INVISIBLE, unlike GONE, keeps the arrow's space in the layout while it is hidden.
        this.arrowView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void pullToRefresh() {
        this.labelView.setText(this.pullLabel);
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(rotateDownAnimation);
    }

    public final void setPullLabel(String pullLabel) {
        // The new label takes effect on the next reset or pullToRefresh call, not on the text
        // already shown.
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }
    
    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
    
    public final void setTextColor(int textColor) {
		labelView.setTextColor(textColor);
	}    
    
    
}
