package security;

/**
 * Process-wide PIN lock flag. It starts locked, so the first screen opens the PIN screen when the
 * PIN option is on. Leaving with back and a wrong PIN lock it; a right PIN, a new PIN and a
 * finished PIN check unlock it.
 */
public class LoginState {

    private static boolean locked = true;

    public static void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    public static boolean isLocked() {
        return locked;
    }

    /**
     * The PIN check has been made (the PIN screen is open, or the user is active): no other PIN
     * screen opens until the app is locked again.
     */
    public static void resetPinCheck() {
        locked = false;
    }
}
