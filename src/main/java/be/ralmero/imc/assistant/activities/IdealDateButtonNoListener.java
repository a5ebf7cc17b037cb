/*
 * Handles the No button of the end-date question by opening the end-date picker through
 * SettingsActivity.setDateFin, passing the view whose tap opened the question.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;
import android.view.View;

class IdealDateButtonNoListener implements DialogInterface.OnClickListener {
    final IdealDateButtonListener buttonListener;
    final View view;

    IdealDateButtonNoListener(IdealDateButtonListener buttonListener, View v) {
        this.buttonListener = buttonListener;
        this.view = v;
    }

    public void onClick(DialogInterface dialog, int which) {
        buttonListener.activity.setDateFin(view);
    }
}
