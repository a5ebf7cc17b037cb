/*
 * Shows how many reward days the user has and lets them earn more by watching a rewarded ad.
 * onCreate sets up navigation and the banner, starts loading a rewarded ad unless ads are
 * disabled, and shows the current day count. The rewardedAd field links the steps: the load
 * callback sets it, the full-screen callbacks clear it, and a click shows it if it is set or
 * starts a new load if not. Earning the reward adds days through SettingsUtil and then replaces
 * the screen.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import be.fancylab.imc.assistant.R;

import core.AdLoader;

import app.navigation.NavigationHelper;

import app.bmi.AnalyticsTracker;

public class AwardActivity extends BaseActivity {

    /**
     * Stays null until a load succeeds, and goes back to null after a failed load or any
     * full-screen callback, so each loaded ad is shown at most once.
     */
    private RewardedAd rewardedAd;

    /**
     * callback action on award button click
     */
    private void showRewardedAd(View view) {
        if (rewardedAd != null) {
            // Inside the anonymous listener `this` means the listener, so the activity is kept
            // here in two locals for the SettingsUtil call and the Intent.
            AwardActivity self = this;
            Activity activityContext = this;
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("AWARD", "The user earned the reward.");
                    // Adds rewardItem.getAmount() days through prefs before the restart, so the
                    // new screen reads the updated total.
                    core.SettingsUtil.addRewardDays(rewardItem.getAmount(), self, prefs);
                    // Replaces this screen after the reward is applied, so onCreate recomputes
                    // the day count and the button state.
                    Intent intent = new Intent(activityContext, AwardActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // A click that comes before the load has finished starts another load, which shows the
            // loading panel again when remindersEnabled is true.
            Log.d("AWARD", "The rewarded ad wasn't ready yet.");
            loadRewardedAd();
        }
    }

    /**
     * Loads the rewarded ad if a reward may still be asked today.
     */
    private void loadRewardedAd() {
        // When remindersEnabled is false nothing is loaded, so rewardedAd stays null and onCreate
        // shows the can-not-ask message instead.
        if(remindersEnabled) {
            // This spinner is captured by the load callback, which hides it when the load
            // ends.
            LinearLayout reward = findViewById(R.id.loadingPanel);
            reward.setVisibility(View.VISIBLE);
            // The load runs asynchronously, so these callbacks fire after onCreate has already
            // hidden the button.
            RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("AWARD", loadAdError.toString());
                            Toast.makeText(AwardActivity.this, "Ad failed to load", Toast.LENGTH_SHORT).show();
                            // The button comes back, so a click retries the load.
                            rewardedAd = null;
                            findViewById(R.id.rewardButton).setVisibility(View.VISIBLE);
                            reward.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd loadedAd) {
                            rewardedAd = loadedAd;
                            TextView rewardButton = findViewById(R.id.rewardButton);
                            // The button only reappears while remindersEnabled is still true;
                            // otherwise the ad is kept but the spinner is left as it is.
                            if(remindersEnabled) {
                                rewardButton.setVisibility(View.VISIBLE);
                                reward.setVisibility(View.GONE);
                            }
                            // Every full-screen outcome clears rewardedAd, so the next click
                            // triggers a fresh load and never reuses an ad that was already shown.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("AWARD", "Ad dismissed fullscreen content.");
                                    rewardedAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.e("AWARD", "Ad failed to show fullscreen content.");
                                    rewardedAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("AWARD", "Ad showed fullscreen content.");
                                    rewardedAd = null;
                                }
                            });
                            Log.d("AWARD", "Ad was loaded.");
                        }
                    });
        }
    }

    /**
     * Cta to remove ads
     */
    public void gotoRemoveAds(View button) {
        // Opens PremiumActivity without a transition animation; this screen is not finished and
        // remains below it.
        Intent intent = new Intent(this, PremiumActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award);
        applyDarkLayout(darkTheme);
        new AnalyticsTracker(this)
                .setScreen("AWARD");

        NavigationHelper navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawer();
        navigationHelper.bindNavButtons();

        // Worked case: isAdsDisabled false and notificationsEnabled true hides the banner, but the
        // reward section stays and the rewarded ad still loads, because the second check tests
        // only isAdsDisabled.
        Boolean isAdsDisabled = prefs.getBoolean("isAdsDisabled", false);
        LinearLayout reward = findViewById(R.id.reward);
        AdView mAdView = findViewById(R.id.adView);
        if (isAdsDisabled || notificationsEnabled) {
            mAdView.setVisibility(View.GONE);
        }
        else {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(mAdView);
        }

        if (isAdsDisabled) {
            reward.setVisibility(View.GONE);
        }
        else {
            android.util.Log.i("IMC_ASSISTANT", "Load rewards");
            loadRewardedAd();
        }


        TextView  rewardButton = findViewById(R.id.rewardButton);
        // Hidden until a load ends; the load callbacks show it.
        rewardButton.setVisibility(View.GONE);
        AwardActivity self = this;
        rewardButton.setOnClickListener(v -> { self.showRewardedAd(v); });

        // When notificationsEnabled is set, the button label changes to the moreDays string; its
        // visibility is not affected.
        if(notificationsEnabled) {
            android.util.Log.i("IMC_ASSISTANT", "rewardButton");
            rewardButton.setText(this.getString(R.string.moreDays));
        }

        // Overrides what loadRewardedAd set: the spinner is hidden and the message is shown, since
        // no load was started.
        if (!remindersEnabled) {
            android.util.Log.i("IMC_ASSISTANT", "canNotAskARewardToday");
            rewardButton.setVisibility(View.GONE);
            TextView canNotAsk = findViewById(R.id.canNotAskARewardToday);
            LinearLayout loading = findViewById(R.id.loadingPanel);
            loading.setVisibility(View.GONE);
            canNotAsk.setVisibility(View.VISIBLE);
        }

        // The count is shown only when it is positive; for 0 or less, both the label and the
        // number are hidden, and for 3 the number reads "3".
        int nbrDays = core.SettingsUtil.getRewardDays(prefs, this);
        TextView tv = findViewById(R.id.nbrDaysText);
        TextView span = findViewById(R.id.nbrDaysSum);
        if(nbrDays > 0) {
            span.setText(nbrDays+"");
        }
        else {
            span.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the exit animation every time the screen pauses, in line with the
        // zero-animation starts used elsewhere here.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
