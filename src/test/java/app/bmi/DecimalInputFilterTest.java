package app.bmi;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {

    @Test
    public void typingPastTheDigitLimitsIsRefused() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new DecimalInputFilter(3, 1)});

        field.setText("120");
        field.getText().append("4");
        assertEquals("120", field.getText().toString());

        field.getText().append(",5");
        field.getText().append("6");
        assertEquals("120,5", field.getText().toString());

        field.setText("80.25");
        assertEquals("", field.getText().toString());
    }
}
