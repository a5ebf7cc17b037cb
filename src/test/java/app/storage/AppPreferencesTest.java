/*
 * Tests of the reminder-day list in AppPreferences. The list is one string of French day names,
 * each ended by a semicolon. When nothing is saved it holds all seven days. Removing a day cuts it
 * out in place, and adding a day appends it at the end once, even when it is added twice.
 */
package app.storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void everyDayIsAReminderDayUntilOneIsRemoved() {
        assertEquals("lundi;mardi;mercredi;jeudi;vendredi;samedi;dimanche;", preferences.getReminderDays());

        preferences.removeReminderDay("mercredi");

        assertEquals("lundi;mardi;jeudi;vendredi;samedi;dimanche;", preferences.getReminderDays());
    }

    @Test
    public void aRemovedDayComesBackOnceAtTheEnd() {
        preferences.removeReminderDay("lundi");
        preferences.addReminderDay("lundi");
        preferences.addReminderDay("lundi");

        assertEquals("mardi;mercredi;jeudi;vendredi;samedi;dimanche;lundi;", preferences.getReminderDays());
    }
}
