/*
 * One-shot global-layout listener that, once the dashboard's grid view exists, gives it three
 * columns when wider than 1000 pixels and two otherwise.
 */
package com.mivorio.dev184849.app330001;

import android.view.ViewTreeObserver;
import android.widget.GridView;

final class GridColumnAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    final MivorioDashboardActivity activity;

    GridColumnAdjuster(MivorioDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        final GridView gridView = (GridView) activity.findViewById(R.id.gridview);
        if (gridView != null) {
            // Removed before changing columns so later layout passes, including the one
            // setNumColumns causes, do not run it again.
            gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            // Adjust number of columns depending on available width
            if (gridView.getWidth() > 1000) {
                gridView.setNumColumns(3);
            } else {
                gridView.setNumColumns(2);
            }
        }
    }
}
