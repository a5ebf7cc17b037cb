/*
 * Decides whether a reminder should be shown today. isReminderDay checks the current weekday
 * against the saved day list, and isEncodedToday looks up a stored weight under today's date key.
 * Each check reads storage afresh, so every call reflects the latest settings and entries.
 */
package be.ralmero.imc.assistant.notifications;

import android.content.Context;

import app.storage.AppPreferences;
import app.storage.WeightRepository;

import java.util.Calendar;

class ReminderPolicy {
    private Context context;

    ReminderPolicy(Context context) {
        this.context = context;
    }

    // day is a Calendar.DAY_OF_WEEK value: 2 = Monday ... 7 = Saturday, anything else Sunday
    private boolean matchesDay(int day, String reminderDays) {
        // Each weekday is matched by a substring search for its French name in the saved list, so
        // separators and order in that string do not matter.
        switch (day) {
            case Calendar.MONDAY:
                if(reminderDays.contains("lundi")) return true;
                break;
            case Calendar.TUESDAY:
                if(reminderDays.contains("mardi")) return true;
                break;
            case Calendar.WEDNESDAY:
                if(reminderDays.contains("mercredi")) return true;
                break;
            case Calendar.THURSDAY:
                if(reminderDays.contains("jeudi")) return true;
                break;
            case Calendar.FRIDAY:
                if(reminderDays.contains("vendredi")) return true;
                break;
            case Calendar.SATURDAY:
                if(reminderDays.contains("samedi")) return true;
                break;
            default:
                if(reminderDays.contains("dimanche")) return true;
                break;
        }
        return false;
    }

    boolean isEncodedToday() {
        String today = getTodayDate();
        WeightRepository weightRepository = new WeightRepository(context);
        // The lookup key is the slash-separated date built by getTodayDate.
        return weightRepository.findWeightByDate(today) != null;
    }

    String getTodayDate() {
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        // Calendar months count from zero, hence the plus one.
        String month = String.valueOf((now.get(Calendar.MONTH) + 1));
        String day = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
        // Zero-padding gives fixed-width keys: month 3 and day 5 become 03 and 05, yielding
        // year/03/05.
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month.length() == 1) {
            month = "0" + month;
        }

        return year + "/" + month + "/" + day;
    }

    boolean isReminderDay() {
        final Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        AppPreferences appPreferences = new AppPreferences(context);
        String reminderDays = appPreferences.getReminderDays();
        // An empty day list means every day is a reminder day.
        if (reminderDays.isEmpty()) {
            return true;
        } else {
            return matchesDay(day, reminderDays);
        }
    }
}
