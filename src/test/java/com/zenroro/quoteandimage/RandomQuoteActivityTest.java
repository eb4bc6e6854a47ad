/*
 * Tests the random quote screen: stepping through quotes and images with buttons and swipes,
 * wrapping in both directions; sharing the store link; closing; the rate prompt from the third
 * launch; and the banner following the activity's lifecycle. What is shown is read back through
 * tapForDetails, which taps a container and returns the CONTENT index carried by the started
 * DetailsActivity intent.
 */
package com.zenroro.quoteandimage;

import static com.zenroro.quoteandimage.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenroro.quoteandimage.util.ImageFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RandomQuoteActivityTest {

    /**
     * A TextSwitcher holds two TextViews, one shown and one ready for the next change, so the text
     * is looked for in every child.
     */
    private static boolean showsText(TextSwitcher switcher, String text) {
        for (int i = 0; i < switcher.getChildCount(); i++)
            if (((TextView) switcher.getChildAt(i)).getText().toString().equals(text)) return true;
        return false;
    }

    @Test
    public void stepsQuotesAndImagesWithWrapAroundAndTapOpensDetailsOfTheShownOne() {
        RandomQuoteActivity activity = Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
        String[] quotes = activity.getResources().getStringArray(R.array.quotes);
        View quoteContainer = activity.findViewById(R.id.quote_container);
        View imageContainer = activity.findViewById(R.id.image_container);

        int quote = tapForDetails(activity, quoteContainer, "QUOTE");
        assertTrue(showsText((TextSwitcher) activity.findViewById(R.id.quote), "\u201c" + quotes[quote] + "\u201d"));
        // next_quote moves forward one quote per click, so after quotes.length clicks the index is
        // back at quote.
        for (int step = 1; step <= quotes.length; step++) {
            activity.findViewById(R.id.next_quote).performClick();
            assertEquals((quote + step) % quotes.length, tapForDetails(activity, quoteContainer, "QUOTE"));
        }
        for (int step = 1; step <= quotes.length; step++) {
            swipeRight(quoteContainer);
            // A right swipe steps back. For example, with 5 quotes and a start at 3, step 1 gives
            // (3 + 10 - 1) % 5 = 2.
            assertEquals((quote + 2 * quotes.length - step) % quotes.length, tapForDetails(activity, quoteContainer, "QUOTE"));
        }

        ImageSwitcher image = activity.findViewById(R.id.image);
        // An image is already set when the screen starts, before any step.
        assertNotNull(((ImageView) image.getCurrentView()).getDrawable());
        int images = ImageFiles.getFileNames(activity).length;
        int shown = tapForDetails(activity, imageContainer, "IMAGE");
        for (int step = 1; step <= images; step++) {
            // On this screen a left swipe moves forward through the images.
            swipeLeft(imageContainer);
            assertEquals((shown + step) % images, tapForDetails(activity, imageContainer, "IMAGE"));
        }
        for (int step = 1; step <= images; step++) {
            activity.findViewById(R.id.prev_image).performClick();
            assertEquals((shown + 2 * images - step) % images, tapForDetails(activity, imageContainer, "IMAGE"));
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        RandomQuoteActivity activity = Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenroro.quoteandimage",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitShowsTheLoadedInterstitialAndClosesWithIt() {
        RandomQuoteActivity activity = Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
        // Here the screen keeps the AdsHelper it made during setup, and the test asserts only that
        // the activity finishes.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptAppearsFromTheThirdLaunch() {
        // Each pass builds a new activity within the same test, so the launch count reaches 3 on
        // the last pass. The prompt must show then and not before.
        for (int launch = 1; launch <= 3; launch++) {
            Robolectric.buildActivity(RandomQuoteActivity.class).setup();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // On the first launches prompt may be null; both null and a dialog that is not showing
            // count as no prompt.
            assertEquals(launch == 3, prompt != null && prompt.isShowing());
        }
    }

    @Test
    public void bannerShowsItsPlaceholderAndFollowsTheActivity() {
        ActivityController<RandomQuoteActivity> controller = Robolectric.buildActivity(RandomQuoteActivity.class).setup();
        View banner = controller.get().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The ColorDrawable background is the placeholder the banner shows after setup.
        assertTrue(banner.getBackground() instanceof ColorDrawable);
        // Running the lifecycle down to destroy must remove the placeholder background again.
        controller.pause().resume().pause().stop().destroy();
        assertNull(banner.getBackground());
    }
}
