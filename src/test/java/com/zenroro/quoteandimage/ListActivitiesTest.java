/*
 * Tests the quote list and the image grid opened by the quotes and images buttons of the random
 * quote screen. Each test checks the count shown, the rows or thumbnails, and that tapping an item
 * starts DetailsActivity with that item's TYPE and CONTENT extras. A further test checks that the
 * back button finishes the list screen.
 */
package com.zenroro.quoteandimage;

import static com.zenroro.quoteandimage.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivitiesTest {

    /** Opens the list screen that the click target of the random quote screen starts. */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        RandomQuoteActivity home = Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, started(home, screen)).setup().get();
    }

    /**
     * Clicks the item at a position, using that position as its id as well. After checking TYPE,
     * it returns the CONTENT extra of the started details intent, or -1 when the extra is missing.
     */
    private static int openedDetails(Activity list, AbsListView view, int position, String type) {
        view.performItemClick(view.getChildAt(position), position, position);
        Intent details = started(list, DetailsActivity.class);
        assertEquals(type, details.getStringExtra("TYPE"));
        return details.getIntExtra("CONTENT", -1);
    }

    @Test
    public void quoteListShowsEveryQuoteAndItsCountAndOpensTheTappedOne() {
        QuoteListActivity list = open(R.id.quotes, QuoteListActivity.class);
        String[] quotes = list.getResources().getStringArray(R.array.quotes);
        AbsListView rows = list.findViewById(R.id.quote_list);
        // Runs the queued main-thread work so the quote rows are laid out before their children
        // are read.
        idle();

        assertEquals(String.valueOf(quotes.length), ((TextView) list.findViewById(R.id.quote_count)).getText().toString());
        assertEquals(quotes.length, rows.getCount());
        // Each row shows its quote inside curly quotation marks, while the details screen gets
        // only the index.
        assertEquals("\u201c" + quotes[1] + "\u201d", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals(1, openedDetails(list, rows, 1, "QUOTE"));
    }

    @Test
    public void imageListShowsThumbnailsAtOneSixthAndOpensTheTappedOne() throws Exception {
        ImageListActivity list = open(R.id.images, ImageListActivity.class);
        final AbsListView grid = list.findViewById(R.id.image_grid);

        assertEquals("4", ((TextView) list.findViewById(R.id.image_count)).getText().toString());
        // The thumbnails arrive after setup, so the wait ends only when all four cells exist and
        // the last one has a drawable wider than 1 pixel.
        waitFor(() -> grid.getChildCount() == 4 && ((ImageView) grid.getChildAt(3)).getDrawable().getIntrinsicWidth() > 1);
        for (int i = 0; i < 4; i++)
            assertEquals(240 / 6, ((BitmapDrawable) ((ImageView) grid.getChildAt(i)).getDrawable()).getBitmap().getWidth());
        assertEquals(2, openedDetails(list, grid, 2, "IMAGE"));
    }

    @Test
    public void backClosesTheScreen() {
        QuoteListActivity list = open(R.id.quotes, QuoteListActivity.class);
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }
}
