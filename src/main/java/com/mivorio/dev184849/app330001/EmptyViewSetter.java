/*
 * Lets a list take its empty view through a method separate from setEmptyView.
 */
package com.mivorio.dev184849.app330001;

import android.view.View;

public interface EmptyViewSetter {
    void applyEmptyView(View emptyView);
}
