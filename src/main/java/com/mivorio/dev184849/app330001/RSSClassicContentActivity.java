/*
 * Pages through the stored items with a ViewPager backed by a cursor from RssItemStore, starting
 * at the position the list sent. The display option chosen in the list arrives as an
 * ItemClickAction extra and is kept in a field. getItemContent reads the content column of
 * whichever row the cursor is on. The cursor and the store live as long as the activity and are
 * closed in onDestroy.
 */
package com.mivorio.dev184849.app330001;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through the stored RSS items, opened at the tapped one.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity {
    static final String EXTRA_DISPLAY_OPTIONS = "displayOptions";

    /**
     * The ItemClickAction sent by the list, or null when the extra is missing.
     */
    ItemClickAction displayOptions;
    private RssItemStore store;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_content_pager);
        ActionBarHelper.configureActionBar(getSupportActionBar(), true);
        ActionBarHelper.setActionBarTitle(getSupportActionBar(), getIntent().getStringExtra(Intent.EXTRA_TITLE));
        displayOptions = (ItemClickAction) getIntent().getSerializableExtra(EXTRA_DISPLAY_OPTIONS);

        store = new RssItemStore(this);
        // A fresh query in the store's order, into which the position sent by the list is taken as
        // an index.
        cursor = store.query();
        ViewPager pager = (ViewPager) findViewById(R.id.rss_pager);
        pager.setAdapter(new RssContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // Defaults to the first page when no position was sent.
        pager.setCurrentItem(getIntent().getIntExtra(MivorioDashboardActivity.EXTRA_POSITION, 0));
    }

    /**
     * The item's content column.
     */
    static String getItemContent(Cursor cursor) {
        // Reads the row the cursor currently points at, so the caller must move the cursor first.
        // getColumnIndexOrThrow throws IllegalArgumentException if the query has no content
        // column.
        return cursor.getString(cursor.getColumnIndexOrThrow("content"));
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed before the store that produced it.
        cursor.close();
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
