// Stand-in for Google Mobile Ads' RewardItem (not the real library).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();
}
