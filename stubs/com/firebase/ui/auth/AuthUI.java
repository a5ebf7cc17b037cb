// Stand-in for FirebaseUI's AuthUI (not the real library): the sign-in intent opens the local sign-in
// screen stand-in (KickoffActivity); signOut and delete end the FirebaseAuth stand-in's session and
// complete their task later, once the main thread is idle, as the library's network calls do.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {

    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        return endSessionLater();
    }

    public Task<Void> delete(Context context) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return Tasks.forException(
                    new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, "No currently signed in user."));
        }
        // The local account exists only as the session, so deleting it ends the session.
        return endSessionLater();
    }

    private static Task<Void> endSessionLater() {
        final TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                FirebaseAuth.getInstance().signOut();
                done.setResult(null);
                return false;
            }
        });
        return done.getTask();
    }

    /**
     * The application context, which FirebaseUI takes from the initialised Firebase app; with no
     * Firebase app here it is the process's current application.
     */
    private static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context for the sign-in screen", e);
        }
        throw new IllegalStateException("No application context for the sign-in screen");
    }

    public static final class IdpConfig {

        private IdpConfig() {
        }

        public static final class EmailBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    /** Every provider leads to the same local e-mail sign-in; the links and Smart Lock are unused. */
    public final class SignInIntentBuilder {

        private int theme;
        private int logo;

        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        public SignInIntentBuilder setTosUrl(String tosUrl) {
            return this;
        }

        public SignInIntentBuilder setPrivacyPolicyUrl(String privacyPolicyUrl) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Intent build() {
            return KickoffActivity.createIntent(applicationContext(), theme, logo);
        }
    }
}
