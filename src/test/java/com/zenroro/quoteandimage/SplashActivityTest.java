/*
 * Checks that the splash screen starts RandomQuoteActivity and finishes about five seconds after
 * opening, and that a splash left early starts nothing. The test waits with real sleeps, 4 seconds
 * and then 1.5 more, before idling the main looper.
 */
package com.zenroro.quoteandimage;

import static com.zenroro.quoteandimage.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsTheRandomQuoteAfterFiveSecondsUnlessLeftEarly() throws Exception {
        SplashActivity waits = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<SplashActivity> leaves = Robolectric.buildActivity(SplashActivity.class).setup();
        leaves.pause();
        // A splash that is paused early sets the fade-in enter animation.
        assertEquals(android.R.anim.fade_in, shadowOf(leaves.get()).getPendingTransitionEnterAnimationResourceId());
        leaves.stop().destroy();

        Thread.sleep(4000);
        // At 4 seconds no activity may have been started yet.
        assertNull(shadowOf(waits).getNextStartedActivity());
        Thread.sleep(1500);
        idle();
        started(waits, RandomQuoteActivity.class);
        assertTrue(waits.isFinishing());
        // The splash that was destroyed early must not start the next screen.
        assertNull(shadowOf(leaves.get()).getNextStartedActivity());
    }
}
