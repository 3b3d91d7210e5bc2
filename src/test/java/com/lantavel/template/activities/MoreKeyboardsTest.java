/*
 * Robolectric tests for the MoreKeyboards screen. With ContentServer running, the list fills with
 * other keyboards from the server and a tap opens that app's store page. Offline, or with no
 * server, the empty text replaces the list. Each test builds the activity through setup(), so
 * loading starts during creation, and the tests wait on the activity's own fields before
 * asserting.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreKeyboardsTest {

    /**
     * Only the test that needs server content starts it; elsewhere it stays null, so tearDown
     * skips stop() and a load finds no server.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null)
            server.stop();
    }

    @Test
    public void listsTheServersOtherAppsAndOpensTheClickedOnesStoreLink() throws Exception {
        server = ContentServer.start();
        MoreKeyboards activity = Robolectric.buildActivity(MoreKeyboards.class).setup().get();
        // The list loads asynchronously, so the test polls until the adapter exists, then idles
        // 100 ms so the rows are laid out before they are read as child views.
        TestSupport.waitFor(() -> activity.adapter != null);
        TestSupport.idle(100);

        ListView list = activity.keyboardListView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(MainTest.text(list.getChildAt(i).findViewById(R.id.latestAppTitle)));
        assertEquals(Arrays.asList("Neon Keys Keyboard", "Ocean Wave Keyboard", "Sunset Glow Keyboard"), titles);
        assertEquals(3, activity.adapter.getCount());

        // Row 1 holds the second title, Ocean Wave, so the started VIEW intent must carry that
        // app's store link.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.keyboard.ocean", intent.getDataString());
    }

    @Test
    public void offlineShowsTheEmptyText() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // No wait is used here: with no active network, the empty state is expected as soon as
        // setup() returns.
        assertEmpty(Robolectric.buildActivity(MoreKeyboards.class).setup().get());
    }

    @Test
    public void failedLoadShowsTheEmptyText() throws Exception {
        MoreKeyboards activity = Robolectric.buildActivity(MoreKeyboards.class).setup().get();
        TestSupport.waitFor(() -> activity.emptyText.getVisibility() == View.VISIBLE);
        assertEmpty(activity);
    }

    private static void assertEmpty(MoreKeyboards activity) {
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.keyboardListView.getVisibility());
    }
}
