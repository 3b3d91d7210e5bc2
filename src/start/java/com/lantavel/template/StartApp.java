/*
 * Runs inside Robolectric's test runner with native graphics, so the launcher activity is built
 * for real and its view tree can be drawn into a bitmap. The server starts before any activity and
 * is stopped in finally, so it goes down even when launching or drawing throws. The printed texts
 * come from a depth-first walk of the decor view.
 */
package com.lantavel.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host (see README): launches the manifest's launcher
 * activity with the content server from stubs/ running, lets the splash run its course, prints
 * the texts the screen then shows and writes a picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher class is read from the manifest's launch intent, so no activity class
            // is named here.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Advances the main looper five seconds on its clock, running the messages the splash
            // posts with delays within that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            View screen = activity.getWindow().getDecorView();
            System.out.println("Started " + launcher.getSimpleName() + ", showing:");
            printTexts(screen);
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or empty TextView prints nothing. Hidden groups are still walked, but isShown
        // turns false for their children, so nothing under them prints.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
