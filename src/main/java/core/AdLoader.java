package core;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner ad into the screen's AdView.
 */
public class AdLoader {

    public AdLoader(Context context) {
    }

    public void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
