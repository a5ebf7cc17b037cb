/*
 * Robolectric tests of ImcCalculator, run against a real InstallActivity so that string resources,
 * the comment label and the default shared preferences exist. They fix three rules: the BMI is
 * truncated to one decimal, a category's upper bound is inclusive, and the body-fat result depends
 * on the saved sex.
 */
package app.bmi;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.activities.InstallActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImcCalculatorTest {

    /** The wizard's layout holds the R.id.comment label that showCategory writes. */
    private final InstallActivity screen = Robolectric.buildActivity(InstallActivity.class).setup().get();
    /**
     * JUnit builds a fresh test instance for each test, so each test gets its own activity and
     * calculator.
     */
    private final ImcCalculator calculator = new ImcCalculator(screen);

    @Test
    public void bmiIsTruncatedToOneDecimal() {
        // 80 / 1.8² = 24.69
        assertEquals(24.6, ImcCalculator.computeImc(180, 80f), 0.0001);
    }

    @Test
    public void categoryUpperBoundsAreInclusive() {
        // 25.0 lies exactly on the bound and still reads normal, while 25.1 already falls in the
        // next band. The label left in R.id.comment is the one from the last call.
        assertEquals(screen.getString(R.string.normal), calculator.showCategory(25.0));
        assertEquals(screen.getString(R.string.embonpoint), calculator.showCategory(25.1));
        assertEquals(screen.getString(R.string.embonpoint), ((TextView) screen.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void bodyFatFollowsTheSavedSex() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // commit is used rather than apply, so the sex is written before computeBodyFatPercent
        // reads it. With a BMI of 25 and an age of 40, sex 1 gives 23.0 and sex 0 gives 33.8, a
        // gap of 10.8 points.
        prefs.edit().putInt(screen.getString(R.string.saved_sexe), 1).commit();
        assertEquals(23.0, calculator.computeBodyFatPercent(prefs, 25, 40), 0.0001);
        prefs.edit().putInt(screen.getString(R.string.saved_sexe), 0).commit();
        assertEquals(33.8, calculator.computeBodyFatPercent(prefs, 25, 40), 0.0001);
    }
}
