/*
 * Handles the Yes button of the end-date field's question by passing the ten fields stored on
 * IdealDateDialogListener, in calculateEndDate order, to SettingsActivity.calculateEndDate. That
 * call writes the end date and then saves the measures.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;

class IdealDateYesListener implements DialogInterface.OnClickListener {
    final IdealDateDialogListener dialogListener;

    IdealDateYesListener(IdealDateDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialogListener.activity.calculateEndDate(dialogListener.dateDepart, dialogListener.poid,
                dialogListener.obj, dialogListener.dateFin, dialogListener.poidEmp,
                dialogListener.objEmp, dialogListener.objStone,
                dialogListener.objPounds, dialogListener.poidDebStone, dialogListener.poidDebPounds);
    }
}
