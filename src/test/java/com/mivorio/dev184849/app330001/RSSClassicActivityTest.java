/*
 * Runs RSSClassicActivity against a local HTTP server that serves stub or built feed XML at
 * /feed.xml, with the rss_feed_url preference pointed at it. start launches the list as the
 * dashboard does, and awaitLoaded waits on the pull-to-refresh header. pull replays a finger drag
 * whose length decides whether the header comes far enough out to reload. The tests then read the
 * list's cursor rows, its empty view and the intents that item clicks start.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RSSClassicActivityTest {
    private HttpServer server;
    /**
     * Declared volatile because the server's handler thread reads it while the test thread
     * replaces it between loads.
     */
    private volatile byte[] feed;
    private RSSClassicActivity activity;
    private PullToRefreshListView pullView;
    private ListView list;

    @Before
    public void serveFeed() throws Exception {
        feed = Files.readAllBytes(Paths.get("stubs/feed.xml"));
        // Port 0 lets the system pick a free port, which serve reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed.xml", exchange -> { // other paths get the server's 404
            exchange.sendResponseHeaders(200, feed.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(feed);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void setPreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(key, value).commit();
    }

    private void serve(String path, String items) {
        setPreference("rss_feed_url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        if (items != null) {
            // A null items argument keeps the bytes already being served; otherwise the items are
            // wrapped in a one-channel RSS document, so an empty string gives a feed with no
            // items.
            feed = ("<rss version=\"2.0\"><channel><title>News</title>" + items + "</channel></rss>").getBytes();
        }
    }

    private void start(String path) throws InterruptedException {
        serve(path, null);
        // Position 0 is the RSS section, which gives the activity its RSS title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicActivity.class).putExtra("position", 0);
        activity = Robolectric.buildActivity(RSSClassicActivity.class, intent).setup().get();
        pullView = (PullToRefreshListView) activity.findViewById(R.id.rss_list);
        list = pullView.getRefreshableView();
        awaitLoaded();
    }

    private String label() {
        return ((TextView) pullView.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    /** Bounded wait until the header leaves "Loading", i.e. the load has reached the list. */
    private void awaitLoaded() throws InterruptedException {
        String idle = activity.getString(R.string.pull_to_refresh_pull_label);
        // The load runs on another thread, so the loop sleeps in real time and advances the
        // looper, giving up after 250 × 20 ms, about 5 seconds.
        for (int i = 0; i < 250 && !idle.equals(label()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(idle, label());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets the list lay out its rows
    }

    /** DOWN, MOVEs down past the slop plus the given header heights (the header follows at half speed), UP. */
    private void pull(int headerHeights) {
        // paddingTop enters with a minus sign, so the formula takes it as minus the header height.
        // With a slop of 8 and a padding of -50, pull(2) moves 8 + 20 + 100 = 128 pixels, 120 past
        // the slop, so the header moves 60 and is fully out. pull(1) moves 78 pixels, and the
        // header moves only 35.
        float distance = ViewConfiguration.get(activity).getScaledTouchSlop() + 20 - headerHeights * pullView.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int step = 1; step <= 5; step++) {
            // The move is five equal steps of distance / 5, all sharing down time t.
            pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, 100, 10 + distance * step / 5, 0));
        }
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 6, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    private void pullAndReload() throws InterruptedException {
        pull(2);
        // Right after the release, the header must already show the refreshing label.
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label());
        awaitLoaded();
    }

    private String titleAt(int position) {
        // The adapter's items are cursors moved to the requested row, so columns are read by name.
        Cursor cursor = (Cursor) list.getItemAtPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow("title"));
    }

    @Test
    public void dashboardIntentListsTheFeedAndAPullPastTheHeaderReloadsIt() throws Exception {
        start("/feed.xml");
        assertEquals("RSS", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, list.getCount());
        assertEquals("Welcome to the reader", titleAt(0));
        assertEquals("Only a description", titleAt(1));
        assertEquals("Call the newsroom", titleAt(2));
        // The second line shows pubDate exactly as the feed wrote it.
        assertEquals("Tue, 15 Dec 2026 10:00:00 +0000",
                ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        serve("/feed.xml", "<item><title>Fresh news</title></item>");
        pull(1); // the header comes only half out: no refresh
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label());
        pullAndReload();
        assertEquals(1, list.getCount());
        assertEquals("Fresh news", titleAt(0));
    }

    @Test
    public void emptyViewShowsWhileTheFeedHasNoItemsOrCannotBeRead() throws Exception {
        start("/missing.xml");
        View empty = list.getEmptyView();
        // A 404 on the first load leaves no rows and shows the empty view.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        serve("/feed.xml", "<item><title>One</title></item><item><title>Two</title></item>");
        pullAndReload();
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, empty.getVisibility());

        serve("/missing.xml", null); // an unreadable feed keeps the items
        pullAndReload();
        assertEquals(2, list.getCount());

        // An empty items string serves a channel with no items, which empties the list and brings
        // the empty view back.
        serve("/feed.xml", "");
        pullAndReload();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void eachItemClickActionLeadsWhereDesigned() throws Exception {
        start("/feed.xml");
        // Position 0 with no preference set (SHOW_RSS_CONTENT), position 1 with OPEN_LINK_IN_APP.
        for (int position = 0; position < 2; position++) {
            if (position == 1) {
                setPreference("item_click_action", "OPEN_LINK_IN_APP");
            }
            list.performItemClick(null, position, list.getItemIdAtPosition(position));
            Intent content = shadowOf(activity).getNextStartedActivity();
            assertEquals(RSSClassicContentActivity.class.getName(), content.getComponent().getClassName());
            assertEquals(position, content.getIntExtra("position", -1));
            // values()[position] ties the expected action to declaration order: index 0 is the
            // default action, and index 1 is OPEN_LINK_IN_APP.
            assertEquals(ItemClickAction.values()[position], content.getSerializableExtra("displayOptions"));
        }

        setPreference("item_click_action", "OPEN_LINK_IN_BROWSER");
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // OPEN_LINK_IN_BROWSER starts a VIEW intent on the item's link instead, and no content
        // activity follows it.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("tel:+15550100", browser.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
