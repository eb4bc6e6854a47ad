package com.zenroro.quoteandimage;

import static com.zenroro.quoteandimage.Ui.*;
import static org.junit.Assert.*;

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

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetServer() {
        System.clearProperty(badabing.lib.Utils.MORE_APPS_URL);
    }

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
        waitFor(() -> first.getChildCount() == 1);
        LinearLayout texts = (LinearLayout) ((LinearLayout) first.getChildAt(0)).getChildAt(1);
        TextView title = (TextView) texts.getChildAt(0);
        TextView description = (TextView) texts.getChildAt(1);
        assertEquals("Uno", title.getText().toString());
        assertEquals(first.getResources().getColor(R.color.pink_dark), title.getCurrentTextColor());
        assertEquals("La primera", description.getText().toString());
        assertEquals(first.getResources().getColor(R.color.pink_text), description.getCurrentTextColor());

        Files.writeString(served.toPath(), "[{\"title\":\"Uno\",\"description\":\"\",\"package\":\"a.uno\"},"
                + "{\"title\":\"Dos\",\"description\":\"\",\"package\":\"a.dos\"}]");
        final ListView next = openWall();
        assertNotNull(next.getAdapter());
        waitFor(() -> next.getChildCount() == 2);
    }
}
