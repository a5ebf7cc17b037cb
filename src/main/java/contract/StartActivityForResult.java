package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An {@link ActivityResultContract} that launches the given intent as is and wraps the
 * result code and data in an {@link ActivityResult}.
 * <p>
 * Input: Generic intent to be launched.
 * Output: An {@link ActivityResult}.
 */
public final class StartActivityForResult extends
        ActivityResultContract<Intent, ActivityResult> {

    public static final Companion Companion = new Companion(null);

    /**
     * Create an intent that can be used for Context.startActivityForResult
     *
     * @param context The Context to use for starting the Activity.
     * @param input   The intent to launch
     * @return Intent that should be launched
     */
    @Override
    public Intent createIntent(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The caller's intent is launched unchanged, so its action, extras and flags decide what
        // opens.
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The result code is not checked, so cancelled results are wrapped too and the intent may
        // be null. Receivers must read the code themselves.
        return new ActivityResult(resultCode, intent);
    }

    /**
     * Holder with no members.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
