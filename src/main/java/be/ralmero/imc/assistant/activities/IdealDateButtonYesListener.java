/*
 * Handles the Yes button of the end-date question by passing the ten fields stored on
 * IdealDateButtonListener, in calculateEndDate order, to SettingsActivity.calculateEndDate. That
 * call fills the end-date field and then saves the measures.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;

class IdealDateButtonYesListener implements DialogInterface.OnClickListener {
    final IdealDateButtonListener buttonListener;

    IdealDateButtonYesListener(IdealDateButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.calculateEndDate(buttonListener.dateDepart, buttonListener.poid,
                buttonListener.obj, buttonListener.dateFin, buttonListener.poidEmp,
                buttonListener.objEmp, buttonListener.objStone,
                buttonListener.objPounds, buttonListener.poidDebStone, buttonListener.poidDebPounds);
    }
}
