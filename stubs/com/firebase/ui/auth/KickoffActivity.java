// Stand-in for FirebaseUI's sign-in screen (not the real library): a plain e-mail form that signs a
// local account in with the FirebaseAuth stand-in and returns RESULT_OK; back returns RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class KickoffActivity extends Activity {

    private static final String EXTRA_THEME = "com.firebase.ui.auth.extra_theme";
    private static final String EXTRA_LOGO = "com.firebase.ui.auth.extra_logo";

    /**
     * Only a theme and a logo are passed, whereas FirebaseUI builds this intent from its full flow
     * parameters, such as the chosen providers.
     */
    static Intent createIntent(Context context, int theme, int logo) {
        return new Intent(context, KickoffActivity.class)
                .putExtra(EXTRA_THEME, theme)
                .putExtra(EXTRA_LOGO, logo);
    }

    /**
     * Signs the local account of this e-mail in: uid derived from the e-mail, display name its
     * local part, no photo. Used by the sign-in button.
     */
    public static FirebaseUser signInLocally(String email) {
        // No credential is checked and no server is asked, unlike Firebase Auth; the account
        // exists only in memory.
        FirebaseUser user = new LocalUser(email.trim());
        FirebaseAuth.getInstance().updateCurrentUser(user);
        return user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            layout.addView(logoView);
        }

        final EditText emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setSingleLine(true);
        layout.addView(emailField, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> {
            String email = emailField.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailField.setError("Enter a valid e-mail address");
                return;
            }
            signInLocally(email);
            setResult(RESULT_OK, new IdpResponse(email, null).toIntent());
            finish();
        });
        layout.addView(signInButton);

        setContentView(layout);
    }

    /** The local account: no password, no photo. */
    private static final class LocalUser extends FirebaseUser {

        private final String email;

        LocalUser(String email) {
            this.email = email;
        }

        @Override
        public String getUid() {
            // A name-based UUID of the lower-cased e-mail with its dashes removed, so the same
            // address in any letter case always gives the same 32-character uid; Firebase assigns
            // uids on its server.
            return UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getDisplayName() {
            int at = email.indexOf('@');
            return at > 0 ? email.substring(0, at) : email;
        }

        @Override
        public Uri getPhotoUrl() {
            return null;
        }
    }
}
