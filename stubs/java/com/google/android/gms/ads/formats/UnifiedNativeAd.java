// Plain stand-in for the Google Mobile Ads class of the same name, kept in this project's stubs/.
// It fetches and shows nothing: a native ad with fixed texts, one plain colour image and no video.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.k;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {

    private final k videoController = new k();

    public UnifiedNativeAd() {
    }

    // Destroy: nothing to release here.
    public void a() {
    }

    // Its video controller.
    public k l() {
        return videoController;
    }

    // Its images.
    public List<com.google.android.gms.ads.formats.b_2.b_3> g() {
        List<com.google.android.gms.ads.formats.b_2.b_3> images =
                new ArrayList<com.google.android.gms.ads.formats.b_2.b_3>();
        images.add(new com.google.android.gms.ads.formats.b_2.b_3() {
            @Override
            public Drawable a() {
                return new ColorDrawable(Color.LTGRAY);
            }
        });
        return images;
    }

    // Headline.
    public String e() {
        return "Stand-in ad";
    }

    // Body.
    public String c() {
        return "An ad would show here.";
    }

    // Call to action.
    public String d() {
        return "Open";
    }

    // The unified native ad load callback.
    public interface b_2 {
        void a(UnifiedNativeAd unifiedNativeAd);
    }
}
