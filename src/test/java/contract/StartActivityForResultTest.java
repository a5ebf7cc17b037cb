/*
 * Checks that StartActivityForResult passes its input intent through as the launch intent and
 * wraps the result code and data in an ActivityResult; assertSame requires the very same intent
 * objects, not equal copies.
 */
package contract;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartActivityForResultTest {

    @Test
    public void launchesTheIntentAndWrapsTheResult() {
        StartActivityForResult contract = new StartActivityForResult();
        Intent input = new Intent("some.action");
        Intent data = new Intent().putExtra("answer", 42);

        assertSame(input, contract.createIntent(RuntimeEnvironment.getApplication(), input));
        ActivityResult result = contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertSame(data, result.getData());
    }
}
