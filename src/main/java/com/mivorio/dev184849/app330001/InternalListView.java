/*
 * ListView that hands setEmptyView to its owning pull-to-refresh view; the owner can then call
 * applyEmptyView, which reaches ListView's own method without looping back.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements EmptyViewSetter {
    final PullToRefreshListView owner;

    public InternalListView(PullToRefreshListView owner, Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void applyEmptyView(View view) {
        super.setEmptyView(view);
    }

    @Override
    public final void setEmptyView(View view) {
        this.owner.setEmptyView(view);
    }
}
