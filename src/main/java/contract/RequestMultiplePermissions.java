package contract;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.RangesKt;

/**
 * An {@link ActivityResultContract} to request the permission for multiple permissions.
 * <p>
 * Input: An array of permissions
 * Output: The result of the permission requests in a map which indicates whether the
 * permission was granted or not.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {

    /**
     * Single holder for the static intent factory; it keeps no state.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Create an intent that can be used for Context.startActivityForResult
     *
     * @param context The Context to use for starting the Activity.
     * @param input   The permissions to request
     * @return Intent that should be launched
     */
    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return Companion.createIntent(input);
    }

    /**
     * Maps each requested permission to whether it was granted; empty unless the
     * result is {@link android.app.Activity#RESULT_OK} with permissions and grant results.
     *
     * @param resultCode code returned via {@link android.app.Activity#setResult}
     * @param intent     intent returned as a part of {@link android.app.Activity#setResult}
     * @return parse result of the contract
     */
    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Any non-OK code, including a cancelled request, gives an empty map rather than partial
        // results.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }

        if (intent == null) {
            return MapsKt.emptyMap();
        }

        // The PERMISSIONS key is the same one Companion.createIntent writes.
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

        if (grantResults == null || permissions == null) {
            return MapsKt.emptyMap();
        }

        // Only a grant code of 0 (PERMISSION_GRANTED) becomes true, so [0, -1] gives [true,
        // false].
        Collection result = new ArrayList(grantResults.length);
        int i = 0;

        for (int count = grantResults.length; i < count; ++i) {
            int element = grantResults[i];
            result.add(element == PackageManager.PERMISSION_GRANTED);
        }

        // Permissions and results are paired by index.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.toList(permissions), result));
    }

    /**
     * Returns an empty map for no permissions, a map of all permissions to {@code true}
     * when every one is already granted, and {@code null} otherwise.
     */
    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request is answered at once with an empty map, and nothing is launched.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        } else {
            ActivityResultContract.SynchronousResult output = null;
            boolean allGranted = true;
            String[] permissions = input;
            int count = input.length;

            for (int index = 0; index < count; index++) {
                String permission = permissions[index];
                // The loop stops at the first result that is not PERMISSION_GRANTED. Output then
                // stays null, so the request has to be launched.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                // Capacity is mapCapacity(n), but never below 16. Keys keep input order, and a
                // permission listed twice ends up as one entry.
                Map result = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
                String[] keys = input;
                int keyCount = input.length;

                for (int index = 0; index < keyCount; ++index) {
                    String element = keys[index];
                    Pair entry = TuplesKt.to(element, true);
                    result.put(entry.getFirst(), entry.getSecond());
                }

                output = new ActivityResultContract.SynchronousResult<>(result);
            }

            return output;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the static field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * @return an intent for launching the requested permissions.
         */
        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // Only the permission names go into the intent; parseResult reads the same key back
            // later.
            Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS"))
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
            return intent;
        }
    }
}
