/*
 * Stacks a header above a refreshable child and drives a pull-to-refresh gesture over them.
 * Negative top padding keeps the header above the visible area. Dragging down while the child is
 * at its top scrolls this layout to negative y, which uncovers the header. A small state machine
 * of pull, release and refreshing follows the pull distance and swaps the header's labels. A
 * release in the release state calls the listener, which must end the refresh with
 * onRefreshComplete. Subclasses supply the child and say when it is at its top.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above a refreshable view. The header is hidden until the view, at its top, is pulled
 * down; a release past the header's height refreshes.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    /**
     * Divides the finger travel: a 200-pixel drag scrolls the layout by 100.
     */
    private static final float FRICTION = 2.0f;
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    /**
     * Posts the smooth scroll steps to the thread that created the view.
     */
    private final Handler handler = new Handler();
    private final PullToRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    /**
     * Starts in the pull state. REFRESHING blocks all touch handling until onRefreshComplete.
     */
    private int state = PULL_TO_REFRESH;
    private boolean isBeingDragged;
    /**
     * The y of the last ACTION_DOWN. Both the slop check and the pull distance are measured from
     * it.
     */
    private float initialMotionY;
    private OnRefreshListener onRefreshListener;
    /**
     * Kept so that a new scroll can stop the one still running.
     */
    private SmoothScrollRunnable currentSmoothScroll;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // createRefreshableView runs here, inside this constructor, before any subclass field
        // initializers. The child takes all the height the header leaves over.
        addView(createRefreshableView(context, attrs), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        // The negative top padding hides the header above the view until it is scrolled in.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Measured without constraints, so this is the header's natural height.
        headerHeight = header.getMeasuredHeight();
        setPadding(0, -headerHeight, 0, 0);
    }

    /**
     * Creates the refreshable view and returns the view that this layout holds under the header.
     */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract View getRefreshableView();

    /**
     * True when the refreshable view shows its top, so a pull down reveals the header.
     */
    protected abstract boolean isReadyForPull();

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    final void setHeaderScroll(int y) {
        // A negative y moves the content down and uncovers the header hidden by the top padding.
        scrollTo(0, y);
    }

    /**
     * Shows the header as refreshing, for a refresh that the owner starts itself.
     */
    public final void setRefreshing() {
        // Setting REFRESHING first makes the touch handlers ignore input while the header scrolls
        // in.
        state = REFRESHING;
        header.showRefreshing();
        // Scrolling to exactly -headerHeight shows the whole header and no more.
        smoothScrollTo(-headerHeight);
    }

    public final void onRefreshComplete() {
        state = PULL_TO_REFRESH;
        isBeingDragged = false;
        header.reset();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        if (currentSmoothScroll != null) {
            // Stopping the old runnable keeps two animations from fighting over the scroll
            // position.
            currentSmoothScroll.stop();
        }
        // Nothing is posted when the layout already sits at the target.
        if (getScrollY() != y) {
            currentSmoothScroll = new SmoothScrollRunnable(this, handler, getScrollY(), y);
            handler.post(currentSmoothScroll);
        }
    }

    /**
     * Starts a drag once the pointer has moved down by more than the touch slop from a pullable
     * start.
     */
    private boolean startsDrag(MotionEvent event) {
        // Only downward motion counts, so an upward move never starts a drag. isReadyForPull is
        // asked last, once the slop is passed.
        if (!isBeingDragged && event.getY() - initialMotionY > touchSlop && isReadyForPull()) {
            isBeingDragged = true;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches pass straight to the child, which scrolls normally.
        if (state == REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded here because, once a child takes the down event,
                // this layout's onTouchEvent never sees it.
                initialMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child, so later events
                // arrive in onTouchEvent.
                return startsDrag(event);
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (state == REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = event.getY();
                isBeingDragged = false;
                // Claiming the down event only when pullable keeps later moves coming to this
                // layout; otherwise the gesture goes elsewhere.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(event)) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release past the header's height starts a refresh. The header stays shown
                    // until the listener's work ends with onRefreshComplete.
                    if (state == RELEASE_TO_REFRESH) {
                        setRefreshing();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        // A shorter pull springs back and hides the header.
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Moves the header with the pointer, at half its speed, and flips the label as the pull
     * crosses the header's height.
     */
    private void pullEvent(float y) {
        // Math.min keeps the scroll at zero or below, so dragging above the start point never
        // moves the content up. With initialMotionY 100 and y 300, the scroll is -200 / 2 = -100.
        final int newScroll = Math.round(Math.min(initialMotionY - y, 0) / FRICTION);
        setHeaderScroll(newScroll);
        // With a header 80 high, a scroll of -100 passes it and switches to release. Dragging back
        // to -80 or less switches to pull again.
        if (state == PULL_TO_REFRESH && -newScroll > headerHeight) {
            state = RELEASE_TO_REFRESH;
            header.releaseToRefresh();
        } else if (state == RELEASE_TO_REFRESH && -newScroll <= headerHeight) {
            state = PULL_TO_REFRESH;
            header.pullToRefresh();
        }
    }
}
