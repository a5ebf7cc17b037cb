/*
 * Asks, in an info alert dialog opened by a tap, whether the end date should be computed from the
 * entered weights. The constructor captures the activity and ten fields, and the Yes handler later
 * reads them and passes them to SettingsActivity.calculateEndDate. The No handler opens the
 * end-date picker through setDateFin instead. When the activity uses the dark theme, the shown
 * dialog's window gets the dark background.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import be.fancylab.imc.assistant.R;

class IdealDateButtonListener implements View.OnClickListener {
    final SettingsActivity activity;
    final EditText dateDepart;
    final EditText poid;
    final EditText obj;
    final EditText dateFin;
    final EditText poidEmp;
    final EditText objEmp;
    final EditText objStone;
    final EditText objPounds;
    final EditText poidDebStone;
    final EditText poidDebPounds;

    /**
     * Arguments are positional and follow the calculateEndDate order: start date, kg weight, kg
     * goal, end date, pound weight, pound goal, goal stones, goal pounds, start stones, start
     * pounds.
     */
    IdealDateButtonListener(SettingsActivity settingsActivity, EditText dateDepart, EditText poid,
                          EditText obj, EditText dateFin, EditText poidEmp, EditText objEmp,
                          EditText objStone, EditText objPounds, EditText poidDepStone,
                          EditText poidDepPounds) {
        this.activity = settingsActivity;
        this.dateDepart = dateDepart;
        this.poid = poid;
        this.obj = obj;
        this.dateFin = dateFin;
        this.poidEmp = poidEmp;
        this.objEmp = objEmp;
        this.objStone = objStone;
        this.objPounds = objPounds;
        this.poidDebStone = poidDepStone;
        this.poidDebPounds = poidDepPounds;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new AlertDialog.Builder(v.getContext())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(activity.getString(R.string.idealDateDialog)) //Titre
                .setMessage(activity.getString(R.string.idealDateAsk))
                .setPositiveButton(activity.getString(R.string.oui), new IdealDateButtonYesListener(this))
                .setNegativeButton(activity.getString(R.string.non), new IdealDateButtonNoListener(this, v))
                .show();
        if(activity.darkTheme) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
        }
    }
}
