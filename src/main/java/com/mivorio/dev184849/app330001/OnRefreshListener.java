/*
 * Single-method callback interface whose onRefresh takes no arguments and returns nothing.
 */
package com.mivorio.dev184849.app330001;

public interface OnRefreshListener {
    public abstract void onRefresh();
}
