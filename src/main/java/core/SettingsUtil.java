package core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rewarded-ad "ad-free days". Each reward adds its amount of days to the ad-free period, and one
 * reward may be asked per day. Both dates are kept in the default preferences as yyyy/MM/dd.
 */
public class SettingsUtil {

    /** Day the ad-free period ends (ads are back that day). */
    static final String REWARD_END_DATE = "rewardEndDate";
    /** Day the last reward was earned. */
    static final String REWARD_ASKED_DATE = "rewardAskedDate";

    /**
     * True while reward days remain: banners are hidden.
     */
    public static boolean loadNotifications(Activity activity, SharedPreferences prefs) {
        return getRewardDays(prefs, activity) > 0;
    }

    /**
     * True when no reward was earned today, so a reward may be asked.
     */
    public static boolean loadReminders(Activity activity, SharedPreferences prefs) {
        return !format(today()).equals(prefs.getString(REWARD_ASKED_DATE, ""));
    }

    /**
     * With no period, or one that has ended, the end date is today: 0 days left.
     */
    public static void applyDefaults(Activity activity, SharedPreferences prefs) {
        if (!prefs.contains(REWARD_END_DATE) || getRewardDays(prefs, activity) < 0) {
            prefs.edit().putString(REWARD_END_DATE, format(today())).apply();
        }
    }

    /**
     * Days from today to the end of the ad-free period (0 or less when none is running).
     */
    public static int getRewardDays(SharedPreferences prefs, Context context) {
        Calendar end = today();
        try {
            end.setTime(dateFormat().parse(prefs.getString(REWARD_END_DATE, format(end))));
        } catch (ParseException e) {
            return 0;
        }
        return (int) Math.round((end.getTimeInMillis() - today().getTimeInMillis()) / 86400000d);
    }

    /**
     * Adds amount days after the running period (or after today) and records today's reward.
     */
    public static void addRewardDays(int amount, Activity activity, SharedPreferences prefs) {
        Calendar end = today();
        end.add(Calendar.DAY_OF_MONTH, Math.max(getRewardDays(prefs, activity), 0) + amount);
        prefs.edit()
                .putString(REWARD_END_DATE, format(end))
                .putString(REWARD_ASKED_DATE, format(today()))
                .apply();
    }

    private static Calendar today() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    }

    private static String format(Calendar cal) {
        return dateFormat().format(cal.getTime());
    }
}
