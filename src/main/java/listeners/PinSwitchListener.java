package listeners;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import be.ralmero.imc.assistant.activities.AppPreferenceActivity;

/**
 * Checked-change listener of the PIN switch. It hands its seven layouts on, in constructor order,
 * to AppPreferenceActivity.updateLayoutsOnToggle.
 */
public final class PinSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout pinSaved;
    public final LinearLayout saveDelPinCode;
    public final LinearLayout saveDelPinConfirm;
    public final LinearLayout saveDelPinAction;
    public final LinearLayout changePinCode;
    public final LinearLayout changePinConfirm;
    public final LinearLayout changePinSaved;

    public PinSwitchListener(LinearLayout pinSaved, LinearLayout saveDelPinCode, LinearLayout saveDelPinConfirm, LinearLayout saveDelPinAction, LinearLayout changePinCode, LinearLayout changePinConfirm, LinearLayout changePinSaved) {
        this.pinSaved = pinSaved;
        this.saveDelPinCode = saveDelPinCode;
        this.saveDelPinConfirm = saveDelPinConfirm;
        this.saveDelPinAction = saveDelPinAction;
        this.changePinCode = changePinCode;
        this.changePinConfirm = changePinConfirm;
        this.changePinSaved = changePinSaved;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passed by position: on shows the code, confirm and action rows, off the code and action
        // rows only.
        AppPreferenceActivity.updateLayoutsOnToggle(pinSaved, saveDelPinCode, saveDelPinConfirm, saveDelPinAction, changePinCode, changePinConfirm, changePinSaved, buttonView, isChecked);
    }
}
