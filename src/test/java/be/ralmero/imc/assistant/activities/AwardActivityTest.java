/*
 * Robolectric tests of the reward screen with the login state locked. A fresh screen shows the ad
 * banner and the reward button and hides the day total. A reward tap reopens the screen through a
 * started intent, and the reopened screen shows a five-day ad-free total, hides the ad and the
 * button, and refuses a second reward the same day. A dashboard built afterward also hides its ad.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import be.fancylab.imc.assistant.R;
import security.LoginState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AwardActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen built afterward starts from the same locked login
        // state.
        LoginState.setLocked(true);
    }

    @Test
    public void rewardGivesAdFreeDaysAndASecondRewardTodayIsRefused() {
        AwardActivity award = Robolectric.buildActivity(AwardActivity.class).setup().get();
        assertEquals(View.VISIBLE, award.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, award.findViewById(R.id.nbrDaysSum).getVisibility());
        assertEquals(View.VISIBLE, award.findViewById(R.id.rewardButton).getVisibility());

        // The stand-in's rewarded ad grants its reward when shown; the screen then reopens.
        award.findViewById(R.id.rewardButton).performClick();
        // The second screen is built from the intent the reward tap started, so its views reflect
        // what the reward saved rather than the first screen's state.
        Intent reopened = shadowOf(award).getNextStartedActivity();
        AwardActivity after = Robolectric.buildActivity(AwardActivity.class, reopened).setup().get();

        assertEquals("5", ((TextView) after.findViewById(R.id.nbrDaysSum)).getText().toString());
        assertEquals(View.GONE, after.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.canNotAskARewardToday).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.rewardButton).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.loadingPanel).getVisibility());

        // No ad is loaded today, so a tap earns nothing more.
        after.findViewById(R.id.rewardButton).performClick();
        // No started intent means the second tap did not reopen the screen, so no further reward
        // was granted.
        assertEquals(null, shadowOf(after).getNextStartedActivity());

        // A separately built dashboard checks that the ad-free state reaches screens other than
        // the reward screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }
}
