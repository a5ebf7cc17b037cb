// Stand-in for Google Mobile Ads' LoadAdError (not the real library). Loads never fail here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    LoadAdError(String message) {
        super(message);
    }
}
