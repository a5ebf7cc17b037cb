package cloud;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.storage.AppPreferences;
import be.ralmero.imc.assistant.model.User;

/**
 * Cloud session helpers for the screens: whether a user is signed in, the profile push to the
 * user document, and the back stack reset after a sign-in.
 */
public class ActivityHelper {

    public static boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * Writes the profile held in the preferences to the user document and stamps the cloud update
     * time. No-op when signed out.
     */
    public static void syncPreferences(Context context) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) return;
        AppPreferences appPreferences = new AppPreferences(context);
        User user = new User(firebaseUser.getUid(), firebaseUser.getDisplayName(),
                appPreferences.getSavedNaissance(), appPreferences.getSavedSexe(),
                appPreferences.getSavedActivite(), appPreferences.getSavedMode(),
                appPreferences.getSavedUnitKg(), appPreferences.getSavedTaille(),
                appPreferences.getTailleFt(), appPreferences.getTailleIn(), appPreferences.getPoidDep(),
                appPreferences.getPoidDepEmp(), appPreferences.getSavedObj(), appPreferences.getSavedObjEmp(),
                appPreferences.getSavedDate(), appPreferences.getSavedDateFin(),
                appPreferences.getSavedMorphologie(), appPreferences.getPin(), appPreferences.getSavedPoid(),
                appPreferences.getHasReadWarn(), appPreferences.getInitialTime(),
                appPreferences.getHasReadTip1(), appPreferences.getHasReadTip2(),
                appPreferences.getHasReadTip3(), appPreferences.getHasReadTip4(),
                appPreferences.getTip1Time(), appPreferences.getTip2Time(), appPreferences.getTip3Time(),
                appPreferences.getTip4Time(),
                firebaseUser.getPhotoUrl() == null ? null : firebaseUser.getPhotoUrl().toString());
        user.setHasReadtipEndTime(appPreferences.getHasReadTipEndTime());
        CloudStore.getUserDocument().set(user);
        SessionManager.stampUpdateTime();
    }

    /**
     * Finishes every screen of the task below and including this one.
     */
    public static void clearBackStack(Activity activity) {
        activity.finishAffinity();
    }
}
