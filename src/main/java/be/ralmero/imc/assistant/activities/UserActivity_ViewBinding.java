/*
 * Connects UserActivity to its layout. The constructor assigns the three profile views to the
 * activity's fields and attaches click listeners that call the sign-out and delete handlers. Each
 * lookup is a required one. unbind detaches the listeners and nulls every reference, and it may
 * run only once.
 */
package be.ralmero.imc.assistant.activities;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import be.fancylab.imc.assistant.R;

import butterknife.Unbinder;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners later.
     */
    private View viewSignOut;
    private View viewDelete;

    public UserActivity_ViewBinding(UserActivity target, View source) {
        this.target = target;

        View view;
        target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.profile_activity_imageview_profile, "field 'imageViewProfile'", ImageView.class);
        target.textInputEditTextUsername = Utils.findRequiredViewAsType(source, R.id.profile_activity_edit_text_username, "field 'textInputEditTextUsername'", TextView.class);
        target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.profile_activity_text_view_email, "field 'textViewEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.profile_activity_button_sign_out, "method 'onClickSignOutButton'");
        viewSignOut = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks triggers a
        // single sign-out.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClickSignOutButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_activity_button_delete, "method 'onClickDeleteButton'");
        viewDelete = view;
        // The same debouncing keeps a double tap from opening two delete confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClickDeleteButton();
            }
        });
    }

    public void unbind() {
        UserActivity target = this.target;
        // The target being null means unbind already ran, so a second call fails instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewProfile = null;
        target.textInputEditTextUsername = null;
        target.textViewEmail = null;

        viewSignOut.setOnClickListener(null);
        viewSignOut = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
