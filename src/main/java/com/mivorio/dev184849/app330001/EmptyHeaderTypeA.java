/*
 * ViewPanel that never produces anything: its layout id is 0, createView returns null, and
 * canInflate, configureView and show all return false, so it displays nothing whatever is passed
 * in.
 */
package com.mivorio.dev184849.app330001;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyHeaderTypeA
    extends ViewPanel {

    @Override
    public final View createView(LayoutInflater layoutInflater) {
        return null;
    }

    @Override
    protected final boolean canInflate() {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup root, SlideDirection cfg) {
        return false;
    }

    @Override
    protected final boolean configureView(View view) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }
}
