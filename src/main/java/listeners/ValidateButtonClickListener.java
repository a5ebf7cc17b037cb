package listeners;

import android.view.View;
import android.widget.EditText;

import be.ralmero.imc.assistant.activities.InstallActivity;

/**
 * Click listener of the profile wizard's validate button. It hands its fields on, in constructor
 * order, to InstallActivity.validateFromActivity, with the clicked view last.
 */
public final class ValidateButtonClickListener implements View.OnClickListener {
    public final InstallActivity activity;
    public final EditText startDate;
    public final EditText obj;
    public final EditText objStone;
    public final EditText objEmp;
    public final EditText endDate;

    public ValidateButtonClickListener(InstallActivity activity, EditText startDate, EditText obj, EditText objStone, EditText objEmp, EditText endDate) {
        this.activity = activity;
        this.startDate = startDate;
        this.obj = obj;
        this.objStone = objStone;
        this.objEmp = objEmp;
        this.endDate = endDate;
    }

    @Override
    public final void onClick(View view) {
        InstallActivity.validateFromActivity(activity, startDate, obj, objStone, objEmp, endDate, view);
    }
}
