// Plain stand-in for the Google Mobile Ads class of the same name, kept in this project's stubs/.
// It fetches and shows nothing: it is the base of ad event listeners, each event a no-op.
package com.google.android.gms.ads;

public abstract class AdListener {

    // Clicked.
    public void H() {
    }

    // Closed.
    public void a() {
    }

    // Impression recorded.
    public void b() {
    }

    // Left the application.
    public void c() {
    }

    // Loaded.
    public void d() {
    }

    // Opened.
    public void e() {
    }

    // Failed to load.
    public void onAdFailedToLoad(int errorCode) {
    }
}
