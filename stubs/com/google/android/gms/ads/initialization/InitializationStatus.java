// Stand-in for Google Mobile Ads' InitializationStatus (not the real library): no adapter details.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
