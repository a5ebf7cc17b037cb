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
        AppPreferences p = new AppPreferences(context);
        User user = new User(firebaseUser.getUid(), firebaseUser.getDisplayName(), p.getSavedNaissance(),
                p.getSavedSexe(), p.getSavedActivite(), p.getSavedMode(), p.getSavedUnitKg(), p.getSavedTaille(),
                p.getTailleFt(), p.getTailleIn(), p.getPoidDep(), p.getPoidDepEmp(), p.getSavedObj(),
                p.getSavedObjEmp(), p.getSavedDate(), p.getSavedDateFin(), p.getSavedMorphologie(), p.getPin(),
                p.getSavedPoid(), p.getHasReadWarn(), p.getInitialTime(), p.getHasReadTip1(), p.getHasReadTip2(),
                p.getHasReadTip3(), p.getHasReadTip4(), p.getTip1Time(), p.getTip2Time(), p.getTip3Time(),
                p.getTip4Time(), firebaseUser.getPhotoUrl() == null ? null : firebaseUser.getPhotoUrl().toString());
        user.setHasReadtipEndTime(p.getHasReadTipEndTime());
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
