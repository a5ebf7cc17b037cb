/*
 * Asks the same question as IdealDateButtonListener, but is attached to the end-date field itself:
 * a tap opens an info dialog asking whether to compute the end date. Yes runs
 * SettingsActivity.calculateEndDate with the ten captured fields through IdealDateYesListener. No
 * opens the end-date picker through IdealDateNoListener and setDateFin. In the dark theme the
 * shown dialog gets the dark window background.
 */
package be.ralmero.imc.assistant.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import be.fancylab.imc.assistant.R;

import java.util.Objects;

class IdealDateDialogListener implements View.OnClickListener {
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
     * Parameters follow the same positional order as calculateEndDate, from the start date through
     * to the start pounds.
     */
    IdealDateDialogListener(SettingsActivity settingsActivity, EditText dateDepart, EditText poid, EditText obj, EditText dateFin, EditText poidEmp, EditText objEmp, EditText objStone, EditText objPounds, EditText poidDepStone, EditText poidDepPounds) {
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
                .setPositiveButton(activity.getString(R.string.oui), new IdealDateYesListener(this))
                .setNegativeButton(activity.getString(R.string.non), new IdealDateNoListener(this, v))
                .show();
        if (activity.darkTheme) {
            // requireNonNull throws NullPointerException right here if the shown dialog has no
            // window.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.color.dark);
        }
    }
}
