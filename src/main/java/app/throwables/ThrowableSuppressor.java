package app.throwables;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

/**
 * Reaches Throwable.addSuppressed through reflection. When no such method is found, addSuppressed
 * here does nothing.
 */
public class ThrowableSuppressor {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressedMethod = SuppressionMethods.addSuppressedMethod;
            // Null when the lookup found no match, and the exception is then dropped without
            // notice.
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable th) {
            // Anything thrown inside the block propagates unchanged, checked or not, and is never
            // wrapped.
            throw rethrow(th);
        }
    }

    public Random defaultPlatformRandom() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Holder class: its static lookups run once, on first access to its fields.
     */
    private static final class SuppressionMethods {
        public static final SuppressionMethods INSTANCE = new SuppressionMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method method;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                method = methods[i];
                // A method must match by name and then pass the parameter-type check against
                // Throwable.
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method;
            Method suppressedGetter = null;
            for (Method candidate : methods) {
                // Takes the first method with this name, with no check on its parameters; null if
                // none exists.
                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    suppressedGetter = candidate;
                    break;
                }
            }
            getSuppressedMethod = suppressedGetter;
        }
    }
}
