/*
 * Robolectric tests for small dashboard pieces, each driven directly rather than through its
 * screen: interstitial pacing kept in shared preferences, a panel's timed slide-out, the icon
 * loader's queue and cache, the tag check on image rows, and store detection. One plain Activity
 * serves as the context throughout.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardPartsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Ad controller that always reports an ad as loaded, counts loadAd calls and shows nothing, so
     * only the pacing logic is exercised.
     */
    static final class LoadedAd extends InterstitialAdController {
        int loads;

        @Override
        protected boolean isAdLoaded() {
            return true;
        }

        @Override
        protected boolean loadAd(Activity activity) {
            loads++;
            return true;
        }

        @Override
        protected void showAd() {
        }
    }

    @Test
    public void interstitialShowsAtMostOncePer15Minutes() {
        assertFalse(new NoOpInterstitialAd().shouldShowAd(activity));
        LoadedAd ad = new LoadedAd();
        assertFalse(ad.shouldShowAd(null));
        // before brackets the write: the stored expiration must fall between before + 900000 ms
        // and now + 900000 ms, where 900000 = 15 × 60 × 1000.
        long before = System.currentTimeMillis();
        assertTrue(ad.shouldShowAd(activity));
        assertFalse(ad.shouldShowAd(activity));
        SharedPreferences pacing = activity.getSharedPreferences("com.mivorio.dev184849.app330001.interstitial", 0);
        long expiration = pacing.getLong("interstitialAdExpiration", 0);
        assertTrue(expiration >= before + 900000L && expiration <= System.currentTimeMillis() + 900000L);
        // Fifteen minutes later
        pacing.edit().putLong("interstitialAdExpiration", System.currentTimeMillis() - 1).commit();
        assertTrue(ad.shouldShowAd(activity));
        assertEquals(2, ad.loads);
    }

    /**
     * Panel that always inflates and configures a one-line list item layout, so show exercises
     * only the adding and the timing.
     */
    static final class SimplePanel extends ViewPanel {
        @Override
        protected boolean canInflate() {
            return true;
        }

        @Override
        protected boolean configureView(View view) {
            return true;
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /**
     * The global animator duration scale is written before each show. After 19 seconds the child
     * must still be visible, and its visibility at 21 seconds is returned, which brackets a
     * slide-out at 20 seconds.
     */
    private int showPanel(float animatorScale) {
        Settings.Global.putFloat(activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, animatorScale);
        FrameLayout parent = new FrameLayout(activity);
        assertTrue(new SimplePanel().show(activity, parent, SlideDirection.DOWN));
        assertEquals(1, parent.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(View.VISIBLE, parent.getChildAt(0).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return parent.getChildAt(0).getVisibility();
    }

    @Test
    public void panelSlidesOutAfter20SecondsOnlyWhenAnimationsAreOn() {
        // With animations on, the panel ends GONE; with the scale at 0 it stays visible, and an
        // EmptyPanel refuses to show at all.
        assertEquals(View.GONE, showPanel(1.0f));
        assertEquals(View.VISIBLE, showPanel(0.0f));
        assertFalse(new EmptyPanel().show(activity, new FrameLayout(activity), SlideDirection.DOWN));
    }

    private static final class Recorder implements DrawableCallback {
        final List<Drawable> delivered = new ArrayList<Drawable>();

        @Override
        public void onLoaded(Drawable drawable) {
            delivered.add(drawable);
        }
    }

    /**
     * Queues one request and runs the loader task on the test thread, then idles the main looper
     * so that a delivery posted there has happened before the recorder is read.
     */
    private static Recorder load(IconLoader loader, int position) {
        Recorder recorder = new Recorder();
        LoadRequest request = new LoadRequest(loader);
        request.position = position;
        request.callback = recorder;
        loader.queue.add(request);
        loader.loaderTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void loaderDropsOutOfRangePositionsAndServesCachedOnesFromTheCache() {
        Context context = activity;
        IconLoader loader = new IconLoader(new LruDrawableCache(context), context);
        // Positions 2 and -1 fall outside the icon array and are dropped with no callback;
        // position 0 is delivered once and then kept in the cache.
        assertTrue(load(loader, 2).delivered.isEmpty());
        assertTrue(load(loader, -1).delivered.isEmpty());
        assertEquals(1, load(loader, 0).delivered.size());
        assertTrue(loader.cache.contains(0));

        // Without the icon array only the cache can serve.
        loader.contextRef = null;
        loader.iconsRef = null;
        assertEquals(1, load(loader, 0).delivered.size());
        assertTrue(load(loader, 1).delivered.isEmpty());
    }

    @Test
    public void imageTargetIgnoresARowRetaggedForAnotherPosition() {
        ImageView row = new ImageView(activity);
        Drawable icon = new ColorDrawable(0xFF00FF00);
        // The row carries tag 4. A target made for position 3 sees the mismatch and sets nothing,
        // while the target for 4 sets the drawable and clears the tag.
        row.setTag(Integer.valueOf(4));
        new TagCheckingImageTarget(row, 3).onLoaded(icon);
        assertNull(row.getDrawable());
        new TagCheckingImageTarget(row, 4).onLoaded(icon);
        assertSame(icon, row.getDrawable());
        assertNull(row.getTag());
    }

    @Test
    public void storeDetectionAnswersGooglePlay() {
        // In this test environment detectStore is expected to answer GOOGLE_PLAY.
        assertEquals(AppStore.GOOGLE_PLAY, AppStore.detectStore());
    }
}
