/*
 * Tests the more-apps list that AppWallActivity shows, which is fed from the URL held in the
 * system property named by Utils.MORE_APPS_URL. The first open reads a JSON file from a temporary
 * folder. The second open is served a two-item list by a local HttpServer that blocks on a latch,
 * so the test first sees the cached one-item list and then the update. forgetServer clears the
 * property after each test, so no later test reaches a stopped server.
 */
package com.zenroro.quoteandimage;

import static com.zenroro.quoteandimage.Ui.*;
import static org.junit.Assert.*;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetServer() {
        System.clearProperty(badabing.lib.Utils.MORE_APPS_URL);
    }

    /**
     * Goes the way a user does: it clicks more_apps on the home screen, then builds the wall from
     * the intent that click started, and started checks that the intent names AppWallActivity.
     */
    private static ListView openWall() {
        RandomQuoteActivity home = Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
        home.findViewById(R.id.more_apps).performClick();
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, started(home, AppWallActivity.class)).setup().get();
        return wall.findViewById(R.id.appList);
    }

    @Test
    public void listsTheServedAppsAndUpdatesTheCachedListNextTime() throws Exception {
        File served = folder.newFile("apps.json");
        Files.writeString(served.toPath(), "[{\"title\":\"Uno\",\"description\":\"La primera\",\"package\":\"a.uno\"}]");
        System.setProperty(badabing.lib.Utils.MORE_APPS_URL, served.toURI().toString());

        final ListView first = openWall();
        // The fetched list may arrive after setup returns, so waitFor idles the main looper until
        // the single row has been laid out.
        waitFor(() -> first.getChildCount() == 1);
        // The row's second child is the vertical layout holding the title at index 0 and the
        // description at index 1. A different row layout breaks these casts.
        LinearLayout texts = (LinearLayout) ((LinearLayout) first.getChildAt(0)).getChildAt(1);
        TextView title = (TextView) texts.getChildAt(0);
        TextView description = (TextView) texts.getChildAt(1);
        assertEquals("Uno", title.getText().toString());
        // The expected colors come from the app's resources rather than the adapter's own black
        // and grey defaults, so these asserts show that the activity set its pink colors on the
        // adapter.
        assertEquals(first.getResources().getColor(R.color.pink_dark), title.getCurrentTextColor());
        assertEquals("La primera", description.getText().toString());
        assertEquals(first.getResources().getColor(R.color.pink_text), description.getCurrentTextColor());

        // The fresh list is held back until the cached one is shown, so the update comes later
        // from the fetching thread.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler waits on the latch, so the two-app response cannot arrive before the cached
        // one-item list has been checked.
        server.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = ("[{\"title\":\"Uno\",\"description\":\"\",\"package\":\"a.uno\"},"
                    + "{\"title\":\"Dos\",\"description\":\"\",\"package\":\"a.dos\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(badabing.lib.Utils.MORE_APPS_URL, "http://localhost:" + server.getAddress().getPort() + "/");
            final ListView next = openWall();
            // Right after setup the adapter holds the list cached by the first open, with one app,
            // while the fetch is still blocked.
            assertEquals(1, next.getCount());
            // A one-element array lets the anonymous observer record the thread on which the
            // adapter reported its change.
            final Thread[] changedOn = new Thread[1];
            next.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    changedOn[0] = Thread.currentThread();
                }
            });
            release.countDown();
            waitFor(() -> next.getChildCount() == 2);
            // The update must reach the adapter on the main thread even though the response was
            // read on another thread.
            assertSame(Looper.getMainLooper().getThread(), changedOn[0]);
        } finally {
            // A delay of 0 frees the port at once, and the finally block runs even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
