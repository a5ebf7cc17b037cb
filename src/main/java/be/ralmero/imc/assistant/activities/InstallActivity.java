/*
 * Runs a multi-step first-run profile wizard. It shows one LinearLayout section at a time: unit
 * choice, height and weight with BMI, the ideal-data question, track or diet mode, and the final
 * profile form. Button handlers set the unitKg, unitSt, moreData and modeEnabled flags. These
 * flags later decide which fields are shown, checked, parsed and logged. Date pickers write
 * d/M/yyyy text into three fields. validateAndFinish then checks the form and calls
 * saveProfileAndSync, which converts the weights and heights so the metric, pounds and stone forms
 * are stored together before MainActivity opens.
 */
package be.ralmero.imc.assistant.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import be.fancylab.imc.assistant.R;

import app.storage.WeightDbHelper;
import app.storage.WeightRepository;

import app.navigation.NavigationHelper;

import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;
import app.bmi.DecimalInputFilter;

import listeners.ValidateButtonClickListener;

import cloud.ActivityHelper;

import androidx.preference.PreferenceManager;

/**
 * Reads and writes fields that this class does not declare (prefs, unitKg, unitSt, moreData,
 * modeEnabled, darkTheme, analytics, imcCalculator, weightRepository), so they are inherited.
 * Every step handler here relies on their current values.
 */
public class InstallActivity extends BaseActivity {

    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog. Each id selects one
     * picker, its listener and its stored year, month and day.
     */
    private static final int START_DATE_DIALOG = 0;
    private static final int BIRTH_DATE_DIALOG = 1;
    private static final int END_DATE_DIALOG = 3;

    /**
     * The month fields are zero-based, as Calendar and DatePickerDialog use them, while the
     * displayed date text uses 1-based months. restoreSavedValues subtracts 1 when reading, and
     * every setter call adds 1 when writing.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;
    int birthYear;
    int birthMonth;
    int birthDay;

    WeightDbHelper weightDbHelper;

    /**
     * These are the text fields the date setters write into. onCreate assigns them, so no setter
     * or picker callback may run before onCreate.
     */
    private TextView birthDateView;
    private TextView startDateView;
    private TextView endDateView;

    NavigationHelper navigationHelper;

    /**
     * Captured at construction. onCreate reads the current year, month and day from it to build
     * the default start, end and birth dates.
     */
    Calendar calendar;

    /**
     * Created once in the constructor. Each listener forwards the picker's zero-based month to the
     * matching onXDateSet handler.
     */
    private final DatePickerDialog.OnDateSetListener startDateListener;
    private final DatePickerDialog.OnDateSetListener endDateListener;
    private final DatePickerDialog.OnDateSetListener birthDateListener;

    public InstallActivity() {
        calendar = Calendar.getInstance();

        startDateListener = (view, year, monthOfYear, dayOfMonth)
                -> this.onStartDateSet(view, year, monthOfYear, dayOfMonth);

        endDateListener = (view, year, monthOfYear, dayOfMonth)
                -> this.onEndDateSet(view, year, monthOfYear, dayOfMonth);

        birthDateListener = (view, year, monthOfYear, dayOfMonth)
                -> this.onBirthDateSet(view, year, monthOfYear, dayOfMonth);
    }

    /**
     * Gives callers outside this class a way to run the private validateAndFinish. Arguments are
     * passed through unchanged and in the same order.
     */
    static public void validateFromActivity(InstallActivity activity, EditText startDateEditText, EditText objEditText, EditText objStoneEditText, EditText objEmpEditText, EditText endDateEditText, View view) {
        activity.validateAndFinish(startDateEditText, objEditText, objStoneEditText, objEmpEditText, endDateEditText, view);
    }

    /**
     * Checks run in order: start date (diet mode only), then the kg or pounds start weight, then
     * the objective in the active unit, then the end date (diet mode only). The first failure
     * marks its field and returns. The profile is saved and MainActivity started only if every
     * check passes. Zero is detected only as the exact texts "", "0" and "0.0".
     */
    private void validateAndFinish(EditText startDateEditText, EditText objEditText, EditText objStoneEditText,
                                   EditText objEmpEditText, EditText endDateEditText, View view) {
        // The generic "required" toast is built once and reused for every empty-field case. The
        // date-specific failures below build their own toasts.
        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, getString(R.string.obligatoire), Toast.LENGTH_SHORT);
        // unitKg is re-read from preferences so the checks follow the unit last stored by the unit
        // buttons, not a value set elsewhere.
        unitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);

        // modeEnabled false is the diet mode set by regimeButtonClick, the only mode in which the
        // date rows are visible. Track mode skips both date checks.
        if (!modeEnabled) {
            if (startDateEditText.getText().toString().equals("0") || startDateEditText.getText().toString().equals("")) {
                showFieldError(toast, startDateEditText);
                return;
            }
            String startDate = startDateEditText.getText().toString();
            // Compares the parsed start date with the current instant in milliseconds. Any start
            // later than now, such as tomorrow, is refused with the future-date message.
            if (imcCalculator.parseDate(startDate).getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                showFieldError(Toast.makeText(context, getString(R.string.dateFutur), Toast.LENGTH_SHORT), startDateEditText);
                return;
            }
        }

        // Saving parses the kg or pounds start weight, so an empty one is refused here.
        EditText startWeightEditText = findViewById(unitKg ? R.id.poid2 : R.id.poidEmp2);
        // Stone mode skips this check because saving reads the stone fields through
        // readDoubleField, which turns empty text into 0 instead of throwing.
        if (!unitSt && startWeightEditText.getText().toString().isEmpty()) {
            showFieldError(toast, startWeightEditText);
            return;
        }

        // Only the objective field of the active unit is checked: the kg field, the stone field,
        // or the pounds field when neither flag is set.
        if (unitKg) {
            if (objEditText.getText().toString().equals("0.0") || objEditText.getText().toString().equals("0")
                    || objEditText.getText().toString().equals("")) {
                showFieldError(toast, objEditText);
                return;
            }
        } else if (unitSt) {
            if (objStoneEditText.getText().toString().equals("0.0") || objStoneEditText.getText().toString().equals("0")
                    || objStoneEditText.getText().toString().equals("")) {
                showFieldError(toast, objStoneEditText);
                return;
            }
        } else if (objEmpEditText.getText().toString().equals("0.0") || objEmpEditText.getText().toString().equals("0")
                || objEmpEditText.getText().toString().equals("")) {
            showFieldError(toast, objEmpEditText);
            return;
        }

        if (!modeEnabled) {
            if (endDateEditText.getText().toString().equals("0") || endDateEditText.getText().toString().equals("")) {
                showFieldError(toast, endDateEditText);
                return;
            }
            String endDate = endDateEditText.getText().toString();
            String startDate = startDateEditText.getText().toString();
            Calendar startCalendar = imcCalculator.parseDate(startDate);
            Calendar endCalendar = imcCalculator.parseDate(endDate);
            // Equal dates pass. Only an end date strictly earlier than the start, for example one
            // day before it, is refused with the end-before-start message.
            if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                showFieldError(Toast.makeText(context, getString(R.string.dateFinAvant), Toast.LENGTH_SHORT),
                        endDateEditText);
                return;
            }
        }

        // Saving and preference sync run to completion before MainActivity is started. The
        // zero-argument transition call removes the switch animation.
        saveProfileAndSync();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * Event-name builders: each appends "_" plus a word chosen by a flag. For example, with unitKg
     * true and moreData false, appendIdealSuffix(appendUnitSuffix("INSTALL")) gives
     * "INSTALL_METRIQUE_IDEALNO", and appendStepNumber of that with "3" gives
     * "INSTALL_METRIQUE_IDEALNO_3".
     */
    private String appendIdealSuffix(String s) {
        return appendModeSuffix(s, "IDEALYES", "IDEALNO", moreData);
    }

    /**
     * Returns s followed by "_" and then s1 when b is true, or s2 when b is false.
     */
    private String appendModeSuffix(String s, String s1, String s2, boolean b) {
        return s.concat(b ? "_" + s1 : "_" + s2);
    }

    private String appendUnitSuffix(String s) {
        return appendModeSuffix(s, "METRIQUE", "EMPIRIQUE", unitKg);
    }

    /**
     * appendStepNumber and appendStepLabel behave identically. The two names only mark whether a
     * step number or a label such as "END" is added.
     */
    private String appendStepNumber(String s, String s1) {
        return s.concat("_" + s1);
    }

    /**
     * Sends the built name as an analytics event with an empty Bundle, and echoes it to logcat
     * under the IMC_STEP tag.
     */
    private void logStep(String step) {
        analytics.logEvent(step, new Bundle());
        Log.d("IMC_STEP", step);
    }

    private String appendStepLabel(String s, String s1) {
        return s.concat("_" + s1);
    }

    private String appendTrackSuffix(String s) {
        return appendModeSuffix(s, "TRACK", "DIET", modeEnabled);
    }

    /**
     * Fills every profile field from preferences. Missing keys fall back to 0, 0.0 or "". onCreate
     * calls this after it sets the default date fields, so a saved date overrides the default and
     * an empty one leaves it in place.
     */
    private void restoreSavedValues(SharedPreferences preferences, EditText tailleEditText, EditText poidsEditText,
                                    EditText birthEditText, Spinner sexeSpinner, EditText objEditText,
                                    EditText dateDebEditText, EditText dateFinEditText, Spinner morphologySpinner,
                                    Spinner activiteSpinner, EditText tailleFTEditText, EditText tailleINEditText,
                                    EditText poidsEmpEditText, EditText objEmpEditText, EditText poidsStoneEditText,
                                    EditText poidsPoundsEditText, EditText objStoneEditText, EditText objPoundsEditText) {
        tailleEditText.setText(String.valueOf(preferences.getInt(getString(R.string.saved_taille), 0)));
        ImcCalculator.clearField(tailleEditText);
        tailleFTEditText.setText(String.valueOf(preferences.getFloat(getString(R.string.saved_taille_ft), 0.0F)));
        ImcCalculator.clearField(tailleFTEditText);
        float tailleIn = preferences.getFloat(getString(R.string.saved_taille_in), 0.0F);
        // A stored zero would print as "0.0" through String.valueOf, so it is written as "0"
        // instead. The stone fields below do the same.
        if (tailleIn == 0.0F) {
            tailleINEditText.setText("0");
        } else {
            tailleINEditText.setText(String.valueOf(tailleIn));
        }
        ImcCalculator.clearField(tailleINEditText);
        poidsEmpEditText.setText(String.valueOf(preferences.getFloat(getString(R.string.saved_poidEmp), 0.0F)));
        ImcCalculator.clearField(poidsEmpEditText);
        objEmpEditText.setText(String.valueOf(preferences.getFloat(getString(R.string.saved_objEmp), 0.0F)));
        ImcCalculator.clearField(objEmpEditText);
        float poidsStone = preferences.getFloat(getString(R.string.saved_poidStone), 0.0F);
        if (poidsStone == 0.0F) {
            poidsStoneEditText.setText("0");
        } else {
            poidsStoneEditText.setText(String.valueOf(poidsStone));
        }
        ImcCalculator.clearField(poidsStoneEditText);
        poidsPoundsEditText.setText(String.valueOf(preferences.getFloat(getString(R.string.saved_poidPounds), 0.0F)));
        ImcCalculator.clearField(poidsPoundsEditText);
        float objStone = preferences.getFloat(getString(R.string.saved_objStone), 0.0F);
        if (objStone == 0.0F) {
            objStoneEditText.setText("0");
        } else {
            objStoneEditText.setText(String.valueOf(objStone));
        }
        ImcCalculator.clearField(objStoneEditText);
        objPoundsEditText.setText(String.valueOf(preferences.getFloat(getString(R.string.saved_objPounds), 0.0F)));
        ImcCalculator.clearField(objPoundsEditText);
        // The kg weight is rounded to one decimal with roundTo before display, so a stored float
        // prints as, for example, 72.5 instead of a long binary fraction.
        poidsEditText.setText(String.valueOf(ImcCalculator.roundTo(
                preferences.getFloat(getString(R.string.saved_poid), 0.0F), 1)));
        ImcCalculator.clearField(poidsEditText);

        // birthdate
        String naissance = preferences.getString(getString(R.string.saved_naissance), "");
        // Saved dates are "day/month/year" text, and more than one part means a date is present.
        // The month is made zero-based for the picker, so a third-month date stores birthMonth 2.
        if (naissance.split("/").length > 1) {
            birthDay = Integer.parseInt(naissance.split("/")[0]);
            birthMonth = Integer.parseInt(naissance.split("/")[1]) - 1;
            birthYear = Integer.parseInt(naissance.split("/")[2]);
        }
        if (!"".equals(naissance)) {
            birthEditText.setText(naissance);
            ImcCalculator.clearField(birthEditText);
        } else {
            // With no saved birth date, the default from onCreate is written into the field. That
            // default is the first day of the first month, thirty years before the current year,
            // and the +1 turns the month back to 1-based.
            setBirthDateText(birthYear, birthMonth + 1, birthDay);
        }

        // sex
        boolean homme = preferences.getBoolean(getString(R.string.saved_homme), false);
        boolean femme = preferences.getBoolean(getString(R.string.saved_femme), false);
        // The homme and femme booleans are checked first. When neither is set, the saved spinner
        // index is used. saveProfileAndSync clears both booleans, so after a save only saved_sexe
        // decides. homme gives index 1 and femme gives 0.
        if (!homme && !femme) {
            sexeSpinner.setSelection(preferences.getInt(getString(R.string.saved_sexe), 0));
        } else if (homme) {
            sexeSpinner.setSelection(1);
        } else {
            sexeSpinner.setSelection(0);
        }

        // morphology
        boolean mince = preferences.getBoolean(getString(R.string.saved_mince), false);
        boolean normal = preferences.getBoolean(getString(R.string.saved_normal), false);
        boolean large = preferences.getBoolean(getString(R.string.saved_large), false);
        // Works like the sex spinner: the three booleans win when any is set, otherwise
        // saved_morphologie applies, defaulting to index 1. The order of the branches means mince
        // beats normal, which beats large.
        if (!mince && !normal && !large) {
            morphologySpinner.setSelection(preferences.getInt(getString(R.string.saved_morphologie), 1));
        } else if (mince) {
            morphologySpinner.setSelection(0);
        } else if (normal) {
            morphologySpinner.setSelection(1);
        } else {
            morphologySpinner.setSelection(2);
        }

        objEditText.setText(String.valueOf(ImcCalculator.roundTo(
                preferences.getFloat(getString(R.string.saved_obj), 0.0F), 1)));
        ImcCalculator.clearField(objEditText);

        // start date
        String dateDeb = preferences.getString(getString(R.string.saved_date), "");
        // The start date follows the birth-date pattern. Its default, written when nothing is
        // saved, is today's date taken in onCreate.
        if (dateDeb.split("/").length > 1) {
            startDay = Integer.parseInt(dateDeb.split("/")[0]);
            startMonth = Integer.parseInt(dateDeb.split("/")[1]) - 1;
            startYear = Integer.parseInt(dateDeb.split("/")[2]);
        }
        if (!"".equals(dateDeb)) {
            dateDebEditText.setText(dateDeb);
            ImcCalculator.clearField(dateDebEditText);
        } else {
            setStartDateText(startYear, startMonth + 1, startDay);
        }

        // end date
        String dateFin = preferences.getString(getString(R.string.saved_date_fin), "");
        // The end date is restored the same way and also defaults to today when no end date is
        // saved.
        if (dateFin.split("/").length > 1) {
            endDay = Integer.parseInt(dateFin.split("/")[0]);
            endMonth = Integer.parseInt(dateFin.split("/")[1]) - 1;
            endYear = Integer.parseInt(dateFin.split("/")[2]);
        }
        if (!"".equals(dateFin)) {
            dateFinEditText.setText(dateFin);
            ImcCalculator.clearField(dateFinEditText);
        } else {
            setEndDateText(endYear, endMonth + 1, endDay);
        }

        // The activity spinner has no legacy booleans, so only the saved index is read, defaulting
        // to position 0.
        activiteSpinner.setSelection(preferences.getInt(getString(R.string.saved_activite), 0));
    }

    /**
     * Parameters are positional: start date, kg weight, kg objective, end date, pounds weight,
     * pounds objective, stone objective, objective pounds part, stone start weight, start pounds
     * part. The first zero-valued required field gets an error and nothing is written. Fields are
     * compared only to the exact text "0" or "0.0", the stone fields by their value.
     */
    private void computeIdealEndDate(EditText dateDebView, EditText poids2, EditText obj, EditText dateFinView, EditText poidsEmp2, EditText objEmp, EditText objStone, EditText objPounds, EditText poidsDebStone, EditText poidsDebPounds) {

        // A single "fields required" toast serves every branch below. Only the first failing field
        // in branch order is marked.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.champsObl), Toast.LENGTH_SHORT);
        // The unit is reloaded from preferences, so the branch chosen below follows the last
        // stored unit choice.
        unitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);

        if (dateDebView.getText().toString().equals("0")) {
            showFieldError(toast, dateDebView);
        } else if (unitKg && poids2.getText().toString().equals("0.0")) {
            showFieldError(toast, poids2);
        } else if (unitKg && obj.getText().toString().equals("0.0")) {
            showFieldError(toast, obj);
        } else if (!unitKg && !unitSt && objEmp.getText().toString().equals("0.0")) {
            showFieldError(toast, objEmp);
        } else if (!unitKg && !unitSt && poidsEmp2.getText().toString().equals("0.0")) {
            showFieldError(toast, poidsEmp2);
        } else if (!unitKg && unitSt && readDoubleField(objStone) == 0) {
            imcCalculator.showError(this, toast, objStone);
        } else if (!unitKg && unitSt && readDoubleField(poidsDebStone) == 0) {
            imcCalculator.showError(this, toast, poidsDebStone);
        } else {
            double objective;
            double start;
            // Both weights are brought to kg before the gap is taken. For example, an objective of
            // 10 st 4 lb is 144 lb, times 0.45359237 is 65.3173, rounded to 65.32 kg.
            if (unitKg) {
                objective = readDoubleField(obj);
                start = readDoubleField(poids2);
            } else {
                double startPounds;
                if (unitSt) {
                    objective = ImcCalculator.roundTo(((readDoubleField(objStone) * 14)
                            + readDoubleField(objPounds)) * 0.45359237, 2);
                    startPounds = (readDoubleField(poidsDebStone) * 14) + readDoubleField(poidsDebPounds);
                } else {
                    objective = ImcCalculator.roundTo(readDoubleField(objEmp) * 0.45359237, 2);
                    startPounds = readDoubleField(poidsEmp2);
                }
                // The pounds start weight is converted with the same factor and rounding as the
                // objective, so both sides of the subtraction are on the same two-decimal kg
                // scale.
                start = ImcCalculator.roundTo(startPounds * 0.45359237, 2);
            }

            // one day per 0.05 kg to lose or gain
            int days = Math.abs((int) ((start - objective) / 0.05));

            // The count starts from the typed start date. Without a "/" in that text,
            // destinationCalendar stays at the current date and time.
            String destinationDateText = dateDebView.getText().toString();
            Calendar destinationCalendar = Calendar.getInstance();

            if (destinationDateText.split("/").length > 1) {
                String day = destinationDateText.split("/")[0];
                String month = destinationDateText.split("/")[1];
                String year = destinationDateText.split("/")[2];

                // Calendar months are zero-based, hence the -1. Integer.valueOf also accepts
                // zero-padded parts such as "05", so dates written by either formatter in this
                // class parse here.
                destinationCalendar.set(Calendar.YEAR, Integer.valueOf(year));
                destinationCalendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                destinationCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
            }

            // Calendar.add rolls over month and year ends. For example, a 10 kg gap gives 10 /
            // 0.05 = 200 days, truncated by the int cast and made positive by Math.abs so gaining
            // also works.
            destinationCalendar.add(Calendar.DAY_OF_MONTH, days);

            // The result is written zero-padded as dd/MM/yyyy, unlike the unpadded day/month/year
            // text from the picker setters. The time of day is dropped.
            destinationDateText = new SimpleDateFormat("dd/MM/yyyy").format(destinationCalendar.getTime());

            dateFinView.setText(destinationDateText);
        }
    }

    /**
     * Checks the height and birth-date fields, computes an ideal weight in kg from height, age and
     * morphology, and writes it into the objective fields of the active unit. It returns the kg
     * value, or 0 when a check fails.
     */
    private double computeIdealWeight() {
        EditText tailleFTEditText = findViewById(R.id.tailleFT);
        EditText tailleINEditText = findViewById(R.id.tailleIN);
        EditText objTempEditText = findViewById(R.id.objEmp);
        EditText objTempStoneEditText = findViewById(R.id.objStone);
        EditText objTempPoundsEditText = findViewById(R.id.objPounds);
        EditText tailleEditText = findViewById(R.id.taille);
        EditText birthEditText = findViewById(R.id.naissance);
        EditText objEditText = findViewById(R.id.obj);
        Spinner morphologySpinner = findViewById(R.id.spinnerMorphologies);
        Toast empty = Toast.makeText(
                getApplicationContext(),
                getString(R.string.champsObligatoires),
                Toast.LENGTH_SHORT
        );

        // Metric height is refused only as the exact text "0", and feet only as "0.0". The first
        // failing check shows the toast and ends the method with 0.
        if (unitKg && tailleEditText.getText().toString().equals("0")) {
            showFieldError(empty, tailleEditText);
        } else if (!unitKg && tailleFTEditText.getText().toString().equals("0.0")) {
            showFieldError(empty, tailleFTEditText);
        } else {
            if (birthEditText.getText().toString().equals("0")) {
                showFieldError(empty, birthEditText);
                return 0;
            } else {
                int heightCm;
                double ideal;
                if (unitKg) {
                    // Integer.parseInt needs whole-number centimetre text. Text with a decimal
                    // point or comma throws NumberFormatException here.
                    heightCm = Integer.parseInt(tailleEditText.getText().toString());
                } else {
                    String inchesStr = tailleINEditText.getText().toString();
                    String feetStr = tailleFTEditText.getText().toString();
                    double heightTotal;

                    try {
                        // Feet and inches to cm at 30.48 and 2.54 cm each, read with "," or ".".
                        // Text that does not parse is logged and counts as 0. Example: 5 ft 7 in =
                        // 170.18 cm, rounded to 170.
                        heightTotal = readDoubleField(tailleINEditText) * 2.54 + readDoubleField(tailleFTEditText) * 30.48;
                    } catch (NumberFormatException nfe) {
                        FirebaseAnalytics.getInstance(this).logEvent(
                                "ERROR_double_" + feetStr + "_" + inchesStr + "_", new Bundle()
                        );
                        heightTotal = 0;
                    }

                    // Math.round gives whole centimetres, so 170.18 becomes 170 and 170.5 becomes
                    // 171.
                    heightCm = (int) Math.round(heightTotal);
                }

                String dateBirthStr = birthEditText.getText().toString();
                // The age is derived by imcCalculator from the birth-date text as shown in the
                // field.
                float age = imcCalculator.getAge(dateBirthStr);

                // The formula is (height - 100 + age/10) x 0.9, then scaled by 0.9, 1 or 1.1 for
                // spinner positions 0, 1 and 2. For example, 170 cm at age 30 gives 73 x 0.9 =
                // 65.7 kg for position 1, 59.13 for position 0 and 72.27 for position 2.
                switch (morphologySpinner.getSelectedItemPosition()) {
                    case 0:
                        // morphologie fine
                        ideal = (heightCm - 100 + (age / 10)) * 0.9 * 0.9;
                        break;
                    case 1:
                        // morphologie normal
                        ideal = (heightCm - 100 + (age / 10)) * 0.9;
                        break;
                    case 2:
                        // morphologie large
                        ideal = (heightCm - 100 + (age / 10)) * 0.9 * 1.1;
                        break;
                    default:
                        // no morphologie ...
                        ideal = 0.0;
                }

                // Rounded to one decimal before display and return, so position 0 in the example
                // above becomes 59.1.
                ideal = ImcCalculator.roundTo(ideal, 1);

                // The kg objective field is always filled, even in the pounds and stone modes. The
                // branches below then fill the field of the active unit as well.
                objEditText.setText(ideal + "");

                if (unitKg) {
                    String s = ideal + "";
                    if (!objEditText.getText().toString().equals(s))
                        objEditText.setText(s);
                } else {
                    // In stone mode the kg ideal is split by UnitConverter into whole stones and a
                    // pounds remainder, and the two parts go into separate fields.
                    if (unitSt) {
                        String pounds = UnitConverter.getRoundedPoundsRemainder(ideal) + "";
                        String stones = UnitConverter.toRoundedStones(ideal) + "";
                        if (!objTempPoundsEditText.getText().toString().equals(pounds)) {
                            objTempPoundsEditText.setText(pounds);
                        }
                        if (!objTempStoneEditText.getText().toString().equals(stones)) {
                            objTempStoneEditText.setText(stones);
                        }

                    } else {
                        // In pounds mode the value is divided by 0.45359237 and rounded to one
                        // decimal, so 65.7 kg becomes 144.8 lb.
                        double idealI = ImcCalculator.roundTo(kgToPounds(ideal), 1);

                        String s = idealI + "";
                        if (!objTempEditText.getText().toString().equals(s))
                            objTempEditText.setText(s);
                    }
                }
                return ideal;
            }
        }
        return 0;
    }

    /**
     * Uses Double.parseDouble directly, so the caller must already have turned commas into points.
     * Any parse failure, including empty text, is logged and gives "0.0". For example, inches "7"
     * with feet "5" gives about 170.18.
     */
    private String feetInchesToCmString(String inches, String feet) {
        double cm;
        try {
            cm = Double.parseDouble(inches) * 2.54 + Double.parseDouble(feet) * 30.48;
        } catch (NumberFormatException nfe) {
            analytics.logEvent("ERROR_double", new Bundle());
            cm = 0.0;
        }
        return String.valueOf(cm);
    }

    /**
     * Commas become points before parsing, so "72,5" reads as 72.5. Empty text reads as 0, and any
     * other unparsable text is logged with its value and also gives 0.
     */
    private double readDoubleField(EditText editText) {
        String s = editText.getText().toString().replace(",", ".");
        if (s.isEmpty()) {
            s = "0";
        }
        double value;
        try {
            value = Double.parseDouble(s);
        } catch (NumberFormatException nfe) {
            FirebaseAnalytics.getInstance(this).logEvent("ERROR_double_" + s + "_", new Bundle());
            value = 0.0;
        }
        return value;
    }

    /**
     * Empty text is turned into "0" first, so a blank height field yields 0 cm without an
     * analytics error event.
     */
    private double parseCmOrZero(String s) {
        return parseDoubleSafe(s.isEmpty() ? "0" : s);
    }

    /**
     * The pounds text is parsed without comma handling, multiplied by 0.45359237 and rounded to
     * two decimals. For example, "150" becomes "68.04".
     */
    private String poundsToKgString(String s) {
        return String.valueOf(ImcCalculator.roundTo(parseDoubleSafe(s) * 0.45359237, 2));
    }

    /**
     * Divides kg by the pound factor and narrows the result to float. 80 kg gives about 176.37 lb
     * before any rounding by the caller.
     */
    private float kgToPounds(double kgs) {
        return (float) (kgs / 0.45359237);
    }

    /**
     * The three picker callbacks only add 1 to the zero-based month, so the text shows calendar
     * months from 1 to 12.
     */
    private void onStartDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        setStartDateText(year, monthOfYear + 1, dayOfMonth);
    }

    private void onEndDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        setEndDateText(year, monthOfYear + 1, dayOfMonth);
    }

    private void onBirthDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        setBirthDateText(year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * Stores the stones and pounds split of a kg weight as floats.
     */
    private void saveObjectiveStonePounds(SharedPreferences.Editor editor, double objectif) {
        int stones = UnitConverter.toRoundedStones(objectif);
        double pounds = UnitConverter.getRoundedPoundsRemainder(objectif);

        editor.putFloat(getString(R.string.saved_objStone),
                "".equals(String.valueOf(stones)) ? 0 : Float.parseFloat(String.valueOf(stones)));
        editor.putFloat(getString(R.string.saved_objPounds),
                !"".equals(String.valueOf(pounds)) ? Float.parseFloat(String.valueOf(pounds)) : 0);
    }

    /**
     * Mirrors saveObjectiveStonePounds but writes the start-weight stone and pound keys, so a
     * weight entered in kg or pounds is also stored in stone form.
     */
    private void savePoidStonePounds(SharedPreferences.Editor editor, double poids) {
        int stone = UnitConverter.toRoundedStones(poids);
        double pounds = UnitConverter.getRoundedPoundsRemainder(poids);

        editor.putFloat(getString(R.string.saved_poidStone),
                "".equals(String.valueOf(stone)) ? 0 : Float.parseFloat(String.valueOf(stone)));
        editor.putFloat(getString(R.string.saved_poidPounds),
                !"".equals(String.valueOf(pounds)) ? Float.parseFloat(String.valueOf(pounds)) : 0);
    }

    /**
     * Writes the whole final form: the start weight and objective in kg, pounds and stone forms,
     * the height in cm, feet and inches, the dates, and the spinner indices. It records the start
     * weight through weightRepository, logs the end step, applies the editor and syncs the
     * preferences. Double.parseDouble throws on empty or malformed weight text in the kg and
     * pounds branches, which is why validateAndFinish checks those fields first.
     */
    private void saveProfileAndSync() {
        String poidsKgText;
        String objKgText;
        String tailleCmText;
        String tailleText;

        SharedPreferences.Editor editor = prefs.edit();

        EditText poids2EditText = findViewById(R.id.poid2);
        EditText dateFinEditText = findViewById(R.id.dateFin);
        EditText dateDebView = findViewById(R.id.dateDepart);
        Spinner activiteSpinner = findViewById(R.id.spinner1);
        Spinner sexeSpinner = findViewById(R.id.spinnerSexes);
        EditText tailleFTEditText = findViewById(R.id.tailleFT);
        EditText tailleINEditText = findViewById(R.id.tailleIN);
        EditText objEmp2EditText = findViewById(R.id.objEmp);
        EditText tailleEditText = findViewById(R.id.taille);
        EditText poidsEmp2EditText = findViewById(R.id.poidEmp2);
        EditText birthEditText = findViewById(R.id.naissance);
        EditText objEditText = findViewById(R.id.obj);
        Spinner morphologySpinner = findViewById(R.id.spinnerMorphologies);
        EditText objStone2EditText = findViewById(R.id.objStone);
        EditText objPounds2EditText = findViewById(R.id.objPounds);
        EditText poidsDebStone2EditText = findViewById(R.id.poidDebStone2);
        EditText poidsDebPounds2EditText = findViewById(R.id.poidDebPounds2);

        // In kg mode the typed weight is stored as is, and its pounds form is stored rounded to
        // one decimal. For example, 80 kg is also stored as 176.4 lb.
        if (unitKg) {

            poidsKgText = poids2EditText.getText().toString().replace(",", ".");

            double pdRounded = ImcCalculator.roundTo(kgToPounds(Double.parseDouble(poidsKgText)), 1);
            editor.putFloat(getString(R.string.saved_poid), "".equals(poidsKgText) ? 0 : Float.parseFloat(poidsKgText));
            editor.putFloat(getString(R.string.saved_poidEmp), "".equals(pdRounded) ? 0 : (float) pdRounded);

            savePoidStonePounds(editor, Double.parseDouble(poidsKgText));

            objKgText = objEditText.getText().toString().replace(",", ".");

            double objPounds = ImcCalculator.roundTo(kgToPounds(Double.parseDouble(objKgText)), 1);
            editor.putFloat(getString(R.string.saved_obj), "".equals(objKgText) ? 0 : Float.parseFloat(objKgText));
            editor.putFloat(getString(R.string.saved_objEmp), "".equals(objPounds) ? 0 : (float) objPounds);

            saveObjectiveStonePounds(editor, Double.parseDouble(objKgText));

            // The centimetre height is converted to feet and inches. For example, 170 cm is 66.93
            // in, which is 5 ft with 6.9 in left over.
            tailleText = tailleEditText.getText().toString().replace(",", ".");
            editor.putInt(getString(R.string.saved_taille), "".equals(tailleText) ? 0 : Integer.parseInt(tailleText));

            // Integer.parseInt above already required whole-number text, so this parse always
            // succeeds once it is reached.
            double inches = Double.parseDouble(tailleText) / 2.54;

            int feet = (int) Math.floor(inches / 12.0);

            double remainingInches = ImcCalculator.roundTo(inches - feet * 12, 1);

            editor.putFloat(getString(R.string.saved_taille_in), "".equals(remainingInches) ? 0 : (float) remainingInches);

            editor.putFloat(getString(R.string.saved_taille_ft), "".equals(feet) ? 0 : feet);
        } else {
            // In stone mode, stones times 14 plus pounds gives total pounds, which is converted to
            // kg at two decimals. For example, 12 st 7 lb is 175 lb, or 79.38 kg.
            if (unitSt) {

                double rd_ponds_stone = readDoubleField(poidsDebStone2EditText);
                double rd_ponds_pounds = readDoubleField(poidsDebPounds2EditText);
                float floatPSA1 = "".equals(String.valueOf(rd_ponds_stone)) ? 0 : Float.parseFloat(String.valueOf(rd_ponds_stone));
                float floatPPA1 = "".equals(String.valueOf(rd_ponds_pounds)) ? 0 : Float.parseFloat(String.valueOf(rd_ponds_pounds));
                editor.putFloat(getString(R.string.saved_poidStone), floatPSA1);
                editor.putFloat(getString(R.string.saved_poidPounds), floatPPA1);
                poidsKgText = String.valueOf(
                        ImcCalculator.roundTo(((rd_ponds_stone * 14) + rd_ponds_pounds) * 0.45359237, 2)
                );
                float floatPH = "".equals(poidsKgText) ? 0 : Float.parseFloat(poidsKgText);
                editor.putFloat(getString(R.string.saved_poid), floatPH);
                // The pounds form is recomputed from the rounded kg value, so 79.38 kg is stored
                // as 175.0 lb.
                double poidsPounds = ImcCalculator.roundTo(kgToPounds(Double.parseDouble(poidsKgText)), 1);

                float floatTI = "".equals(String.valueOf(poidsPounds)) ? 0 : Float.parseFloat(String.valueOf(poidsPounds));
                editor.putFloat(getString(R.string.saved_poidEmp), floatTI);

                // The objective follows the same stone, kg and pounds chain as the start weight,
                // read through readDoubleField so that empty parts count as 0.
                double rd_obj_stone = readDoubleField(objStone2EditText);
                double rd_obj_pounds = readDoubleField(objPounds2EditText);

                float floatOSP = "".equals(String.valueOf(rd_obj_stone)) ? 0 : Float.parseFloat(String.valueOf(rd_obj_stone));
                float floatOP = "".equals(String.valueOf(rd_obj_pounds)) ? 0 : Float.parseFloat(String.valueOf(rd_obj_pounds));
                editor.putFloat(getString(R.string.saved_objStone), floatOSP);
                editor.putFloat(getString(R.string.saved_objPounds), floatOP);

                objKgText = String.valueOf(
                        ImcCalculator.roundTo(((rd_obj_stone * 14) + rd_obj_pounds) * 0.45359237, 2)
                );
                float floatIP2 = "".equals(objKgText) ? 0 : Float.parseFloat(objKgText);
                editor.putFloat(getString(R.string.saved_obj), floatIP2);

                double objPounds = ImcCalculator.roundTo(kgToPounds(Double.parseDouble(objKgText)), 1);

                float floatTIS = "".equals(String.valueOf(objPounds)) ? 0 : Float.parseFloat(String.valueOf(objPounds));
                editor.putFloat(getString(R.string.saved_objEmp), floatTIS);

            } else {
                // In pounds mode the typed pounds are stored as is, the kg form is rounded to two
                // decimals (150 lb gives 68.04 kg), and the stone form is then derived from that
                // kg value.
                String sPoidEmp = poidsEmp2EditText.getText().toString().replace(",", ".");
                double kgP = ImcCalculator.roundTo(Double.parseDouble(sPoidEmp) * 0.45359237, 2);

                poidsKgText = String.valueOf(kgP);
                editor.putFloat(getString(R.string.saved_poidEmp), "".equals(sPoidEmp) ? 0 : Float.parseFloat(sPoidEmp));
                editor.putFloat(getString(R.string.saved_poid), "".equals(poidsKgText) ? 0 : Float.parseFloat(poidsKgText));

                savePoidStonePounds(editor, kgP);

                String sObjEmp = objEmp2EditText.getText().toString().replace(",", ".");
                double kgO = ImcCalculator.roundTo(Double.parseDouble(sObjEmp) * 0.45359237, 2);
                String sObj = String.valueOf(kgO);

                editor.putFloat(getString(R.string.saved_objEmp), "".equals(sObjEmp) ? 0 : Float.parseFloat(sObjEmp));
                editor.putFloat(getString(R.string.saved_obj), "".equals(sObj) ? 0 : Float.parseFloat(sObj));

                saveObjectiveStonePounds(editor, kgO);

            }
            // Both imperial branches share this height step. An inches text of "." alone is
            // treated as 0, but the feet text is parsed as given and must be a valid number.
            tailleText = tailleINEditText.getText().toString().replace(",", ".");

            String ts = tailleFTEditText.getText().toString().replace(",", ".");

            if (tailleText.equals(".")) {
                tailleText = "0";
            }

            // The centimetre height is the sum of inches x 2.54 and feet x 30.48. For example, 5
            // ft 7 in gives about 170.18 cm, which is stored below as the int 170.
            tailleCmText = String.valueOf((Double.parseDouble(tailleText) * 2.54) + (Double.parseDouble(ts) * 30.48));

            // tailleIn
            float floatPIT = "".equals(tailleText) ? 0 : Float.parseFloat(tailleText);
            editor.putFloat(getString(R.string.saved_taille_in), floatPIT);

            // tailleFT
            float floatPFT = "".equals(ts) ? 0 : Float.parseFloat(ts);
            editor.putFloat(getString(R.string.saved_taille_ft), floatPFT);

            //taille
            int intPT = "".equals(tailleCmText) ? 0 : Math.round(Float.parseFloat(tailleCmText));
            editor.putInt(getString(R.string.saved_taille), intPT);
        }

        // The start date is stored exactly as shown in the field, either d/M/yyyy from a picker or
        // dd/MM/yyyy from the ideal-date calculation. The same text is then passed with the kg
        // weight text to weightRepository.saveWeight.
        String sD = dateDebView.getText().toString();
        editor.putString(getString(R.string.saved_date), sD);

        // start weight and date
        weightRepository.saveWeight(poidsKgText, sD);

        // birthdate
        String naissance = birthEditText.getText().toString();
        editor.putString(getString(R.string.saved_naissance), naissance);

        // sex
        String sexe = sexeSpinner.getSelectedItem().toString();
        // Only the spinner position is stored. The sex booleans are then cleared, so
        // restoreSavedValues will always fall back to this index.
        int sexeID = sexeSpinner.getSelectedItemPosition();
        editor.putInt(getString(R.string.saved_sexe), sexeID);
        editor.putBoolean(getString(R.string.saved_homme), false);
        editor.putBoolean(getString(R.string.saved_femme), false);

        // morphology
        String morphologie = morphologySpinner.getSelectedItem().toString();
        // The morphology spinner follows the same rule: its index is saved and all three legacy
        // booleans are reset to false.
        int morphologyID = morphologySpinner.getSelectedItemPosition();
        editor.putInt(getString(R.string.saved_morphologie), morphologyID);

        editor.putBoolean(getString(R.string.saved_mince), false);
        editor.putBoolean(getString(R.string.saved_normal), false);
        editor.putBoolean(getString(R.string.saved_large), false);

        String fA = dateFinEditText.getText().toString();
        editor.putString(getString(R.string.saved_date_fin), fA);

        String act = activiteSpinner.getSelectedItem().toString();
        // Only the position of the activity spinner is persisted. The selected item's text is read
        // into a local variable and never written to preferences.
        int actID = activiteSpinner.getSelectedItemPosition();
        editor.putInt(getString(R.string.saved_activite), actID);

        // Builds the end-step event name. For example, with kg units, ideal data requested and
        // diet mode, it is "INSTALL_METRIQUE_IDEALYES_DIET_END_7".
        logStep(appendStepNumber(appendStepLabel(appendTrackSuffix(appendIdealSuffix(
                appendUnitSuffix("INSTALL"))), "END"), "7"));
        // apply updates the in-memory preferences at once, so the sync call that follows already
        // sees every value written above.
        editor.apply();

        ActivityHelper.syncPreferences(this);
    }

    /**
     * Stores the weight typed in kg under saved_poid and returns the comma-normalised text, with
     * empty text returned as "0". Outside stone mode saved_poidEmp gets the full pounds value, for
     * example 80 kg gives 176.4.
     */
    private String savePoidEmpirique(SharedPreferences.Editor editor, EditText poidsEditText) {
        String poidsSource = poidsEditText.getText().toString().replace(",", ".");

        if (poidsSource.isEmpty()) {
            poidsSource = "0";
        }

        double poidsKgs = parseDoubleSafe(poidsSource);
        editor.putFloat(getString(R.string.saved_poid), "".equals(poidsSource) ? 0 : Float.parseFloat(poidsSource));

        if (!unitSt) {
            double poidsPounds = ImcCalculator.roundTo(UnitConverter.toPounds(poidsKgs), 1);
            editor.putFloat(getString(R.string.saved_poidEmp), "".equals(poidsPounds) ? 0 : (float) poidsPounds);
        } else {
            double poidsPounds = ImcCalculator.roundTo(UnitConverter.getPoundsRemainder(poidsKgs), 1);
            double stones = ImcCalculator.roundTo(UnitConverter.toStones(poidsKgs), 1);
            editor.putFloat(getString(R.string.saved_poidEmp), "".equals(poidsPounds) ? 0 : (float) poidsPounds);
        }

        return poidsSource;
    }

    /**
     * Stores the centimetre height as an int, with empty text stored as 0, plus its feet and
     * remaining-inches split. For example, 180 cm is 70.87 in, giving 5 ft 10.9 in.
     * Integer.parseInt throws on non-integer text.
     */
    private String saveTailleMetric(EditText tailleEditText, SharedPreferences.Editor editor) {
        String tailleSource = tailleEditText.getText().toString().replace(",", ".");
        editor.putInt(getString(R.string.saved_taille), "".equals(tailleSource) ? 0 : Integer.parseInt(tailleSource));

        double tailleInches = parseCmOrZero(tailleSource) / 2.54;
        int feetInt = (int) Math.floor(tailleInches / 12);
        double remainingInches = ImcCalculator.roundTo(tailleInches - (feetInt) * 12, 1);

        editor.putFloat(getString(R.string.saved_taille_in), "".equals(remainingInches) ? 0 : (float) remainingInches);
        editor.putFloat(getString(R.string.saved_taille_ft), "".equals(feetInt) ? 0 : feetInt);
        return tailleSource;
    }

    /**
     * Callers pass a 1-based month, and the text is unpadded day/month/year. For example, day 5 of
     * month 3 is written as "5/3/" followed by the year.
     */
    private void setStartDateText(int year, int monthOfYear, int dayOfMonth) {
        startDateView.setText(
                new StringBuilder()
                        .append(dayOfMonth).append("/")
                        .append(monthOfYear).append("/")
                        .append(year)
        );
    }

    private void setEndDateText(int year, int monthOfYear, int dayOfMonth) {
        endDateView.setText(
                new StringBuilder()
                        .append(dayOfMonth).append("/")
                        .append(monthOfYear).append("/")
                        .append(year)
        );
    }

    /**
     * Marks the field with the shared "this field is required" error and shows whichever toast the
     * caller built, so the message and the field marker can differ.
     */
    private void showFieldError(Toast toast, EditText editText) {
        editText.setError(getString(R.string.ceChampObl));
        toast.show();
    }

    /**
     * findViewById must return a LinearLayout for this id. Any other view type throws
     * ClassCastException, and a missing id throws NullPointerException.
     */
    private void setLinearVisibility(int resourceId, int visibility) {
        LinearLayout container = findViewById(resourceId);

        container.setVisibility(visibility);
    }

    private void setTextVisibility(int resId, int visibility) {
        TextView view = findViewById(resId);

        view.setVisibility(visibility);
    }

    /**
     * Shows the stone rows or the pounds rows according to unitSt, and hides both metric rows. The
     * imperial height row is made visible in either case.
     */
    private void showEmpiriqueLayout() {
        if (unitSt) {
            setLinearVisibility(R.id.layoutPoidDebEmp, View.GONE);
            setLinearVisibility(R.id.layoutObjEmp, View.GONE);
            setLinearVisibility(R.id.layoutPoidDebEmp2, View.GONE);
            setLinearVisibility(R.id.layoutObjStone, View.VISIBLE);
            setLinearVisibility(R.id.layoutPoidDebStone, View.VISIBLE);
            setLinearVisibility(R.id.layoutPoidDebStone2, View.VISIBLE);


        } else {
            setLinearVisibility(R.id.layoutPoidDebEmp, View.VISIBLE);
            setLinearVisibility(R.id.layoutPoidDebEmp2, View.VISIBLE);
            setLinearVisibility(R.id.layoutObjEmp, View.VISIBLE);
            setLinearVisibility(R.id.layoutObjStone, View.GONE);
            setLinearVisibility(R.id.layoutPoidDebStone, View.GONE);
            setLinearVisibility(R.id.layoutPoidDebStone2, View.GONE);
        }
        setLinearVisibility(R.id.tailleSI, View.GONE);
        setLinearVisibility(R.id.layoutPoidDeb, View.GONE);
        setLinearVisibility(R.id.layoutObj, View.GONE);
        setLinearVisibility(R.id.tailleEmp, View.VISIBLE);
    }

    private void setBirthDateText(int year, int monthOfYear, int dayOfMonth) {
        birthDateView.setText(
                new StringBuilder()
                        .append(dayOfMonth).append("/")
                        .append(monthOfYear).append("/")
                        .append(year)
        );
    }

    /**
     * Hides all seven imperial rows and shows the metric height, weight, objective and final-step
     * weight rows.
     */
    private void showMetriqueLayout() {
        setLinearVisibility(R.id.tailleEmp, View.GONE);
        setLinearVisibility(R.id.layoutPoidDebEmp, View.GONE);
        setLinearVisibility(R.id.layoutObjEmp, View.GONE);
        setLinearVisibility(R.id.layoutObjStone, View.GONE);
        setLinearVisibility(R.id.layoutPoidDebStone, View.GONE);
        setLinearVisibility(R.id.layoutPoidDebEmp2, View.GONE);
        setLinearVisibility(R.id.layoutPoidDebStone2, View.GONE);

        setLinearVisibility(R.id.tailleSI, View.VISIBLE);
        setLinearVisibility(R.id.layoutPoidDeb, View.VISIBLE);
        setLinearVisibility(R.id.layoutObj, View.VISIBLE);
        setLinearVisibility(R.id.layoutPoidDeb2, View.VISIBLE);
    }

    /**
     * Unlike readDoubleField, commas are not turned into points, so text such as "72,5" is logged
     * as a failure and gives 0.
     */
    private double parseDoubleSafe(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException nfe) {
            analytics.logEvent("ERROR_double_" + s + "_", new Bundle());
            return 0;
        }
    }

    /**
     * The "no" answer to the ideal-data question goes straight to the mode step. It stores
     * moreData false in both preferences and the field, since appendIdealSuffix and next2 read the
     * field.
     */
    private void onMoreDataNo(SharedPreferences.Editor prefsEditor, View view) {
        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.firstUseIMC, View.GONE);
        setLinearVisibility(R.id.firstUseMode, View.VISIBLE);
        setLinearVisibility(R.id.firstUseIdeal, View.GONE);
        setLinearVisibility(R.id.mesure, View.GONE);
        setLinearVisibility(R.id.track, View.GONE);

        prefsEditor.putBoolean(getString(R.string.saved_moreData), false);
        moreData = false;
        prefsEditor.apply();

        logStep(appendStepNumber(appendIdealSuffix(appendUnitSuffix("INSTALL")), "3"));
    }

    /**
     * The "yes" answer opens the measurement section instead. The editor passed in is the single
     * one created in onCreate, and it is applied again on each click.
     */
    private void onMoreDataYes(SharedPreferences.Editor prefsEditor, View view) {
        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.firstUseIMC, View.GONE);
        setLinearVisibility(R.id.firstUseMode, View.GONE);
        setLinearVisibility(R.id.firstUseIdeal, View.GONE);
        setLinearVisibility(R.id.mesure, View.VISIBLE);
        setLinearVisibility(R.id.track, View.GONE);

        prefsEditor.putBoolean(getString(R.string.saved_moreData), true);
        moreData = true;
        prefsEditor.apply();

        logStep(appendStepNumber(appendIdealSuffix(appendUnitSuffix("INSTALL")), "3"));
    }

    /**
     * Adapts the dialog button callback to computeIdealEndDate by dropping the dialog and button
     * arguments.
     */
    private void computeIdealDateFromStart(
            EditText dateDebView,
            EditText poids2,
            EditText obj,
            EditText dateFinView,
            EditText poidsEmp2,
            EditText objEmp,
            EditText objStone,
            EditText objPounds,
            EditText poidsDebStone,
            EditText poidsDebPounds,
            DialogInterface dialog,
            int which) {
        computeIdealEndDate(dateDebView, poids2, obj, dateFinView, poidsEmp2, objEmp, objStone, objPounds, poidsDebStone, poidsDebPounds);
    }

    /**
     * Declining the calculation opens the end-date picker, so the user picks the date by hand.
     */
    private void onIdealDateDeclinedStart(View view, DialogInterface dialog, int which) {
        setDateFin(view);
    }

    /**
     * Asks whether to compute the end date from the weights. "Yes" fills the end-date field and
     * "no" opens the end-date picker.
     */
    private void showIdealDateStartDialog(EditText dateDebView,
                                          EditText poids2,
                                          EditText obj,
                                          EditText dateFinView,
                                          EditText poidsEmp2,
                                          EditText objEmp,
                                          EditText objStone,
                                          EditText objPounds,
                                          EditText poidsDebStone,
                                          EditText poidsDebPounds,
                                          View view) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(
                        getString(R.string.idealDateDialog)
                ).setMessage(
                        getString(R.string.idealDateAsk)
                )
                .setPositiveButton(
                        getString(R.string.oui),
                        (dialog1, which) -> this.computeIdealDateFromStart(
                                dateDebView,
                                poids2,
                                obj,
                                dateFinView,
                                poidsEmp2,
                                objEmp,
                                objStone,
                                objPounds,
                                poidsDebStone,
                                poidsDebPounds,
                                dialog1,
                                which)
                )
                .setNegativeButton(
                        getString(R.string.non),
                        (dialog1, which) -> onIdealDateDeclinedStart(view, dialog1, which))
                .show();

        // getWindow is read after show, when the dialog has its window. The dark background is
        // applied only when the dark theme preference is on.
        if (darkTheme) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
        }
    }

    /**
     * Same adapter as computeIdealDateFromStart, used by the dialog opened from the edit icon.
     */
    private void computeIdealDateFromEnd(
            EditText dateDebView,
            EditText poids2,
            EditText obj,
            EditText dateFinView,
            EditText poidsEmp2,
            EditText objEmp,
            EditText objStone,
            EditText objPounds,
            EditText poidsDebStone,
            EditText poidsDebPounds,
            DialogInterface dialog,
            int which) {
        computeIdealEndDate(dateDebView, poids2, obj, dateFinView, poidsEmp2, objEmp, objStone, objPounds, poidsDebStone, poidsDebPounds);
    }

    /**
     * Identical to onIdealDateDeclinedStart, and wired to the icon-opened dialog.
     */
    private void onIdealDateDeclinedEnd(View view, DialogInterface dialog, int which) {
        setDateFin(view);
    }

    /**
     * The arguments are forwarded in the order received, which is computeIdealEndDate's order.
     */
    private void showIdealDateEndDialog(EditText dateDebView,
                                        EditText poids2,
                                        EditText obj,
                                        EditText dateFinView,
                                        EditText poidsEmp2,
                                        EditText objEmp,
                                        EditText objStone,
                                        EditText objPounds,
                                        EditText poidsDebStone,
                                        EditText poidsDebPounds,
                                        View view) {
        AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(
                        getString(R.string.idealDateDialog)
                ).setMessage(
                        getString(R.string.idealDateAsk)
                ).setPositiveButton(
                        getString(R.string.oui),
                        (dialog1, which) -> this.computeIdealDateFromEnd(
                                dateDebView,
                                poids2,
                                obj,
                                dateFinView,
                                poidsEmp2,
                                objEmp,
                                objStone,
                                objPounds,
                                poidsDebStone,
                                poidsDebPounds,
                                dialog1,
                                which
                        )
                ).setNegativeButton(
                        getString(R.string.non),
                        (dialog1, which) -> onIdealDateDeclinedEnd(view, dialog1, which))
                .show();

        if (darkTheme) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
        }
    }

    /**
     * Returns from the mode step to the ideal-weight section and logs a PREVIOUS event tagged step
     * 6.
     */
    public void back2(View view) {
        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.firstUseIMC, View.GONE);
        setLinearVisibility(R.id.firstUseMode, View.GONE);
        setLinearVisibility(R.id.firstUseIdeal, View.VISIBLE);
        setLinearVisibility(R.id.mesure, View.GONE);
        setLinearVisibility(R.id.track, View.GONE);
        logStep(appendStepNumber(appendStepLabel(appendIdealSuffix(appendUnitSuffix("INSTALL")), "PREVIOUS"), "6"));
    }

    /**
     * The pounds unit stores both unit flags as false. The fields are also set directly, so
     * handlers called afterwards in the same screen do not depend on reloading them.
     */
    public void empiriqueButtonClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.saved_unit_kg), false);
        editor.putBoolean(getString(R.string.saved_unit_st), false);
        editor.apply();

        unitKg = false;
        unitSt = false;

        showEmpiriqueLayout();

        next1auto(view);
    }

    /**
     * The clicked view must be a TextView, otherwise the cast throws. Its colour is changed before
     * the preferences screen opens.
     */
    public void gotoPreference(View arg0) {
        ((TextView) arg0).setTextColor(getResources().getColor(R.color.bleu));

        //Déplacement d'un écran à la page Préférences
        Intent pref = new Intent(this, AppPreferenceActivity.class);
        startActivity(pref);
        overridePendingTransition(0, 0);
    }

    public void metriqueButtonClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.saved_unit_kg), true);
        editor.putBoolean(getString(R.string.saved_unit_st), false);
        editor.apply();

        unitKg = true;
        unitSt = false;

        showMetriqueLayout();

        next1auto(view);
    }

    /**
     * Passe à l'étape 2
     *
     * @param view vue
     */
    public void next1(View view) {
        // Stores the switch's state as the dark-theme preference, then shows the measurement
        // section and logs a fixed event name without unit suffixes.
        Switch darkThemeToggle = findViewById(R.id.darkSwitch);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.saved_dark_theme), darkThemeToggle.isChecked());
        editor.apply();

        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.mesure, View.VISIBLE);
        setLinearVisibility(R.id.track, View.GONE);

        analytics.logEvent("PROFIL_etape_2", new Bundle());
    }

    /**
     * Unlike next1, it forces the dark-theme preference to true, then moves to the BMI section and
     * logs step 1 with the unit suffix.
     */
    public void next1auto(View view) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.saved_dark_theme), true);
        editor.apply();

        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.firstUseIMC, View.VISIBLE);
        setLinearVisibility(R.id.firstUseMode, View.GONE);
        setLinearVisibility(R.id.mesure, View.GONE);
        setLinearVisibility(R.id.track, View.GONE);

        logStep(appendStepNumber(appendUnitSuffix("INSTALL"), "1"));
    }

    /**
     * Refuses a birth date on today's year and day of year. Otherwise it opens the mode step and
     * copies the step-one weights into the final form's start-weight fields. When ideal data was
     * requested, computeIdealWeight must run before computeIdealEndDate, because the end date is
     * derived from the objective fields that computeIdealWeight fills.
     */
    public void next2(View view) {
        Toast toast = Toast.makeText(
                getApplicationContext(), getString(R.string.obligatoire),
                Toast.LENGTH_SHORT
        );

        EditText birthEditText = findViewById(R.id.naissance);
        String naissance = birthEditText.getText().toString();

        Calendar cal = imcCalculator.parseDate(naissance);
        Calendar today = Calendar.getInstance();

        if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            showFieldError(toast, birthEditText);
        } else {
            setLinearVisibility(R.id.firstUse, View.GONE);
            setLinearVisibility(R.id.firstUseIMC, View.GONE);
            setLinearVisibility(R.id.firstUseMode, View.VISIBLE);
            setLinearVisibility(R.id.firstUseIdeal, View.GONE);
            setLinearVisibility(R.id.mesure, View.GONE);
            setLinearVisibility(R.id.track, View.GONE);
            logStep(appendStepNumber(appendIdealSuffix(appendUnitSuffix("INSTALL")), "4"));

            EditText objEmpEditText = findViewById(R.id.objEmp);
            EditText objEditText = findViewById(R.id.obj);
            EditText poidsEditText = findViewById(R.id.poid);
            EditText dateFinEditText = findViewById(R.id.dateFin);
            EditText dateDebEditText = findViewById(R.id.dateDepart);
            EditText poidsEmpEditText = findViewById(R.id.poidEmp);


            EditText objStoneEditText = findViewById(R.id.objStone);
            EditText objPoundsEditText = findViewById(R.id.objPounds);
            EditText poidDebStoneEditText = findViewById(R.id.poidDebStone);
            EditText poidDebPoundsEditText = findViewById(R.id.poidDebPounds);

            EditText poids2EditText = findViewById(R.id.poid2);
            EditText poidsEmp2EditText = findViewById(R.id.poidEmp2);
            EditText poidDebStone2EditText = findViewById(R.id.poidDebStone2);
            EditText poidDebPounds2EditText = findViewById(R.id.poidDebPounds2);

            // These copies make the final form start from the weights entered with the height, so
            // the final-step fields need not be typed again.
            poids2EditText.setText(poidsEditText.getText());
            poidsEmp2EditText.setText(poidsEmpEditText.getText());
            poidDebStone2EditText.setText(poidDebStoneEditText.getText());
            poidDebPounds2EditText.setText(poidDebPoundsEditText.getText());


            if (moreData) {
                double ideal = computeIdealWeight();
                computeIdealEndDate(dateDebEditText, poidsEditText, objEditText, dateFinEditText, poidsEmpEditText, objEmpEditText, objStoneEditText, objPoundsEditText, poidDebStoneEditText, poidDebPoundsEditText);

                TextView idealText = findViewById(R.id.poidsIdAl);
                TextView idlLibText = findViewById(R.id.poidsIdAlLib);
                // The kg ideal is shown first and replaced below when an imperial unit is active.
                idealText.setText(String.valueOf(ideal));

                idealText.setVisibility(View.VISIBLE);
                idlLibText.setVisibility(View.VISIBLE);

                if (!unitKg) {
                    // The pounds display uses UnitConverter instead of kgToPounds. The stone
                    // display combines rounded stones with the rounded pounds remainder.
                    double idealPounds = ImcCalculator.roundTo(UnitConverter.toPounds(ideal), 1);

                    double idealPoundsRemainder = ImcCalculator.roundTo(UnitConverter.getPoundsRemainder(ideal), 1);

                    double idealStones = ImcCalculator.roundTo(UnitConverter.toStones(ideal), 1);
                    if (unitSt) {
                        idealText.setText(String.valueOf(idealStones) + ' ' + getString(R.string.st) + String.valueOf(idealPoundsRemainder) + ' ' + getString(R.string.lb));
                    } else {
                        idealText.setText(String.valueOf(idealPounds));
                    }
                }
            }
        }
    }

    /**
     * Forces the dark-theme preference to true, shows the final form and logs step 5 with the
     * unit, ideal and mode suffixes.
     */
    public void nextDietAuto(View view) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.saved_dark_theme), true);
        editor.apply();

        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.firstUseMode, View.GONE);
        setLinearVisibility(R.id.mesure, View.GONE);
        setLinearVisibility(R.id.track, View.VISIBLE);

        logStep(appendStepNumber(appendTrackSuffix(appendIdealSuffix(appendUnitSuffix("INSTALL"))), "5"));
    }

    /**
     * The step-2 event is logged before validation, so it is sent even when a field is refused.
     * The height and weight checks follow the active unit, and the first failing field stops the
     * method.
     */
    public void nextIMC(View v) {
        logStep(appendStepNumber(appendUnitSuffix("INSTALL"), "2"));
        Toast t = Toast.makeText(getApplicationContext(), getString(R.string.obligatoire), Toast.LENGTH_SHORT);

        unitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);

        EditText tailleEditText = findViewById(R.id.taille);
        EditText tailleFTEditText = findViewById(R.id.tailleFT);
        EditText tailleINEditText = findViewById(R.id.tailleIN);
        EditText poidsEditText = findViewById(R.id.poid);
        EditText poidsEmpEditText = findViewById(R.id.poidEmp);
        EditText poidDebStoneEditText = findViewById(R.id.poidDebStone);
        EditText poidDebPoundsEditText = findViewById(R.id.poidDebPounds);

        if (unitKg) {
            if (tailleEditText.getText().toString().equals("0") || tailleEditText.getText().toString().equals("")) {
                showFieldError(t, tailleEditText);
                return;
            }
        } else {
            // Feet text such as "0", "0.0", "0.", ".0", "." or empty is refused. Inches, below,
            // may be "0" but not empty or a lone point.
            if (tailleFTEditText.getText().toString().equals("0") || tailleFTEditText.getText().toString().equals("0.0") || tailleFTEditText.getText().toString().equals("") || tailleFTEditText.getText().toString().equals("0.") || tailleFTEditText.getText().toString().equals(".0") || tailleFTEditText.getText().toString().equals(".")) {
                showFieldError(t, tailleFTEditText);
                return;
            }
            if (tailleINEditText.getText().toString().equals("") || tailleINEditText.getText().toString().equals(".")) {
                showFieldError(t, tailleINEditText);
                return;
            }
        }

        if (unitKg) {
            if (poidsEditText.getText().toString().equals("0.0") || poidsEditText.getText().toString().equals("0") || poidsEditText.getText().toString().equals("")) {
                showFieldError(t, poidsEditText);
                return;
            }


        } else if (!unitSt) {
            if (poidsEmpEditText.getText().toString().equals("0.0") || poidsEmpEditText.getText().toString().equals("0") || poidsEmpEditText.getText().toString().equals("")) {
                showFieldError(t, poidsEmpEditText);
                return;
            }
        } else {
            // In stone mode only the stones field is required, and the pounds part may stay empty.
            if (poidDebStoneEditText.getText().toString().equals("0.0") || poidDebStoneEditText.getText().toString().equals("0") || poidDebStoneEditText.getText().toString().equals("")) {
                showFieldError(t, poidDebStoneEditText);
                return;
            }
        }
        String tailleInText;
        String tailleCmText;
        String poidsKgText;
        double IMC;
        SharedPreferences.Editor editor = prefs.edit();

        if (unitKg) {

            // The metric branch writes the height and weight into the local editor and uses the
            // returned texts to compute BMI from whole centimetres and a float kg.
            tailleCmText = saveTailleMetric(tailleEditText, editor);

            int tail = Integer.parseInt(tailleCmText);
            poidsKgText = savePoidEmpirique(editor, poidsEditText);


            float kiloPoids = Float.parseFloat(poidsKgText);

            IMC = ImcCalculator.computeImc(tail, kiloPoids);

        } else {

            tailleInText = tailleINEditText.getText().toString().replace(",", ".");

            tailleInText = tailleInText.equals(".") ? "0" : tailleInText;

            String tailleFtText = tailleFTEditText.getText().toString().replace(",", ".");
            // The imperial height becomes centimetres via feetInchesToCmString and is rounded to
            // an int below. For example, 5 ft 7 in gives 170 cm.
            tailleCmText = feetInchesToCmString(tailleInText, tailleFtText);

            if (unitSt) {

                double rd_poids_stone = readDoubleField(poidDebStoneEditText);
                double rd_poids_pounds = readDoubleField(poidDebPoundsEditText);

                // Stone weight is turned into kg as in saveProfileAndSync. For example, 12 st 7 lb
                // gives 79.38 kg.
                double kgP = ImcCalculator.roundTo(((rd_poids_stone * 14) + rd_poids_pounds) * 0.45359237, 2);

                poidsKgText = "" + kgP;
            } else {
                poidsKgText = poundsToKgString(poidsEmpEditText.getText().toString());
            }

            int tail = Math.round(Float.parseFloat(tailleCmText));
            float kiloPoids = Float.parseFloat(poidsKgText);

            IMC = ImcCalculator.computeImc(tail, kiloPoids);
        }

        // The BMI value is shown as raw double text, and imcCalculator then shows its category
        // before the ideal-weight section opens.
        TextView imc = findViewById(R.id.imc);

        imc.setText(IMC + "");

        imcCalculator.showCategory(IMC);

        setLinearVisibility(R.id.firstUse, View.GONE);
        setLinearVisibility(R.id.firstUseIMC, View.GONE);
        setLinearVisibility(R.id.firstUseIdeal, View.VISIBLE);
        setLinearVisibility(R.id.firstUseMode, View.GONE);
        setLinearVisibility(R.id.mesure, View.GONE);
        setLinearVisibility(R.id.track, View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. "Yes" starts MainActivity without finishing this activity,
        // and "no" only closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.quitter))
                .setMessage(getString(R.string.certainQuitter))
                .setPositiveButton(
                        getString(R.string.oui), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                //Si l'utilisateur confirme la volonté que l'utilisateur souhaite quitte l'étape1, il est automatiquement redirigé vers la page d'accueil.
                                Intent IntenAcueil = new Intent(InstallActivity.this, MainActivity.class);
                                startActivity(IntenAcueil);
                                overridePendingTransition(0, 0);
                            }
                        })
                .setNegativeButton(
                        getString(R.string.non), null
                ).show();

        if (darkTheme) {
            alertDialog.getWindow().setBackgroundDrawableResource(
                    R.color.dark
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate because setTheme must run before the views
        // are created, or the dark theme would not apply.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);
        checkPinLock(this);
        setContentView(R.layout.activity_install);
        applyDarkLayout(darkTheme);

        logStep(appendStepNumber("INSTALL", "0"));

        // The helpers are created before any listener is attached, since the click handlers and
        // validation call imcCalculator and weightRepository.
        imcCalculator = new ImcCalculator(this);
        weightRepository = new WeightRepository(getApplicationContext());

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.profil));
        navigationHelper.bindNavButtons();

        weightDbHelper = new WeightDbHelper(getApplicationContext());
        // This single editor is captured by both ideal-question buttons and applied on each of
        // their clicks.
        SharedPreferences.Editor editor = prefs.edit();

        TextView validerButton = findViewById(R.id.button);
        EditText tailleFTTextView = findViewById(R.id.tailleFT);
        EditText tailleINTextView = findViewById(R.id.tailleIN);
        EditText poidsEmp2TextView = findViewById(R.id.poidEmp);
        EditText poidsDebPounds2TextView = findViewById(R.id.poidDebPounds);
        EditText objPoundsTextView = findViewById(R.id.objPounds);
        EditText poidsDebStone2TextView = findViewById(R.id.poidDebStone);
        EditText objStoneTextView = findViewById(R.id.objStone);
        EditText objEmpTextView = findViewById(R.id.objEmp);
        EditText tailleEditText = findViewById(R.id.taille);
        EditText poids2 = findViewById(R.id.poid);
        EditText birthTextView = findViewById(R.id.naissance);
        EditText objTextView = findViewById(R.id.obj);
        EditText dateFinTextView = findViewById(R.id.dateFin);
        EditText dateTextView = findViewById(R.id.dateDepart);

        // spinner
        Spinner activiteSpinner = findViewById(R.id.spinner1);
        Spinner genreSpinner = findViewById(R.id.spinnerSexes);
        Spinner morphologySpinner = findViewById(R.id.spinnerMorphologies);

        // initialisation date
        birthDateView = birthTextView;
        // The default dates for the pickers and empty fields are a birth date on the first day of
        // the first month thirty years back, and today for both the start and end dates.
        birthYear = calendar.get(Calendar.YEAR) - 30;
        birthMonth = 0;
        birthDay = 1;

        startDateView = dateTextView;
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);

        // initialisation date fin
        endDateView = dateFinTextView;
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);

        View dateDebElm = findViewById(R.id.layoutDateDeb);
        View dateFElm = findViewById(R.id.layoutDateFin);

        // In track mode (true) the date rows are hidden, which matches validateAndFinish skipping
        // the date checks.
        modeEnabled = prefs.getBoolean(getString(R.string.saved_mode), false);

        if (modeEnabled) {
            dateDebElm.setVisibility(View.GONE);
            dateFElm.setVisibility(View.GONE);
        } else {
            dateDebElm.setVisibility(View.VISIBLE);
            dateFElm.setVisibility(View.VISIBLE);
        }

        String source = getIntent().getStringExtra("Source");

        // When opened from the journal, only the final form is shown, without the objective and
        // end-date rows. The weight references are also swapped to the final-step fields, so
        // filters, restore and the date dialogs act on those.
        if ("journal".equals(source)) {
            setLinearVisibility(R.id.firstUse, View.GONE);
            setLinearVisibility(R.id.firstUseIMC, View.GONE);
            setLinearVisibility(R.id.firstUseMode, View.GONE);
            setLinearVisibility(R.id.firstUseIdeal, View.GONE);
            setLinearVisibility(R.id.mesure, View.GONE);
            setLinearVisibility(R.id.track, View.VISIBLE);

            setTextVisibility(R.id.hideWhenNotFisrtTime, View.GONE);
            setTextVisibility(R.id.hideWhenNotFisrtTime2, View.GONE);
            setTextVisibility(R.id.starting, View.VISIBLE);

            setLinearVisibility(R.id.layoutObjEmp, View.GONE);
            setLinearVisibility(R.id.layoutObj, View.GONE);

            setLinearVisibility(R.id.layoutDateFin, View.GONE);
            setLinearVisibility(R.id.hideWhenNotFisrtTime3, View.GONE);

            if (unitKg) {
                setLinearVisibility(R.id.layoutPoidDeb2, View.VISIBLE);
                setLinearVisibility(R.id.layoutPoidDebEmp2, View.GONE);
                setLinearVisibility(R.id.layoutPoidDebStone2, View.GONE);
            } else if (unitSt) {
                setLinearVisibility(R.id.layoutPoidDeb2, View.GONE);
                setLinearVisibility(R.id.layoutPoidDebEmp2, View.GONE);
                setLinearVisibility(R.id.layoutPoidDebStone2, View.VISIBLE);
            } else {
                setLinearVisibility(R.id.layoutPoidDeb2, View.GONE);
                setLinearVisibility(R.id.layoutPoidDebEmp2, View.VISIBLE);
                setLinearVisibility(R.id.layoutPoidDebStone2, View.GONE);
            }

            poidsEmp2TextView = findViewById(R.id.poidEmp2);

            poids2 = findViewById(R.id.poid2);

            poidsDebPounds2TextView = findViewById(R.id.poidDebPounds2);

            poidsDebStone2TextView = findViewById(R.id.poidDebStone2);
        }

        // Each numeric field gets a DecimalInputFilter with its own pair of limits, applied to
        // whichever weight fields were chosen above.
        poidsEmp2TextView.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        objEmpTextView.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});
        objPoundsTextView.setFilters(new InputFilter[]{new DecimalInputFilter(2, 2)});
        poidsDebPounds2TextView.setFilters(new InputFilter[]{new DecimalInputFilter(2, 2)});
        poids2.setFilters(new InputFilter[]{new DecimalInputFilter(3, 1)});
        objTextView.setFilters(new InputFilter[]{new DecimalInputFilter(3, 1)});
        tailleFTTextView.setFilters(new InputFilter[]{new DecimalInputFilter(1, 2)});
        tailleINTextView.setFilters(new InputFilter[]{new DecimalInputFilter(3, 2)});

        ImageView modifyEndDate = findViewById(R.id.button3);

        TextView noButton = findViewById(R.id.noButton);
        noButton.setOnClickListener(v -> this.onMoreDataNo(editor, v));

        TextView yesButton = findViewById(R.id.yesButton);
        yesButton.setOnClickListener(v -> this.onMoreDataYes(editor, v));

        // Validation receives the start-date, kg objective, stone objective, pounds objective and
        // end-date fields. The start-weight field is looked up inside validateAndFinish itself.
        validerButton.setOnClickListener(new ValidateButtonClickListener(this, dateTextView,
                objTextView, objStoneTextView, objEmpTextView, dateFinTextView));

        // fields in use after the "journal" switch
        EditText poidsField = poids2;
        // Copied into fresh locals because the originals are reassigned in the journal branch and
        // so cannot be captured by the lambdas below.
        EditText poidsEmpField = poidsEmp2TextView;
        EditText poidsDebStoneField = poidsDebStone2TextView;
        EditText poidsDebPoundsField = poidsDebPounds2TextView;

        // restore saved values
        restoreSavedValues(prefs, tailleEditText, poidsField, birthTextView, genreSpinner,
                objTextView, dateTextView, dateFinTextView, morphologySpinner, activiteSpinner,
                tailleFTTextView, tailleINTextView, poidsEmpField, objEmpTextView,
                poidsDebStoneField, poidsDebPoundsField, objStoneTextView, objPoundsTextView);

        // edittext click handler
        dateFinTextView.setOnClickListener(v -> this.showIdealDateStartDialog(dateTextView,
                poidsField, objTextView, dateFinTextView, poidsEmpField, objEmpTextView,
                objStoneTextView, objPoundsTextView, poidsDebStoneField, poidsDebPoundsField, v));

        // Idea date help click handler
        modifyEndDate.setOnClickListener(v -> this.showIdealDateEndDialog(dateTextView,
                poidsField, objTextView, dateFinTextView, poidsEmpField, objEmpTextView,
                objStoneTextView, objPoundsTextView, poidsDebStoneField, poidsDebPoundsField, v));
    }

    /**
     * Builds a picker for the given id from the stored year, month and day, with a dark or light
     * Holo style. showDialog calls this only the first time each id is shown, so later changes to
     * the fields do not move an already created picker. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case START_DATE_DIALOG:
                if (darkTheme) {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Dialog,
                            startDateListener,
                            startYear,
                            startMonth,
                            startDay
                    );
                }

                return new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        startDateListener,
                        startYear,
                        startMonth,
                        startDay
                );
            case BIRTH_DATE_DIALOG:
                if (darkTheme) {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Dialog,
                            birthDateListener,
                            birthYear,
                            birthMonth,
                            birthDay
                    );
                }

                return new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        birthDateListener,
                        birthYear,
                        birthMonth,
                        birthDay
                );
            case END_DATE_DIALOG:
                if (darkTheme) {
                    return new DatePickerDialog(this,
                            android.R.style.Theme_Holo_Dialog,
                            endDateListener,
                            endYear,
                            endMonth,
                            endDay
                    );
                }

                return new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        endDateListener,
                        endYear,
                        endMonth,
                        endDay
                );
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        // The repository is closed before the superclass teardown, so no later call in this
        // activity should use it.
        weightRepository.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suppresses the exit animation whenever the activity is paused.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics on each resume, using the class's simple name as the
        // screen class.
        analytics.setCurrentScreen(this, "Install Activity", getClass().getSimpleName());
    }

    /**
     * Diet mode stores modeEnabled false and shows the date rows, so validateAndFinish will
     * require and check both dates.
     */
    public void regimeButtonClick(View view) {

        modeEnabled = false;

        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(getString(R.string.saved_mode), modeEnabled);
        e.apply();

        View dateDebElm = findViewById(R.id.layoutDateDeb);
        View dateFElm = findViewById(R.id.layoutDateFin);

        dateDebElm.setVisibility(View.VISIBLE);
        dateFElm.setVisibility(View.VISIBLE);

        nextDietAuto(view);
    }


    /**
     * The three date fields open their pickers through the ids handled in onCreateDialog.
     */
    public void setDate(View view) {
        showDialog(START_DATE_DIALOG);
    }

    public void setDateFin(View view) {
        showDialog(END_DATE_DIALOG);
    }

    public void setNaissance(View view) {
        showDialog(BIRTH_DATE_DIALOG);
    }

    /**
     * Stone mode stores unit_kg false and unit_st true, and switches the layout to the stone rows
     * before moving on.
     */
    public void stoneButtonClick(View view) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(getString(R.string.saved_unit_kg), false);
        editor.putBoolean(getString(R.string.saved_unit_st), true);
        editor.apply();

        unitKg = false;
        unitSt = true;

        showEmpiriqueLayout();

        next1auto(view);
    }

    /**
     * Track mode stores modeEnabled true and hides both date rows before opening the final form.
     */
    public void suiviButtonClick(View view) {

        modeEnabled = true;

        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(getString(R.string.saved_mode), modeEnabled);
        e.apply();

        View dateDebElm = findViewById(R.id.layoutDateDeb);
        View dateFElm = findViewById(R.id.layoutDateFin);

        dateDebElm.setVisibility(View.GONE);
        dateFElm.setVisibility(View.GONE);

        nextDietAuto(view);
    }
}
