/*
 * Drives RSSClassicContentActivity under Robolectric against a store seeded before each test with
 * three items, then checks what each pager page shows and how its WebViewClient routes links.
 * fillStore writes the rows, start launches and settles the activity, and page, text and webView
 * pull a page's fragment and views out of the running activity. Tests read Robolectric shadows to
 * see what the WebView loaded and which intents were started, idling the main looper after each
 * step that posts work.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The content pager and the links inside content, through the real activity. */
@RunWith(RobolectricTestRunner.class)
public class RSSClassicContentActivityTest {
    /**
     * Kept from fillStore so the date test can build its expected text from the same string the
     * second row stores.
     */
    private String twoHoursAgo;

    @Before
    public void fillStore() {
        // Locale.US keeps day and month names English whatever the default locale, and UTC makes
        // the Z offset +0000.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 2 * 3600 * 1000 = 7,200,000 ms before now.
        twoHoursAgo = rfc822.format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        RssItemStore store = new RssItemStore(RuntimeEnvironment.getApplication());
        // The rows cover an empty, a valid and an unparseable pubdate; the tests treat them as the
        // only rows, at positions 0 to 2 in list order.
        store.replaceAll(Arrays.asList(item("First", "http://localhost/1", "", "<p>one</p>"),
                item("Second", "http://localhost/2", twoHoursAgo, "<p>two</p>"),
                item("Third", "http://localhost/3", "garbage", "<p>three</p>")));
        store.close();
    }

    /**
     * Maps fields by position onto title, link, pubdate and content; fewer than four arguments
     * throw ArrayIndexOutOfBoundsException and any beyond four are ignored.
     */
    private static ContentValues item(String... fields) {
        ContentValues values = new ContentValues();
        String[] keys = {"title", "link", "pubdate", "content"};
        for (int i = 0; i < keys.length; i++) {
            values.put(keys[i], fields[i]);
        }
        return values;
    }

    /** Starts the activity as RSSClassicActivity.onItemClick does. */
    private static RSSClassicContentActivity start(int position, ItemClickAction action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class)
                .putExtra(MivorioDashboardActivity.EXTRA_POSITION, position)
                .putExtra(RSSClassicContentActivity.EXTRA_DISPLAY_OPTIONS, action)
                .putExtra(Intent.EXTRA_TITLE, "RSS");
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards runs posted work so the pager's pages are attached before the caller looks
        // them up.
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RSSContentFragment page(RSSClassicContentActivity activity, int position) {
        // Only pages the pager has already created are found; any other position yields null and
        // the helpers below then fail with NullPointerException.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.rss_pager);
        // FragmentPagerAdapter's tag: the row's _id is the item id.
        return (RSSContentFragment) activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + pager.getId() + ":" + ((CursorPagerAdapter) pager.getAdapter()).getItemId(position));
    }

    private static String text(RSSContentFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static WebView webView(RSSContentFragment page) {
        return (WebView) page.getView().findViewById(R.id.rss_content_webview);
    }

    @Test
    public void opensTappedItemAndSwipesToNext() {
        // Position 1 is the Second row, the one with a valid date.
        RSSClassicContentActivity activity = start(1, ItemClickAction.SHOW_RSS_CONTENT);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.rss_pager);
        assertEquals("RSS", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(1, pager.getCurrentItem());

        RSSContentFragment page = page(activity, 1);
        assertEquals("Second", text(page, R.id.rss_content_title));
        // The expected text is rebuilt through DateHelper against the current time, so the test
        // holds whatever wording formatDate gives for two hours ago.
        assertEquals(DateHelper.formatDate(DateHelper.parseDate(twoHoursAgo), new Date()),
                text(page, R.id.rss_content_date));
        // In SHOW_RSS_CONTENT mode the page passes the row's HTML to loadDataWithBaseURL with the
        // row's link as base, so relative references resolve against the item.
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(webView(page)).getLastLoadDataWithBaseURL();
        assertEquals("http://localhost/2", load.baseUrl);
        assertEquals("<p>two</p>", load.data);

        // Moves from page 1 to page 2; idling lets the new page settle before it is looked up.
        assertTrue(pager.arrowScroll(View.FOCUS_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        page = page(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Third", text(page, R.id.rss_content_title));
        // An unparseable date leaves the date empty.
        assertEquals("", text(page, R.id.rss_content_date));
        assertEquals("<p>three</p>", shadowOf(webView(page)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void openLinkInAppLoadsTheLinkWithProgress() {
        RSSContentFragment page = page(start(0, ItemClickAction.OPEN_LINK_IN_APP), 0);
        WebView webView = webView(page);
        // OPEN_LINK_IN_APP loads the item's link with loadUrl rather than its HTML content.
        assertEquals("http://localhost/1", shadowOf(webView).getLastLoadedUrl());

        View progress = page.getView().findViewById(R.id.rss_content_progress);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The callbacks are invoked by hand because the shadow WebView never loads a page; they
        // must switch the fragment's loading flag and the progress view together.
        client.onPageStarted(webView, "http://localhost/1", null);
        assertTrue(page.loading);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, "http://localhost/1");
        assertFalse(page.loading);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void linksGoToIntentsOrLoadInView() {
        RSSClassicContentActivity activity = start(0, ItemClickAction.SHOW_RSS_CONTENT);
        WebView webView = webView(page(activity, 0));
        ShadowWebView view = shadowOf(webView);
        WebViewClient client = view.getWebViewClient();
        // tel: must become ACTION_DIAL, while mailto:, geo: and market: become ACTION_VIEW; each
        // keeps the URL as its data.
        String[][] intents = {{"tel:+15550100", Intent.ACTION_DIAL}, {"mailto:a@localhost", Intent.ACTION_VIEW},
                {"geo:0,0?q=x", Intent.ACTION_VIEW}, {"market://details?id=x", Intent.ACTION_VIEW}};
        for (String[] link : intents) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link[0]));
            // getNextStartedActivity removes each intent as it returns it, so every iteration
            // checks only the intent its own link started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], intent.getAction());
            assertEquals(Uri.parse(link[0]), intent.getData());
        }
        // Still null: none of those schemes was loaded in the WebView.
        assertNull(view.getLastLoadedUrl());

        // Untapped (no hit test result): loads in the view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/next"));
        assertEquals("http://localhost/next", view.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapped: goes out through LinkHelper, except asset URLs.
        view.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/tapped"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://localhost/tapped"), intent.getData());
        // Unchanged from the earlier load, so the tapped link went out as an intent and not into
        // the view.
        assertEquals("http://localhost/next", view.getLastLoadedUrl());
        // The anchor hit test result is still set, so this checks the asset exception on the
        // tapped path.
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///android_asset/a.html"));
        assertEquals("file:///android_asset/a.html", view.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No app views it: LinkHelper lets ActivityNotFoundException through and the view loads it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Still on the tapped path; the view loads the URL only because starting the activity
        // failed.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/nohandler"));
        assertEquals("http://localhost/nohandler", view.getLastLoadedUrl());
    }

    @Test
    public void cursorPagerAdapterRules() {
        RSSClassicContentActivity activity = start(0, ItemClickAction.SHOW_RSS_CONTENT);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.rss_pager);
        PagerAdapter adapter = pager.getAdapter();
        // An object the adapter never produced is reported as POSITION_NONE.
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(new Object()));
        try {
            // Three rows give positions 0 to 2, so position 3 must throw IllegalStateException.
            adapter.instantiateItem(pager, 3);
            fail("instantiated past the end");
        } catch (IllegalStateException expected) {
        }

        // A null cursor counts as zero pages rather than failing.
        assertEquals(0, new RssContentPagerAdapter(activity, activity, activity.getSupportFragmentManager(), null)
                .getCount());
        try {
            // Item ids come from the cursor's _id column, so a cursor without it is refused at
            // construction.
            new RssContentPagerAdapter(activity, activity, activity.getSupportFragmentManager(),
                    new MatrixCursor(new String[] {"title"}));
            fail("accepted a cursor without _id");
        } catch (IllegalArgumentException expected) {
        }
    }
}
