/*
 * Shows the settings screen built from the preferences XML resource. Its values are stored in the
 * default shared preferences, which RSSClassicActivity reads for the feed address and the tap
 * action.
 */
package com.mivorio.dev184849.app330001;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * The feed address and what tapping an RSS item does.
 */
public class MivorioPreferencesActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
