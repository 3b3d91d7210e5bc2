/*
 * Tests CrossPromoParser against small app lists written to temporary XML files, whose file URLs
 * replace the parser's xmlUrl. The parser drops the entry whose store link points to this app's
 * own package, and throws when no other app remains. It also reads a oneApp element into separate
 * fields.
 */
package com.lantavel.template.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoParserTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * An entry for this app itself, using the package name of the R class, which the parser must
     * leave out of its lists.
     */
    private static final String OWN = "<app title=\"Photo Keyboard\" gameIconLink=\"own.png\" googlePlayLink=\""
            + STORE + "com.tupe.my.photo.emoji.keyboard\"/>";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void failsWhenOnlyThisAppOrNothingIsListed() throws Exception {
        for (String apps : new String[] {OWN, ""}) {
            CrossPromoParser parser = parser(apps);
            // Both an own-app-only list and an empty list must throw, leaving appCount at 0.
            assertThrows(Exception.class, () -> parser.loadFromServer(context));
            assertEquals(0, parser.appCount);
        }
    }

    @Test
    public void listsTheOtherApps() throws Exception {
        CrossPromoParser parser = parser(OWN + "<app title=\"Neon\" gameIconLink=\"neon.png\" googlePlayLink=\""
                + STORE + "com.example.neon\"/>");
        parser.loadFromServer(context);

        assertEquals(1, parser.appCount);
        assertEquals(Arrays.asList("Neon"), parser.appTitles);
        assertEquals(Arrays.asList("neon.png"), parser.iconLinks);
        assertEquals(Arrays.asList(STORE + "com.example.neon"), parser.appLinks);
    }

    @Test
    public void showsTheOneAppPromotedFromAnotherApp() throws Exception {
        CrossPromoParser parser = parser("<app title=\"Neon\" gameIconLink=\"neon.png\" googlePlayLink=\"" + STORE
                + "com.example.neon\"/><oneApp title=\"Forest\" promoGraphic=\"forest.png\" googlePlayLink=\""
                + STORE + "com.example.forest\"/>");
        parser.loadFromServer(context);

        // The oneApp element sets oneAppVisible to 1 and its title is read into oneAppTitle; this
        // list holds no entry for this app.
        assertEquals(1, parser.oneAppVisible);
        assertEquals("Forest", parser.oneAppTitle);
    }

    private CrossPromoParser parser(String apps) throws Exception {
        File xml = File.createTempFile("apps", ".xml", context.getCacheDir());
        Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><apps>" + apps + "</apps>")
                .getBytes(StandardCharsets.UTF_8));
        // xmlUrl is set after construction and before loadFromServer, so the parser reads the
        // local file through its file URL.
        CrossPromoParser parser = new CrossPromoParser(context, 0);
        parser.xmlUrl = xml.toURI().toURL().toString();
        return parser;
    }
}
