/*
 * Hosts the photo layout, whose zoomable image view handles all touch itself. The activity only
 * sets the action bar title from the dashboard position. It shares the options menu and the about
 * dialog with the other sections through ActionBarHelper.
 */
package com.mivorio.dev184849.app330001;

import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The Photo section: the drawable photo, zoomable and pannable.
 */
public class PhotoActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo);
        ActionBarHelper.configureActionBar(getSupportActionBar(), true);
        // The position is -1 when the intent carries no position extra, and getActivityTitle
        // receives that -1 unchanged.
        ActionBarHelper.setActionBarTitle(getSupportActionBar(), ActionBarHelper.getActivityTitle(this,
                getIntent().getIntExtra(MivorioDashboardActivity.EXTRA_POSITION, -1)));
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
