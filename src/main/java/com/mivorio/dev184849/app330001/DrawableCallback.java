/*
 * Callback interface that receives a drawable once a load finishes.
 */
package com.mivorio.dev184849.app330001;

import android.graphics.drawable.Drawable;

public interface DrawableCallback
{
	void onLoaded(Drawable drawable);
}
