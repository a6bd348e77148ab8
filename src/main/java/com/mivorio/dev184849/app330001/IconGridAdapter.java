/*
 * Grid adapter for the dashboard that shows one cell per entry of the title string array, with
 * matching subtitles and icons. Each cell's views are cached in a GridItemHolder on the view's
 * tag. Icons come from the IconLoader's cache when present; otherwise getView queues a LoadRequest
 * and makes sure the loader's worker thread is running, and the result arrives later through a
 * TagCheckingImageTarget that only applies it if the thumbnail still shows the same position.
 * recycle and refresh release or re-obtain the icon TypedArray.
 */
package com.mivorio.dev184849.app330001;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconGridAdapter extends BaseAdapter {
    private final Context context;
    protected final LayoutInflater inflater;
    private TypedArray iconArray;
    private IconLoader iconLoader = null;
    private Bitmap placeholder = null;
    private String[] titles;
    private String[] subtitles;
    private int secondaryColor;

    /**
     * Row layout and the view ids looked up inside it; getView reads these for every newly
     * inflated cell.
     */
    protected int rowLayout;
    protected int thumbnailId;
    protected int titleId;
    protected int subtitleId;

    public IconGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rowLayout = R.layout.mivorio_dashboard_buttongrid_row_text_only;
        thumbnailId = R.id.dashboard_thumbnail;
        titleId = R.id.dashboard_title;
        subtitleId = R.id.dashboard_subtitle;

        final Resources resources = context.getResources();
        if (resources != null) {
            titles = resources.getStringArray(R.array.activity_titles);
            subtitles = resources.getStringArray(R.array.activity_subtitles);
            // The loader shares this context with its cache, which needs it to wrap cached bitmaps
            // back into drawables.
            iconLoader = new IconLoader(new LruDrawableCache(context), context);
            try {
                secondaryColor = resources.getColor(R.color.secondary_color);
            }
            catch (Resources.NotFoundException ex) {
                // Falls back to a fixed color value when the color resource is missing.
                secondaryColor = -16743231;
            }
        }
        else {
            secondaryColor = -16743231;
        }
    }

    /**
     * Releases the typed arrays held here and by the loader; call when the adapter is no longer
     * needed.
     */
    public final void recycle() {
        if (iconArray != null) {
            iconArray.recycle();
        }
        if (iconLoader != null) {
            iconLoader.recycleIcons();
        }
    }

    /**
     * Re-obtains the loader's icon array from the given context's resources; a null context, null
     * resources or no loader make it a no-op.
     */
    public final void refresh(Context context) {
        if ((context != null) && (iconLoader != null)) {
            final Resources resources = context.getResources();
            if (resources != null) {
                iconLoader.reload(resources);
            }
        }
    }

    @Override
    public final int getCount() {
        // The title array sets the count, so the subtitle array must have at least as many
        // entries, since getView indexes it by the same position.
        return titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, which is why hasStableIds can return true for these fixed arrays.
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TagCheckingImageTarget imageTarget = null;
        View view = convertView;

        // Inflate the layout for the row into view
        if (view == null) {
            // Inflated without attaching, since the grid adds the view itself.
            view = inflater.inflate(rowLayout, parent, false);
            if (view != null) {
                GridItemHolder holder = new GridItemHolder();
                holder.titleView = (TextView) view.findViewById(titleId);
                holder.subtitleView = (TextView) view.findViewById(subtitleId);
                holder.thumbnailView = (ImageView) view.findViewById(thumbnailId);
                view.setTag(holder);
            }
        }

        // If we have a valid view then populate it with data
        if (view != null) {
            final GridItemHolder holder = (GridItemHolder) view.getTag();

            if (holder != null) {
                // Get the thumbnail
                if (holder.thumbnailView != null) {
                    // The thumbnail's tag is set to this position and the target remembers it; a
                    // late delivery for a recycled view now tagged with another position is then
                    // ignored.
                    imageTarget = new TagCheckingImageTarget(holder.thumbnailView, position);
                    holder.thumbnailView.setTag(Integer.valueOf(position));
                    final IconLoader loader = iconLoader;
                    Drawable drawable = null;
                    // get can still return null after contains is true, so a null drawable falls
                    // through to queueing a load.
                    if (loader.cache.contains(position)) {
                        drawable = loader.cache.get(position);
                    }
                    if (drawable == null) {
                        // Not cached: queue a background load that delivers to the target
                        LoadRequest request = new LoadRequest(loader);
                        request.position = position;
                        request.callback = imageTarget;
                        loader.queue.add(request);
                        // A Thread can start only once: a NEW thread is started, a TERMINATED one
                        // is replaced by a new thread running the same LoadWorker, and a running
                        // one picks the request up in its loop.
                        if (loader.thread.getState() == Thread.State.NEW) {
                            loader.thread.start();
                        }
                        else if (loader.thread.getState() == Thread.State.TERMINATED) {
                            loader.thread = new Thread(loader.loaderTask);
                            loader.thread.start();
                        }
                    }
                    if (drawable != null) {
                        holder.thumbnailView.setImageDrawable(drawable);
                        // Clearing the tag makes any pending delivery for this view ignored, so it
                        // cannot overwrite the cached drawable.
                        holder.thumbnailView.setTag(null);
                    }
                    else {
                        // Clears the image left over from a recycled cell while the icon loads.
                        holder.thumbnailView.setImageBitmap(null);
                    }
                }

                // Get the subtitle
                if (holder.subtitleView != null) {
                    String subtitle = subtitles[position];
                    holder.subtitleView.setText(subtitle);
                    // An empty subtitle hides its view; the VISIBLE branch restores recycled cells
                    // that were hidden before.
                    if (subtitle.equals("")) {
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                    else {
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    }

                }

                // Get the title
                if (holder.titleView != null) {
                    holder.titleView.setText(titles[position]);
                }
            }
        }

        return view;
    }
}
