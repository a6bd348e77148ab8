/*
 * Holds one grid cell's title, subtitle and thumbnail views, stored as the cell view's tag.
 */
package com.mivorio.dev184849.app330001;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder {
    TextView titleView = null;
    TextView subtitleView = null;
    ImageView thumbnailView = null;
    int index = 0;
}
