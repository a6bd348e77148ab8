/*
 * Shows the app's sections as an icon grid and opens the activity behind a tapped cell. The tapped
 * position picks a class name from the activity_names array. That class is loaded by name under
 * the app's package and started with the position as an extra, which the section activities use to
 * look up their title. The options menu and the about dialog are delegated to ActionBarHelper, as
 * in the other activities.
 */
package com.mivorio.dev184849.app330001;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher: a grid of the app's sections with a banner panel slot below it.
 */
public class MivorioDashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
    /**
     * The intent extra holding a section's (or an RSS item's) position.
     */
    static final String EXTRA_POSITION = "position";

    /**
     * Fixed at construction; onItemClick asks it before each section opens.
     */
    private final InterstitialAdController interstitialAd = new NoOpInterstitialAd();
    private IconGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivorio_dashboard);
        ActionBarHelper.configureActionBar(getSupportActionBar(), true);
        ActionBarHelper.setActionBarTitle(getSupportActionBar(), getString(R.string.app_name));

        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new IconGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Registered on the grid's view tree, so it runs once layout has given the grid its size.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnAdjuster(this));

        // Fills the panel_container slot, passing SlideDirection.DOWN.
        new EmptyPanel().show(this, (ViewGroup) findViewById(R.id.panel_container), SlideDirection.DOWN);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ad check comes first and never stops the section from opening.
        if (interstitialAd.shouldShowAd(this)) {
            interstitialAd.showAd();
        }
        // Names are relative to the package, as activity_launcher_name is.
        String name = getResources().getStringArray(R.array.activity_names)[position];
        try {
            // The position must follow the order of activity_names. A name with no class under the
            // package lands in the catch, and nothing opens.
            Class<?> section = Class.forName(getPackageName() + "." + name);
            // PhotoActivity and RSSClassicActivity pass this position to
            // ActionBarHelper.getActivityTitle for their title.
            startActivity(new Intent(this, section).putExtra(EXTRA_POSITION, position));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycled before super.onDestroy, while the adapter is still held.
        adapter.recycle();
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
        // Dialog id 0 is the about dialog; any other id goes to the default handling.
        return id == 0 ? ActionBarHelper.createAboutDialog(this) : super.onCreateDialog(id);
    }
}
