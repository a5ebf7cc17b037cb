// Stand-in for Google Mobile Ads' LoadAdError (not the real library). Loads never fail here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
