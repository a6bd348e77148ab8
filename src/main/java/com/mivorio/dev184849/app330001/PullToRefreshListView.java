/*
 * Gives the pull-to-refresh base a ListView inside a FrameLayout and judges the list pullable when
 * its first row sits fully at the top. An empty view added later shares the frame with the list.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh list: an InternalListView in a frame that also holds the empty view.
 */
public class PullToRefreshListView extends PullToRefreshBase {
    // Set by createRefreshableView, which the base constructor calls; no initializers here.
    private FrameLayout frame;
    private InternalListView listView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        frame = new FrameLayout(context);
        listView = new InternalListView(this, context, attrs);
        // Gives the list the framework's android.R.id.list id.
        listView.setId(android.R.id.list);
        frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public final ListView getRefreshableView() {
        return listView;
    }

    public final void setEmptyView(View emptyView) {
        // Added after the list, so the empty view is drawn on top of it in the frame.
        frame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.applyEmptyView(emptyView);
    }

    @Override
    protected final boolean isReadyForPull() {
        final Adapter adapter = listView.getAdapter();
        // A list with no rows counts as being at its top, so an empty feed can still be pulled to
        // refresh.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final View first = listView.getChildAt(0);
        // A first row scrolled partly off has a negative top, so a pull is allowed only when the
        // first row is fully in view.
        return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }
}
