package contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contract that builds the intent to launch for a given input and parses the
 * result returned from it.
 *
 * @param <I> type as input to the contract to be used in building the intent
 * @param <O> type of parsed result of the contract
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Create an intent that can be used for Context.startActivityForResult
     *
     * @param context The Context to use for starting the Activity.
     * @param input   The input supplied to the contract
     * @return Intent that should be launched
     */
    public abstract Intent createIntent(Context context, I input);

    /**
     * Convert result obtained from {@link android.app.Activity#setResult} to the
     * {@code O} representation.
     *
     * This can be called regardless result status code as checking whether result is
     * acceptable or not is contract implementor responsibility.
     *
     * @param resultCode code returned via {@link android.app.Activity#setResult}
     * @param intent     intent returned as a part of {@link android.app.Activity#setResult}
     * @return parse result of the contract
     */
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Result that is available without launching an activity.
     *
     * @param context The Context to use.
     * @param input   The input supplied to the contract
     * @return {@code null} by default
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        // The base contract never has a result ready, so the intent must be launched. Subclasses
        // override this to answer without launching.
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    /**
     * A holder for a synchronously available result from an {@link ActivityResultContract}.
     *
     * @param <T> The type of the value of this result
     * @see ActivityResultContract#getSynchronousResult(Context, Object)
     */
    public static final class SynchronousResult<T> {
        /**
         * Stored exactly as given and may be null; getValue returns the same reference.
         */
        private final T value;

        /**
         * Create a new synchronous result
         */
        public SynchronousResult(T value) {
            this.value = value;
        }

        /**
         * The value for this result
         */
        public final T getValue() {
            return value;
        }
    }
}
