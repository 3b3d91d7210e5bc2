// Plain stand-in for the Google Mobile Ads video controller class (k), kept in this project's
// stubs/. It fetches and shows nothing: the stand-in ads carry no video, so it only keeps the
// callbacks it is given.
package com.google.android.gms.ads;

public class k {

    private a_2 callbacks;

    // Has video: never, here.
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    // Video callbacks.
    public abstract static class a_2 {

        // Video ended.
        public void a() {
        }
    }
}
