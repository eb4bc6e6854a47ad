package com.zenroro.quoteandimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

/** What a user does on a screen: taps, swipes and waiting for the screen to settle. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and then fails the assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A quick horizontal drag from fromX to toX; the same place twice is a tap. */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events share one down time, and y stays at 40 so the drag is purely
        // horizontal.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40, 0));
        // 280 pixels in 20 ms is fast enough to count as a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 40, 0));
    }

    static void swipeLeft(View view) {
        swipe(view, 300, 20);
    }

    static void swipeRight(View view) {
        swipe(view, 20, 300);
    }

    static void tap(View view) {
        // No movement and a quick up make this a single tap, not a fling.
        swipe(view, 40, 40);
    }

    static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The TYPE and CONTENT of the details screen that a tap on the view opens. */
    static int tapForDetails(Activity activity, View view, String type) {
        tap(view);
        Intent details = started(activity, DetailsActivity.class);
        assertEquals(type, details.getStringExtra("TYPE"));
        // -1 means the intent carried no CONTENT.
        return details.getIntExtra("CONTENT", -1);
    }
}
