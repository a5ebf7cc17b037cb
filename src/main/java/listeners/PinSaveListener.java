/*
 * Each click on the PIN submit button becomes one static call to
 * AppPreferenceActivity.handlePinSubmitStatic, with the clicked view added as the last argument.
 * The listener holds no state of its own beyond the references it captures when it is built.
 */
package listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import be.ralmero.imc.assistant.activities.AppPreferenceActivity;

/**
 * Click listener of the PIN submit button. It hands its arguments on, in constructor order, to
 * AppPreferenceActivity.handlePinSubmitStatic.
 */
public final class PinSaveListener implements View.OnClickListener {
    public final AppPreferenceActivity activity;
    public final LinearLayout saveDelPinCode;
    public final LinearLayout saveDelPinConfirm;
    public final LinearLayout changePinCode;
    public final LinearLayout changePinConfirm;
    public final TextView saveDelPinEdit;
    /**
     * Kept as a Boolean array rather than a single Boolean, so the builder of the listener and
     * this listener share one mutable object. An entry written through either reference is seen by
     * both.
     */
    public final Boolean[] checkPin;
    public final LinearLayout pinSaved;
    public final Switch pinSwitch;
    public final LinearLayout changePinSaved;
    public final LinearLayout saveDelPinAction;
    public final TextView saveDelPinConfirmEdit;
    public final TextView changePinEdit;
    public final TextView changePinConfirmEdit;

    /**
     * Only stores the references. Nothing is checked for null here.
     */
    public PinSaveListener(AppPreferenceActivity activity, LinearLayout saveDelPinCode, LinearLayout saveDelPinConfirm, LinearLayout changePinCode, LinearLayout changePinConfirm, TextView saveDelPinEdit, Boolean[] checkPin, LinearLayout pinSaved, Switch pinSwitch, LinearLayout changePinSaved, LinearLayout saveDelPinAction, TextView saveDelPinConfirmEdit, TextView changePinEdit, TextView changePinConfirmEdit) {
        this.activity = activity;
        this.saveDelPinCode = saveDelPinCode;
        this.saveDelPinConfirm = saveDelPinConfirm;
        this.changePinCode = changePinCode;
        this.changePinConfirm = changePinConfirm;
        this.saveDelPinEdit = saveDelPinEdit;
        this.checkPin = checkPin;
        this.pinSaved = pinSaved;
        this.pinSwitch = pinSwitch;
        this.changePinSaved = changePinSaved;
        this.saveDelPinAction = saveDelPinAction;
        this.saveDelPinConfirmEdit = saveDelPinConfirmEdit;
        this.changePinEdit = changePinEdit;
        this.changePinConfirmEdit = changePinConfirmEdit;
    }

    @Override
    public final void onClick(View v) {
        // The arguments are matched by position, and many of them share a type (LinearLayout,
        // TextView). Two swapped views would still compile but would hand the wrong rows or fields
        // on, so any change to the parameter list must be mirrored here.
        AppPreferenceActivity.handlePinSubmitStatic(activity, saveDelPinCode, saveDelPinConfirm, changePinCode, changePinConfirm, saveDelPinEdit, checkPin, pinSaved, pinSwitch, changePinSaved, saveDelPinAction, saveDelPinConfirmEdit, changePinEdit, changePinConfirmEdit, v);
    }
}
