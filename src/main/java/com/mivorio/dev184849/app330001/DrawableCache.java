/*
 * Interface for a store of drawables keyed by integer index.
 */
package com.mivorio.dev184849.app330001;

import android.graphics.drawable.Drawable;

public interface DrawableCache
{
	Drawable get(int index);

	void put(int index, Drawable drawable);

	boolean contains(int index);
}
