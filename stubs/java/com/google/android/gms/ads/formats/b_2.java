// Plain stand-in for the Google Mobile Ads native ad class b_2, kept in this project's stubs/.
// It fetches and shows nothing: it only holds the native ad image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class b_2 {

    // A native ad image.
    public abstract static class b_3 {

        // Its drawable.
        public abstract Drawable a();
    }
}
