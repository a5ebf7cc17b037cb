package be.ralmero.imc.assistant.activities;

import android.content.DialogInterface;
import android.view.View;

/**
 * "No" answer from the calculator button: falls back to picking the end date by hand.
 */
class IdealDateButtonNoListener implements DialogInterface.OnClickListener {
    final IdealDateButtonHelper buttonHelper;
    final View view;

    IdealDateButtonNoListener(IdealDateButtonHelper buttonHelper, View v) {
        this.buttonHelper = buttonHelper;
        this.view = v;
    }

    /**
     * Shows dialog id 3, the end-date picker, through the activity.
     */
    public void onClick(DialogInterface dialog, int which) {
        buttonHelper.activity.setDateFin(view);
    }
}
