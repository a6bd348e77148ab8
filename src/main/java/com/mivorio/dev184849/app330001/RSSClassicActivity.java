/*
 * Lists the stored RSS items in a pull-to-refresh list and keeps the store up to date from the
 * feed. The list reads a cursor from RssItemStore. A refresh downloads the feed with FeedReader on
 * a new thread and replaces the stored rows. It then swaps in a fresh cursor on the UI thread and
 * closes the header. A tap either opens the item's link or pages to its content in
 * RSSClassicContentActivity, as the item_click_action preference says.
 */
package com.mivorio.dev184849.app330001;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

/**
 * The RSS section: the feed's items, reloaded on a pull down and on a first start with none.
 */
public class RSSClassicActivity extends SherlockActivity implements OnRefreshListener,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView pullToRefreshView;
    private SimpleCursorAdapter adapter;
    /**
     * Opened in onCreate, used by both the refresh thread and the UI thread, and closed in
     * onDestroy.
     */
    private RssItemStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_classic);
        ActionBarHelper.configureActionBar(getSupportActionBar(), true);
        ActionBarHelper.setActionBarTitle(getSupportActionBar(), ActionBarHelper.getActivityTitle(this,
                getIntent().getIntExtra(MivorioDashboardActivity.EXTRA_POSITION, -1)));

        pullToRefreshView = (PullToRefreshListView) findViewById(R.id.rss_list);
        TextView emptyView = new TextView(this);
        emptyView.setText(R.string.rss_empty);
        emptyView.setGravity(Gravity.CENTER);
        // The empty view goes into the list's frame before the adapter is set, so an empty store
        // shows the rss_empty text.
        pullToRefreshView.setEmptyView(emptyView);

        store = new RssItemStore(this);
        Cursor cursor = store.query();
        // Flags 0 register no content observer, so the list changes only when changeCursor swaps
        // the cursor.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[] {"title", "pubdate"}, new int[] {android.R.id.text1, android.R.id.text2}, 0);
        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        pullToRefreshView.setOnRefreshListener(this);
        // An empty store on start triggers a load without a pull. setRefreshing first shows the
        // header and blocks touch until the load ends.
        if (cursor.getCount() == 0) {
            pullToRefreshView.setRefreshing();
            onRefresh();
        }
    }

    /**
     * Reads the feed at the feed address on a worker thread into the store, then shows the store.
     * A feed that cannot be read leaves the store as it was.
     */
    @Override
    public void onRefresh() {
        // The address is read on each refresh, so a changed feed address applies to the next pull.
        final String address = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("rss_feed_url", getString(R.string.rss_feed_url));
        // FeedReader.read blocks on the network, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ContentValues> items = FeedReader.read(address);
                    store.replaceAll(items);
                } catch (Exception e) {
                    Log.w("RSSClassicActivity", "Cannot read the feed at " + address, e);
                }
                // Runs on success and on failure alike, so the header always closes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // changeCursor closes the previous cursor, and the new query shows the
                        // rows as they are now.
                        adapter.changeCursor(store.query());
                        pullToRefreshView.onRefreshComplete();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference holds an ItemClickAction constant name, and valueOf accepts nothing else.
        // Without a stored value, the item's content is shown.
        ItemClickAction action = ItemClickAction.valueOf(preferences.getString("item_click_action",
                ItemClickAction.SHOW_RSS_CONTENT.name()));
        if (action == ItemClickAction.OPEN_LINK_IN_BROWSER) {
            Cursor cursor = adapter.getCursor();
            // List positions match cursor rows because the adapter shows the cursor in its own
            // order.
            cursor.moveToPosition(position);
            try {
                LinkHelper.openLink(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
            } catch (ActivityNotFoundException e) {
                Log.w("RSSClassicActivity", "No app opens the link", e);
            }
        } else {
            // The action travels as a Serializable extra, as enum constants are serializable. The
            // content activity queries the store again and treats the position as a page index.
            startActivity(new Intent(this, RSSClassicContentActivity.class)
                    .putExtra(MivorioDashboardActivity.EXTRA_POSITION, position)
                    .putExtra(RSSClassicContentActivity.EXTRA_DISPLAY_OPTIONS, action)
                    .putExtra(Intent.EXTRA_TITLE, String.valueOf(getSupportActionBar().getTitle())));
        }
    }

    @Override
    protected void onDestroy() {
        // This is the cursor left by the last changeCursor; it is closed before the store.
        adapter.getCursor().close();
        store.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.inflateOptionsMenus(getSupportMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActionBarHelper.handleOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return id == 0 ? ActionBarHelper.createAboutDialog(this) : super.onCreateDialog(id);
    }
}
