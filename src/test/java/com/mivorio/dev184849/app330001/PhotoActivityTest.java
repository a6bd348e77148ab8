/*
 * Drives PhotoActivity's ImageViewTouch with hand-built MotionEvents and reads back its scale and
 * image rectangle. Each test starts the activity at position 1, as the dashboard does. send builds
 * events with one or two pointers, all stamped with the shared down time; doubleTap, drag and the
 * pinch sequence compose them into gestures, and idle advances the paused main looper so posted
 * animations run.
 */
package com.mivorio.dev184849.app330001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The Photo section as the dashboard starts it; double tap, pinch, scroll and centring of the
 * ImageViewTouch driven by MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    private PhotoActivity activity;
    private ImageViewTouch view;
    /**
     * Down time of the gesture in progress; every event built by send carries it, so each new
     * gesture must set it first.
     */
    private long down;

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra(MivorioDashboardActivity.EXTRA_POSITION, 1);
        activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // Running pending main-looper work lets layout finish, so the view has a size before any
        // zoom math uses it.
        idle(0);
        view = (ImageViewTouch) activity.findViewById(R.id.photo_view);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    @Test
    public void doubleTapZoomsInStepsThenBackToOne() {
        assertEquals("Photo", activity.getSupportActionBar().getTitle());
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // Starting from scale 1, double taps step to 2 and then 3, the third tap returns to 1, and
        // the fourth starts over at 2.
        float[] expected = {2f, 3f, 1f, 2f};
        for (float scale : expected) {
            float from = view.getScale();
            doubleTap(cx, cy);
            // The zoom runs as a ZoomAnimation on the looper, not at once.
            assertEquals(from, view.getScale(), 0f);
            idle(300);
            assertEquals(scale, view.getScale(), 0.01f);
            assertEquals(scale, view.currentScaleFactor, 0.01f);
        }
        RectF rect = rect();
        // Zoomed twice in the middle: the image fills the width and stays on the view's edges.
        assertTrue(rect.left <= 0 && rect.right >= view.getWidth());
    }

    @Test
    public void pinchZoomsWithinLimitsThroughDetector() {
        TwoFingerGestureDetector detector = view.scaleDetector;
        long t = down = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, t, 100, 200);
        // Pointer index 1 is shifted into the action, making this the second finger going down at
        // (200, 200); the span is now 100.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), t + 10, 100, 200, 200, 200);
        assertTrue(detector.isInProgress());
        // The fingers move to (80, 200) and (230, 280): dx is 150 and dy is 80, so the span is
        // √(150² + 80²) = 170, the focus is (155, 240), and the scale becomes 1 × 170 / 100 = 1.7.
        send(MotionEvent.ACTION_MOVE, t + 20, 80, 200, 230, 280);
        assertEquals(100f, detector.getPreviousSpan(), 0.01f);
        assertEquals(170f, detector.getCurrentSpan(), 0.01f);
        assertEquals(155f, detector.focusX, 0.01f);
        assertEquals(240f, detector.focusY, 0.01f);
        assertTrue(view.scaling);
        assertEquals(1.7f, view.getScale(), 0.01f);
        // Spreading further stops at the maximum, squeezing hard at 0.9.
        send(MotionEvent.ACTION_MOVE, t + 30, 0, 200, 300, 600);
        assertEquals(view.getMaxZoom(), view.getScale(), 0.01f);
        send(MotionEvent.ACTION_MOVE, t + 40, 140, 200, 150, 200);
        assertEquals(0.9f, view.getScale(), 0.01f);
        assertEquals(0.9f, view.currentScaleFactor, 0.01f);
        // Lifting the second finger ends the detector's gesture and clears its previous event,
        // while scaling stays set until the last finger lifts.
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), t + 50, 140, 200, 150, 200);
        assertFalse(detector.isInProgress());
        assertNull(detector.prevEvent);
        send(MotionEvent.ACTION_UP, t + 60, 140, 200);
        assertFalse(view.scaling);
        assertEquals(0.9f, view.getScale(), 0.01f);
    }

    @Test
    public void scrollPansOnlyWhenZoomedAndStaysOnEdges() {
        RectF before = rect();
        drag(40, 30);
        assertEquals(before, rect());

        view.zoomTo(2f, view.getWidth() / 2f, view.getHeight() / 2f);
        before = rect();
        // At scale 2, a 40-pixel drag to the right moves the image's left edge 40 pixels right.
        drag(40, 0);
        assertEquals(before.left + 40, rect().left, 0.5f);
        // A long drag stops with the image's left edge on the view's.
        drag(2000, 0);
        assertEquals(0f, rect().left, 0.5f);
    }

    @Test
    public void centerOffsetCentresASmallImage() {
        // Zooming to 0.9 about (0, 0) still leaves the smaller image centred in the view.
        view.zoomTo(0.9f, 0, 0);
        RectF rect = rect();
        assertEquals(view.getWidth() / 2f, rect.centerX(), 0.5f);
        assertEquals(view.getHeight() / 2f, rect.centerY(), 0.5f);
        // Moving the image by (30, -20) makes getCenterOffset report the opposite, (-30, 20),
        // which is the shift back to the centre.
        view.postTranslate(30, -20);
        RectF offset = view.getCenterOffset();
        assertEquals(-30f, offset.left, 0.5f);
        assertEquals(20f, offset.top, 0.5f);
    }

    private RectF rect() {
        RectF rect = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(rect);
        return rect;
    }

    private void doubleTap(float x, float y) {
        long t = down = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, t, x, y);
        send(MotionEvent.ACTION_UP, t + 50, x, y);
        // The second tap starts a new gesture 150 ms after the first, with its own down time,
        // inside the platform's double-tap timeout.
        down = t + 150;
        send(MotionEvent.ACTION_DOWN, t + 150, x, y);
        send(MotionEvent.ACTION_UP, t + 200, x, y);
    }

    private void drag(float dx, float dy) {
        long t = down = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, t, 100, 100);
        send(MotionEvent.ACTION_MOVE, t + 20, 100 + dx, 100 + dy);
        // Held still, then lifted: no fling.
        send(MotionEvent.ACTION_MOVE, t + 290, 100 + dx, 100 + dy);
        send(MotionEvent.ACTION_UP, t + 300, 100 + dx, 100 + dy);
        // 400 ms of looper time lets any settling animation finish before the rectangle is read.
        idle(400);
    }

    /** Dispatches an event with one or two pointers given as x, y pairs. */
    private void send(int action, long time, float... xy) {
        // Pointers come as x, y pairs, so an odd trailing value is ignored; each pointer's id
        // equals its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
