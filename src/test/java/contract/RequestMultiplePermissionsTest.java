/*
 * Checks the RequestMultiplePermissions contract in both directions. The intent it builds carries
 * the requested names under the androidx permissions extra. A result intent holding names and
 * grant codes in parallel arrays is turned into a map from each name to whether it was granted.
 * The second test covers getSynchronousResult: it is expected to give null while any requested
 * permission is missing, and a full map once every one is granted in Robolectric.
 */
package contract;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestMultiplePermissionsTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};

    @Test
    public void mapsGrantedAndDeniedPermissions() {
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        Intent request = contract.createIntent(RuntimeEnvironment.getApplication(), PERMISSIONS);
        // Builds the answer a permission dialog would return: the request's own name array, with
        // grant codes at matching indexes (CAMERA granted, READ_CONTACTS denied).
        Intent result = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"))
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        Map<String, Boolean> granted = contract.parseResult(Activity.RESULT_OK, result);

        // The request keeps the order given, and the result codes are laid out in that same order.
        assertArrayEquals(PERMISSIONS, request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"));
        assertEquals(Boolean.TRUE, granted.get(Manifest.permission.CAMERA));
        assertEquals(Boolean.FALSE, granted.get(Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void answersAtOnceOnlyWhenAllAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        RequestMultiplePermissions contract = new RequestMultiplePermissions();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Only one of the two permissions is granted, so no synchronous answer is expected.
        assertNull(contract.getSynchronousResult(app, PERMISSIONS));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With both granted, getValue() is called without a null check, and the map should hold
        // one entry for each of the two names.
        Map<String, Boolean> all = contract.getSynchronousResult(app, PERMISSIONS).getValue();
        assertEquals(2, all.size());
        assertEquals(Boolean.TRUE, all.get(Manifest.permission.READ_CONTACTS));
    }
}
