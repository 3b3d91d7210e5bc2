/*
 * Robolectric tests for the privacy-policy screen, which shows a title, a link and a body. The
 * text comes either from a policy downloaded over HTTPS and kept in the app's files directory, or
 * from built-in string resources. The tests cover a good download, no network, a failed download,
 * a download cut off midway, and a kept file missing one element. Each test builds the activity
 * through load(), which waits for the progress holder to disappear, then compares the three text
 * views.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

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
    public void onlineShowsAndKeepsTheServersPolicy() throws Exception {
        // Starting ContentServer lets the download succeed. The served file must then be kept as
        // privacy_policy_online.xml in the files directory.
        server = ContentServer.start();
        PrivacyPolicyActivity activity = load();

        assertTexts(activity, "Privacy Policy", "https://policy.example/privacy_policy/",
                "This sample keyboard does not collect the text you type. Anonymous usage data may be used only to improve the app.");
        assertTrue(new File(activity.getFilesDir(), "privacy_policy_online.xml").isFile());
    }

    @Test
    public void offlineWithoutAKeptFileShowsTheBuiltInPolicy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        PrivacyPolicyActivity activity = load();

        assertTexts(activity, activity.getString(R.string.privacy_policy_tittle_text),
                activity.getString(R.string.privacy_policy_link_text), activity.getString(R.string.privacy_policy_body_text));
    }

    @Test
    public void aFailedDownloadWithoutAKeptFileShowsTheBuiltInPolicy() throws Exception {
        // No server is started and the network is left on, so the download is attempted and fails
        // rather than being skipped; with nothing kept, the built-in strings are shown.
        PrivacyPolicyActivity activity = load();

        assertTexts(activity, activity.getString(R.string.privacy_policy_tittle_text),
                activity.getString(R.string.privacy_policy_link_text), activity.getString(R.string.privacy_policy_body_text));
    }

    @Test
    public void aDroppedDownloadKeepsTheStoredPolicy() throws Exception {
        // A full copy of the policy is kept first. The server below then sends 200 with a chunked
        // body (length 0), writes only the first 100 bytes and throws, which cuts the response
        // short.
        Files.copy(POLICY, keptFile().toPath());
        // Listens on loopback port 443 with ContentServer's SSL context, taking the role
        // ContentServer has in the online test.
        HttpsServer dropping = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        dropping.setHttpsConfigurator(new HttpsConfigurator(ContentServer.ssl()));
        dropping.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(Files.readAllBytes(POLICY), 0, 100);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        dropping.start();
        try {
            assertTexts(load(), "Privacy Policy", "https://policy.example/privacy_policy/",
                    "This sample keyboard does not collect the text you type. Anonymous usage data may be used only to improve the app.");
            // The kept file must still be the full policy, so a cut-off download may not overwrite
            // it, and its text is what the screen shows.
            assertEquals(Files.size(POLICY), keptFile().length());
        } finally {
            dropping.stop(0);
        }
    }

    @Test
    public void aKeptFileMissingAnElementShowsTheOthers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // Strips the whole link element from a copy of the served policy. With the network off,
        // the screen reads only this kept file, and the missing element must show as an empty
        // string rather than a built-in fallback or a failure.
        Files.write(keptFile().toPath(), new String(Files.readAllBytes(POLICY), StandardCharsets.UTF_8)
                .replaceAll("<privacy_policy_link_text>.*</privacy_policy_link_text>", "").getBytes(StandardCharsets.UTF_8));

        assertTexts(load(), "Privacy Policy", "",
                "This sample keyboard does not collect the text you type. Anonymous usage data may be used only to improve the app.");
    }

    /**
     * Resolved against the working directory of the test run. It is the served policy, reused as
     * known-good content for the kept-file tests.
     */
    private static final Path POLICY = Paths.get("stubs/server/www/privacy_policy/privacy_policy_online.xml");

    private static File keptFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "privacy_policy_online.xml");
    }

    private static PrivacyPolicyActivity load() throws InterruptedException {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progress_bar_holder);
        // The progress holder is expected to be GONE once loading ends, whether the text came from
        // a download, a kept file or the built-in strings.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        return activity;
    }

    private static void assertTexts(PrivacyPolicyActivity activity, String title, String link, String body) {
        assertEquals(title, MainTest.text(activity.findViewById(R.id.pp_title_tv)));
        assertEquals(link, MainTest.text(activity.findViewById(R.id.pp_link_tv)));
        assertEquals(body, MainTest.text(activity.findViewById(R.id.pp_body_tv)));
    }
}
