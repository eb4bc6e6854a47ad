/*
 * Drives DetailsActivity in both of its modes, each opened by tapping the image or quote container
 * of the random quote screen. The send_by button's tag holds what is shown, an image index or the
 * quote text, so the tests read it to follow stepping with prev, next and swipes, which wrap
 * around at both ends. After that they check sharing, the popup menu actions, the full-screen view
 * of the shown image, and the crash handler that starts an error report email.
 */
package com.zenroro.quoteandimage;

import static com.zenroro.quoteandimage.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.zenroro.quoteandimage.util.ImageFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /** The details screen that a tap on the random quote screen's container opens. */
    private static DetailsActivity openDetails(int container) {
        RandomQuoteActivity home = Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
        tap(home.findViewById(container));
        // started checks that the tap asked for DetailsActivity and returns its intent, so the
        // details screen is built with the extras the home screen set.
        return Robolectric.buildActivity(DetailsActivity.class, started(home, DetailsActivity.class)).setup().get();
    }

    /**
     * Opens the popup with a click on more_actions, then passes the item to the click listener the
     * activity registered, found through the shadow of the latest popup.
     */
    private static void chooseFromMenu(DetailsActivity details, int item) {
        details.findViewById(R.id.more_actions).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem action = menu.getMenu().findItem(item);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(action);
    }

    /**
     * Images are compared by their top-left pixel only, and the cast throws for any drawable that
     * is not a BitmapDrawable.
     */
    private static int pixel(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    @Test
    public void imageDetailsStepsWithWrapAroundSharesAndRunsTheMenu() {
        DetailsActivity details = openDetails(R.id.image_container);
        View sendBy = details.findViewById(R.id.send_by);
        // The index of the shown image is read from the send_by tag before each comparison.
        int shown = (Integer) sendBy.getTag();
        int images = ImageFiles.getFileNames(details).length;
        // Going forward as many steps as there are images must come back round: with 4 images
        // starting at index 2, the tags are 3, 0, 1 and 2.
        for (int step = 1; step <= images; step++) {
            details.findViewById(R.id.next).performClick();
            assertEquals((shown + step) % images, sendBy.getTag());
        }
        for (int step = 1; step <= images; step++) {
            swipeRight(details.findViewById(R.id.image));
            // A right swipe steps back, and adding 2 * images keeps the sum non-negative. For
            // example, with shown 2, 4 images and step 1, the result is (2 + 8 - 1) % 4 = 1.
            assertEquals((shown + 2 * images - step) % images, sendBy.getTag());
        }
        // A click on prev and a left swipe cancel out, so the image shown at the start is back.
        details.findViewById(R.id.prev).performClick();
        swipeLeft(details.findViewById(R.id.image));
        assertEquals(shown, sendBy.getTag());

        sendBy.performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream extra must be a media store content URI, which is checked only by its prefix.
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        chooseFromMenu(details, R.id.set_as_wallpaper_action);
        WallpaperManager wallpaper = WallpaperManager.getInstance(details);
        // The wallpaper shadow keeps the bitmap set for the system flag, and its first pixel must
        // match that of the shown image.
        assertEquals(pixel(ImageFiles.getDrawable(details, shown)),
                shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

        chooseFromMenu(details, R.id.save_to_sd_action);
        // The Spanish toast text is compared exactly, so any change to that string breaks this
        // assert.
        assertEquals("Imágen guardada en la galería.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenShowsTheImageShownInTheDetails() {
        DetailsActivity details = openDetails(R.id.image_container);
        details.findViewById(R.id.next).performClick();
        // Stepping once before going full screen shows that the index passed on follows the
        // stepping and is not the one the details screen opened with.
        int shown = (Integer) details.findViewById(R.id.send_by).getTag();

        chooseFromMenu(details, R.id.view_on_fullscreen_action);
        // The full-screen activity is built from the intent that the menu action started, so it
        // reads the Index extra that DetailsActivity put there.
        Intent intent = started(details, FullScreenImageActivity.class);
        FullScreenImageActivity fullScreen = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
        // FullScreenImageActivity sets a bare ImageView as its content view, so that view is the
        // first child of android.R.id.content.
        ImageView image = (ImageView) ((ViewGroup) fullScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pixel(ImageFiles.getDrawable(details, shown)), pixel(image.getDrawable()));
    }

    @Test
    public void quoteDetailsStepsWithWrapAroundSharesAndCopiesTheBareQuote() {
        DetailsActivity details = openDetails(R.id.quote_container);
        String[] quotes = details.getResources().getStringArray(R.array.quotes);
        View sendBy = details.findViewById(R.id.send_by);
        View container = details.findViewById(R.id.quote_container);
        // In quote mode the tag holds the quote text, so its position in the quotes array gives
        // the index. A result of -1 would mean the tag is not one of the quotes.
        int shown = java.util.Arrays.asList(quotes).indexOf(sendBy.getTag());
        assertTrue(shown >= 0);
        for (int step = 1; step <= quotes.length; step++) {
            details.findViewById(R.id.prev).performClick();
            // prev steps back through the quotes with wrap-around, and after quotes.length steps
            // it is back at shown.
            assertEquals(quotes[(shown + quotes.length - step) % quotes.length], sendBy.getTag());
        }
        for (int step = 1; step <= quotes.length; step++) {
            // A left swipe steps forward, so these loops mirror the image test with the directions
            // swapped.
            swipeLeft(container);
            assertEquals(quotes[(shown + step) % quotes.length], sendBy.getTag());
        }
        details.findViewById(R.id.next).performClick();
        // next and a right swipe cancel out, so the share and the copy below both see
        // quotes[shown].
        swipeRight(container);

        sendBy.performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the bare quote, without the curly quotation marks the random quote
        // screen adds around it.
        assertEquals(quotes[shown], share.getStringExtra(Intent.EXTRA_TEXT));

        chooseFromMenu(details, R.id.copy_to_clipboard_action);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quotes[shown], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void crashOnTheDetailsScreenStartsTheReportEmail() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the default handler before the screen is built means the handler called below
        // is the one the app installs. The finally block restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            DetailsActivity details = openDetails(R.id.quote_container);
            // The installed handler is called directly with a made-up exception, so the test
            // thread does not actually crash.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // The report email is started from the application, not from the details activity.
            Intent report = shadowOf(details.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, report.getAction());
            assertEquals("Error report", report.getStringExtra(Intent.EXTRA_SUBJECT));
            assertArrayEquals(new String[] {"error-reports@mail.example"}, report.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
