/*
 * Panel that never produces anything: it inflates no view, reports no layout, and show returns
 * false without touching the parent, so callers can treat it as a no-op.
 */
package com.mivorio.dev184849.app330001;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyPanel extends ViewPanel
{
	@Override
	public final View createView(LayoutInflater inflater)
	{
		return null;
	}

	@Override
	protected final boolean configureView(View view)
	{
		return false;
	}

	@Override
	protected final boolean canInflate()
	{
		return false;
	}

	@Override
	protected final int getLayoutId()
	{
		return 0;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup parent, SlideDirection location)
	{
		return false;
	}
}
