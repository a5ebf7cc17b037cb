// Stand-in for FirebaseUI's IdpResponse (not the real library): the result the sign-in screen
// stand-in (KickoffActivity) returns. No result intent (back pressed) gives null, as in FirebaseUI.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private static final String EXTRA_EMAIL = "com.firebase.ui.auth.extra_idp_response_email";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.extra_idp_response_error_code";
    private static final String EXTRA_ERROR_MESSAGE = "com.firebase.ui.auth.extra_idp_response_error_message";

    /**
     * Only the e-mail and the error are kept; the FirebaseUI class also carries the sign-in
     * provider, its tokens and whether the user is new.
     */
    private final String email;
    private final FirebaseUiException error;

    IdpResponse(String email, FirebaseUiException error) {
        this.email = email;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null
                || !(resultIntent.hasExtra(EXTRA_EMAIL) || resultIntent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        FirebaseUiException error = null;
        if (resultIntent.hasExtra(EXTRA_ERROR_CODE)) {
            error = new FirebaseUiException(
                    resultIntent.getIntExtra(EXTRA_ERROR_CODE, ErrorCodes.UNKNOWN_ERROR),
                    resultIntent.getStringExtra(EXTRA_ERROR_MESSAGE));
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_EMAIL), error);
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        if (email != null) {
            intent.putExtra(EXTRA_EMAIL, email);
        }
        if (error != null) {
            intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode());
            intent.putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
        }
        return intent;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
