/*
 * Handles the No button of the end-date field's question by opening the end-date picker through
 * SettingsActivity.setDateFin, passing the tapped end-date view.
 */
package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;
import android.view.View;

class IdealDateNoListener implements DialogInterface.OnClickListener {
    final IdealDateDialogListener dialogListener;
    final View view;

    IdealDateNoListener(IdealDateDialogListener idealDateDialogListener, View v) {
        this.dialogListener = idealDateDialogListener;
        this.view = v;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialogListener.activity.setDateFin(view);
    }
}
