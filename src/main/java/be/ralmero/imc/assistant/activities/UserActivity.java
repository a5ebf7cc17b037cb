/*
 * Profile screen for the Firebase-authenticated user, with sign-out and account deletion. onCreate
 * sets the layout, binds the annotated views, fills the photo, email and name, and applies the PIN
 * lock, theme and navigation. It then shows either the connected or the not-connected panel.
 * Signing out and deleting both empty the local weights table. Once the auth task succeeds, the
 * callback returns to the connection screen. Deletion also removes the remote weights and the user
 * record first, and then runs the sign-out path.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import be.fancylab.imc.assistant.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.navigation.NavigationHelper;

import app.storage.AppPreferences;

import app.storage.WeightDbHelper;

import com.firebase.ui.auth.AuthUI;

import com.google.android.gms.tasks.OnFailureListener;

import com.google.android.gms.tasks.OnSuccessListener;

import cloud.SessionManager;

import cloud.UserHelper;

import images.ImageOptions;

public class UserActivity extends BaseActivity {

    /**
     * These fields are filled by the view binding in UserActivity_ViewBinding and cleared again
     * when it unbinds.
     */
    @BindView(R.id.profile_activity_imageview_profile) ImageView imageViewProfile;
    @BindView(R.id.profile_activity_edit_text_username) TextView textInputEditTextUsername;
    @BindView(R.id.profile_activity_text_view_email) TextView textViewEmail;

    NavigationHelper navigationHelper;

    /**
     * Steps run in order: local weights are deleted, then remote weights, then the user record,
     * then the auth account. Each step is tried only while a user is signed in. A failure to
     * delete the user record shows a toast but does not stop the later steps.
     */
    private void deleteAccount() {
        if (this.getCurrentUser() != null) {

            WeightDbHelper mDbHelp = new WeightDbHelper(this);
            SQLiteDatabase db = mDbHelp.getWritableDatabase();

            db.delete("weights", null, null);
            mDbHelp.close();

            SessionManager.deleteAllWeights(getApplicationContext());

            if (this.getCurrentUser()!=null) {
                UserHelper.deleteUser(this.getCurrentUser().getUid())
                        .addOnFailureListener(this.createDeleteErrorCallback());
            }
            AuthUI.getInstance().delete(this).addOnSuccessListener(this, createSignInCallback(20));

            signOut();
        }
    }

    /**
     * onCreate sets a content view only when this returns a non-zero layout id.
     */
    public int getLayoutId(){
        return R.layout.activity_user;
    }

    @Override
    protected FirebaseUser getCurrentUser(){return FirebaseAuth.getInstance().getCurrentUser();}

    @Override
    protected Boolean isLoggedIn(){ return this.getCurrentUser() != null; }

    private void setupTitleBar() {
        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.cloud));
        navigationHelper.bindNavButtons();
    }

    /**
     * Every stored preference is cleared except the ads-disabled flag. That flag is read first and
     * written back afterwards, so a purchase made earlier survives signing out.
     */
    private void signOut() {
        if (this.getCurrentUser() != null) {
            WeightDbHelper mDbHelp = new WeightDbHelper(this);
            SQLiteDatabase db = mDbHelp.getWritableDatabase();
            db.delete("weights", null, null);
            mDbHelp.close();

            // clear settings but keep the ads flag
            Boolean adDisabled = prefs.getBoolean("isAdsDisabled", false);

            AppPreferences appPreferences = new AppPreferences(this);
            appPreferences.clearPreferences();

            SharedPreferences.Editor editor = prefs.edit();

            editor.putBoolean("isAdsDisabled", adDisabled);


            editor.apply();

            AuthUI.getInstance().signOut(this).addOnSuccessListener(this, createSignInCallback(10));
        }
    }

    // Returns to the connection screen once the task succeeds
    private OnSuccessListener<Void> createSignInCallback(final int action){
        return new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Intent intent = new Intent(UserActivity.this, ConnectionActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        };
    }

    /**
     * Fields fall back to placeholder strings when the user's value is null or empty. The photo is
     * loaded only when a URL exists, so otherwise the layout's default image stays.
     */
    private void loadProfile() {
        if (this.getCurrentUser() != null) {

            if (this.getCurrentUser().getPhotoUrl() != null) {
                Glide.with(this)
                        .load(this.getCurrentUser().getPhotoUrl())
                        .apply(ImageOptions.profileOptions())
                        .into(this.imageViewProfile);
            }

            // No Email
            String email = TextUtils.isEmpty(this.getCurrentUser().getEmail()) ? getString(R.string.info_no_email_found) : this.getCurrentUser().getEmail();
            this.textViewEmail.setText(email);
            String username = TextUtils.isEmpty(this.getCurrentUser().getDisplayName()) ? getString(R.string.info_no_username_found) : this.getCurrentUser().getDisplayName();
            this.textInputEditTextUsername.setText(username);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getLayoutId() != 0) {
            setContentView(this.getLayoutId());
        }

        // Binding must come after setContentView, because it looks the views up in the content
        // that was just set. loadProfile relies on the bound fields, so it runs after this.
        ButterKnife.bind(this);

        loadProfile();
        checkPinLock(this);
        applyDarkLayout(this.darkTheme);
        setupTitleBar();

        // manage access to the screen based on parameters
        String from = getIntent().getStringExtra("from");

        View manageButton = findViewById(R.id.profile_activity_button_manage);

        // The null check comes first because the extra is absent when the screen is opened without
        // it. The manage button shows only when the value is exactly "mesure".
        if (null!=from &&  from.equals("mesure")) {
            manageButton.setVisibility(View.VISIBLE);
        }
        else {
            manageButton.setVisibility(View.GONE);
        }

        LinearLayout connectedPanel = findViewById(R.id.profile_connected);
        LinearLayout notConnectedPanel = findViewById(R.id.profile_notconnected);

        if (isLoggedIn()) {
            connectedPanel.setVisibility(View.VISIBLE);
            notConnectedPanel.setVisibility(View.GONE);
        }
        else {
            connectedPanel.setVisibility(View.GONE);
            notConnectedPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The " (1)" suffix tells this failure apart from other toasts that show the same
     * unknown-error message.
     */
    protected OnFailureListener createDeleteErrorCallback(){
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.error_unknown_error) + " (1)",
                        Toast.LENGTH_LONG).show();
            }
        };
    }


    /**
     * A negative button with a null listener just closes the dialog. Only "yes" leads to
     * deleteAccount.
     */
    @OnClick
    public void onClickDeleteButton() {
        //delete user
        new AlertDialog.Builder(this)
                .setMessage(R.string.popup_message_confirmation_delete_account)
                .setPositiveButton(R.string.popup_message_choice_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteAccount();
                    }
                })
                .setNegativeButton(R.string.popup_message_choice_no, null)
                .show();
    }

    @OnClick
    public void onClickSignOutButton() {
        this.signOut();
    }

}
