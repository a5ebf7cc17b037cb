package bmi;

import android.app.Activity;

import com.google.firebase.FirebaseApp;

/**
 * Initialises the default FirebaseApp before the first Firebase use.
 */
public class AppInitializer {

    public static FirebaseApp init(Activity activity) {
        return FirebaseApp.initializeApp(activity);
    }
}
