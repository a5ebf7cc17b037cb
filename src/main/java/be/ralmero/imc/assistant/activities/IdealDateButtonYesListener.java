package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;

/**
 * "Yes" answer from the calculator button: fills the goal date from the held weight and date
 * fields.
 */
class IdealDateButtonYesListener implements DialogInterface.OnClickListener {
    final IdealDateButtonHelper buttonHelper;

    IdealDateButtonYesListener(IdealDateButtonHelper buttonHelper) {
        this.buttonHelper = buttonHelper;
    }

    /**
     * The argument order must match calculateEndDate: dates and kg fields, then pounds, then stone
     * fields.
     */
    public void onClick(DialogInterface dialog, int which) {
        buttonHelper.activity.calculateEndDate(buttonHelper.dateDepart, buttonHelper.poid,
                buttonHelper.obj, buttonHelper.dateFin, buttonHelper.poidEmp,
                buttonHelper.objEmp, buttonHelper.objStone,
                buttonHelper.objPounds, buttonHelper.poidDebStone, buttonHelper.poidDebPounds);
    }
}
