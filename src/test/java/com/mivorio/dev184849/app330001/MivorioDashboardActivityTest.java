/*
 * Robolectric tests of the dashboard and the screens around it: the section grid and its column
 * count, the background icon load, the tap that opens a section, the options menu, the up button
 * from PhotoActivity and the preference screen. Each activity is built through setup, so create,
 * start and resume have all run before any assertion.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MivorioDashboardActivityTest {

    @Test
    public void gridListsSectionsLoadsIconsAndOpensTheTappedSection() throws Exception {
        MivorioDashboardActivity activity = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // On the default screen the column adjuster settles on two columns; the wider
        // configuration in the next test gets three.
        assertEquals("the column adjuster ran", 2, grid.getNumColumns());
        assertEquals(2, grid.getChildCount());
        // Titles and subtitles are flattened in pairs: row i's title sits at 2i and its subtitle
        // at 2i + 1.
        String[] expected = {"RSS", "Read the latest news", "Photo", "Zoom and pan a picture"};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[2 * i], ((TextView) grid.getChildAt(i).findViewById(R.id.dashboard_title)).getText());
            assertEquals(expected[2 * i + 1], ((TextView) grid.getChildAt(i).findViewById(R.id.dashboard_subtitle)).getText());
        }
        ImageView icon = (ImageView) grid.getChildAt(1).findViewById(R.id.dashboard_thumbnail);
        // The icon arrives from another thread, so the loop sleeps in real time and idles the main
        // looper between checks, giving up after 100 × 20 ms, about 2 seconds.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the loader thread delivered the icon", icon.getDrawable());

        // Tapping row 1 must start PhotoActivity with the tapped position as EXTRA_POSITION.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(MivorioDashboardActivity.EXTRA_POSITION, -1));
    }

    @Test
    @Config(qualifiers = "w1100dp-h600dp")
    public void aGridWiderThan1000PixelsGetsThreeColumns() {
        MivorioDashboardActivity activity = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridview)).getNumColumns());
    }

    @Test
    public void menuOpensPreferencesAndAboutAndHomeGoesBackToTheDashboard() {
        MivorioDashboardActivity dashboard = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.preferences));
        assertEquals(MivorioPreferencesActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(dashboard.getString(R.string.about_text), shadowOf(about).getMessage());

        assertFalse("home on the launcher itself is not handled", shadowOf(dashboard).clickMenuItem(android.R.id.home));
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());

        // PhotoActivity takes its title from the position extra. Home there restarts the dashboard
        // with FLAG_ACTIVITY_CLEAR_TOP, so the activities above it are cleared rather than a
        // second copy being stacked.
        Intent photoIntent = new Intent().putExtra(MivorioDashboardActivity.EXTRA_POSITION, 1);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoIntent).setup().get();
        assertEquals("Photo", photo.getSupportActionBar().getTitle());
        assertTrue(shadowOf(photo).clickMenuItem(android.R.id.home));
        Intent home = shadowOf(photo).getNextStartedActivity();
        assertEquals(MivorioDashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void preferencesHoldTheFeedAddressAndTheItemClickAction() {
        MivorioPreferencesActivity activity = Robolectric.buildActivity(MivorioPreferencesActivity.class).setup().get();
        assertTrue(activity.findPreference("rss_feed_url") instanceof EditTextPreference);
        ListPreference action = (ListPreference) activity.findPreference("item_click_action");
        // Names are placed by ordinal, so the preference's entry values must list every
        // ItemClickAction name in declaration order.
        String[] names = new String[ItemClickAction.values().length];
        for (ItemClickAction value : ItemClickAction.values()) {
            names[value.ordinal()] = value.name();
        }
        assertEquals(Arrays.asList(names), Arrays.asList(action.getEntryValues()));
    }
}
