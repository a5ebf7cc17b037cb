/*
 * Builds the settings screen and keeps each control in step with stored preferences. onCreate
 * first reads the saved values into the switches and only then attaches listeners, so later user
 * changes are written back without the restore itself writing anything. Reminder changes also
 * reschedule or cancel alarms through NotificationHelper. The PIN section works as a small state
 * machine: which PIN layouts are visible decides whether handlePinSubmit disables, enables or
 * changes the PIN. A one-element Boolean array created in onCreate carries the PIN-enabled flag
 * between onCreate, the submit path and the cancel button.
 */
package be.ralmero.imc.assistant.activities;

import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import be.fancylab.imc.assistant.R;

import listeners.PinSaveListener;
import listeners.PinSwitchListener;

import core.AdLoader;

import androidx.preference.PreferenceManager;

import app.navigation.NavigationHelper;

import security.LoginState;

import app.bmi.ImcCalculator;

import be.ralmero.imc.assistant.notifications.NotificationHelper;

/**
 * Settings screen for weight units, theme, PIN lock, the reminder (time and weekdays) and the
 * total-difference option. Unit, theme and PIN values go to SharedPreferences through prefEditor;
 * reminder and total-difference values go through appPreferences.
 */
public class AppPreferenceActivity extends BaseActivity {
    /**
     * Tag for the debug logs written in onTimerToggled.
     */
    String logTag = "Preferences";
    /**
     * Assigned from prefs.edit() in onCreate and reused by every unit, theme and PIN handler, each
     * of which ends with apply(); those handlers are only attached after this field is set.
     */
    SharedPreferences.Editor prefEditor;
    NavigationHelper navigationHelper;
    /**
     * Set in onCreate; onTimeSet writes the formatted reminder time into it.
     */
    TextView inTimeView = null;
    Switch timerSwitch;
    Switch mondaySwitch;
    Switch tuesdaySwitch;
    Switch wednesdaySwitch;
    Switch thursdaySwitch;
    Switch fridaySwitch;
    Switch saturdaySwitch;
    Switch sundaySwitch;
    Switch totalDiffSwitch;
    /**
     * Only its hour and minute fields are changed, by onTimeSet. Until the first pick, the picker
     * opens at the time this activity was created, not at the stored reminder time shown in
     * inTimeView.
     */
    final Calendar calendar = Calendar.getInstance();
    ClipboardManager clipboardManager;

    /**
     * Final field assigned in the instance initializer below, which runs before any constructor
     * body, so it is ready before onCreate can show a picker.
     */
    final TimePickerDialog.OnTimeSetListener timeSetListener;
    {
        // Forwards to onTimeSet, so every dialog opened by showTimePicker shares this one listener
        // instance.
        timeSetListener = (view, hour, minute) -> onTimeSet(view, hour, minute);
    }

    /**
     * Copies the picked hour and minute into calendar, then lets updateTimeText display, store and
     * reschedule.
     */
    private void onTimeSet(TimePicker view, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        updateTimeText(calendar, inTimeView);
    }

    // Shows the chosen reminder time, stores it and reschedules the alarm
    private void updateTimeText(Calendar calendar, TextView view) {
        // HH is the 24-hour, two-digit hour, matching the 24-hour picker: picking 7 and 5 gives
        // "07:05", and 19 and 30 gives "19:30".
        String myFormat = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String textOut = sdf.format(calendar.getTime());
        view.setText(textOut);
        // The same text that is displayed is stored, and onCreate later puts that stored text
        // straight back into inTimeView.
        appPreferences.setReminderTime(textOut);
        // The new time is stored before restoreAlarm is called, so anything read from appPreferences
        // during that call sees the new value.
        NotificationHelper.restoreAlarm(AppPreferenceActivity.this);
    }

    /**
     * The clicked view is ignored; any tap on the time text opens the picker.
     */
    private void onTimeTextClicked(View view) {
        showTimePicker(timeSetListener);
    }

    /**
     * The dialog starts at calendar's hour and minute, and the final true selects the 24-hour
     * view.
     */
    private void showTimePicker(TimePickerDialog.OnTimeSetListener listener) {
        new TimePickerDialog(AppPreferenceActivity.this, listener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Checked adds this switch's day string and unchecked removes it. The string must match the
     * one passed to restoreDaySwitch in onCreate, or a stored day would not re-check its switch.
     */
    private void onMondayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("lundi");
        } else {
            appPreferences.removeReminderDay("lundi");
        }
    }

    /**
     * Same add/remove pattern as onMondayToggled, with this switch's own day string.
     */
    private void onTuesdayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("mardi");
        } else {
            appPreferences.removeReminderDay("mardi");
        }
    }

    private void onWednesdayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("mercredi");
        } else {
            appPreferences.removeReminderDay("mercredi");
        }
    }

    private void onThursdayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("jeudi");
        } else {
            appPreferences.removeReminderDay("jeudi");
        }
    }

    private void onFridayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("vendredi");
        } else {
            appPreferences.removeReminderDay("vendredi");
        }
    }

    private void onSaturdayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("samedi");
        } else {
            appPreferences.removeReminderDay("samedi");
        }
    }

    /**
     * Same pattern again; all seven handlers differ only in the day string.
     */
    private void onSundayToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            appPreferences.addReminderDay("dimanche");
        } else {
            appPreferences.removeReminderDay("dimanche");
        }
    }

    /**
     * Only stores the flag; nothing else on this screen changes when it flips.
     */
    private void onTotalDiffToggled(CompoundButton buttonView, boolean isChecked) {
        appPreferences.setShowTotalDiff(isChecked);
    }

    /**
     * The enabled flag is stored before the alarm is restored or cancelled. Turning it on shows
     * the time and days rows, turning it off hides both rows.
     */
    private void onTimerToggled(LinearLayout layoutTime, LinearLayout layoutDays, CompoundButton buttonView, boolean isChecked) {
        appPreferences.setReminderStatus(isChecked);

        if (isChecked) {
            Log.d(logTag, "IMC_ASSISTANT : onCheckedChanged: true");
            NotificationHelper.restoreAlarm(AppPreferenceActivity.this);
            layoutTime.setVisibility(View.VISIBLE);
            layoutDays.setVisibility(View.VISIBLE);
        } else {
            Log.d(logTag, "IMC_ASSISTANT : onCheckedChanged: false");
            layoutTime.setVisibility(View.GONE);
            layoutDays.setVisibility(View.GONE);
            NotificationHelper.cancelReminders(AppPreferenceActivity.this);
        }
    }

    // A day is checked when no days are stored yet or when the stored days contain it
    private void restoreDaySwitch(Switch daySwitch, String dayName) {
        // contains is a substring test on the whole stored string. If it holds "lundi" and
        // "jeudi", only those two switches are checked; if it is empty, all seven are checked.
        String savedDays = appPreferences.getReminderDays();
        daySwitch.setChecked(savedDays.isEmpty() || savedDays.contains(dayName));
    }

    /**
     * The three unit switches behave like a radio group. The switch's checked state is read after
     * the click has toggled it. Checked stores kg=true and st=false and turns the other two off.
     * Unchecked falls back to the imperial switch with kg=false; saved_unit_st is not written in
     * that branch.
     */
    private void onSiUnitClicked(SwitchMaterial empireUnitSwitch, SwitchMaterial empireStoneUnitSwitch, View v) {
        if (((SwitchMaterial)v).isChecked()) {
            prefEditor.putBoolean(getString(R.string.saved_unit_kg), true);
            prefEditor.putBoolean(getString(R.string.saved_unit_st), false);
            // setChecked does not fire these switches' OnClickListeners, so turning the others off
            // does not cascade into their handlers.
            empireUnitSwitch.setChecked(false);
            empireStoneUnitSwitch.setChecked(false);
        } else {
            empireUnitSwitch.setChecked(true);
            prefEditor.putBoolean(getString(R.string.saved_unit_kg), false);
        }
        // apply() writes every put above as one batch in the background.
        prefEditor.apply();
    }

    /**
     * Imperial is stored as kg=false and st=false. Unchecking it falls back to SI, written as
     * kg=true and st=false.
     */
    private void onEmpireUnitClicked(SwitchMaterial siUnitSwitch, SwitchMaterial empireStoneUnitSwitch, View v) {
        if (((SwitchMaterial)v).isChecked()) {
            prefEditor.putBoolean(getString(R.string.saved_unit_kg), false);
            prefEditor.putBoolean(getString(R.string.saved_unit_st), false);
            siUnitSwitch.setChecked(false);
            empireStoneUnitSwitch.setChecked(false);
        } else {
            siUnitSwitch.setChecked(true);
            prefEditor.putBoolean(getString(R.string.saved_unit_kg), true);
            prefEditor.putBoolean(getString(R.string.saved_unit_st), false);
        }
        prefEditor.apply();
    }

    /**
     * Stone is stored as kg=false and st=true. Unchecking it falls back to SI. onCreate decodes
     * the same pair: kg on means SI, st on means stone, and both off means imperial.
     */
    private void onEmpireStoneUnitClicked(SwitchMaterial siUnitSwitch, SwitchMaterial empireUnitSwitch, View v) {
        if (((SwitchMaterial)v).isChecked()) {
            prefEditor.putBoolean(getString(R.string.saved_unit_kg), false);
            prefEditor.putBoolean(getString(R.string.saved_unit_st), true);
            siUnitSwitch.setChecked(false);
            empireUnitSwitch.setChecked(false);
        } else {
            siUnitSwitch.setChecked(true);
            prefEditor.putBoolean(getString(R.string.saved_unit_kg), true);
            prefEditor.putBoolean(getString(R.string.saved_unit_st), false);
        }
        prefEditor.apply();
    }

    /**
     * Uses click listeners rather than checked-change listeners, so the setChecked calls in
     * onCreate and in the handlers never trigger them. Each lambda captures the other two
     * switches, which its handler unticks or ticks.
     */
    public void setupUnitSwitches() {
        SwitchMaterial checkBoxSI = findViewById(R.id.checkBoxSI);
        SwitchMaterial checkBoxEmpire = findViewById(R.id.checkBoxEmpire);
        SwitchMaterial checkBoxEmpireStone = findViewById(R.id.checkBoxEmpireStone);
        checkBoxSI.setOnClickListener(v -> onSiUnitClicked(checkBoxEmpire, checkBoxEmpireStone, v));
        checkBoxEmpire.setOnClickListener(v -> onEmpireUnitClicked(checkBoxSI, checkBoxEmpireStone, v));
        checkBoxEmpireStone.setOnClickListener(v -> onEmpireStoneUnitClicked(checkBoxSI, checkBoxEmpire, v));
    }

    /**
     * The current-PIN field and the action row are always shown, and the change-PIN fields are
     * always hidden. The confirm row is shown only when the switch is on.
     */
    private static void setPinLayoutVisibility(LinearLayout pinSaved, LinearLayout saveDelPinCode, LinearLayout saveDelPinConfirm, LinearLayout saveDelPinAction, LinearLayout changePinCode, LinearLayout changePinConfirm, LinearLayout changePinSaved, CompoundButton buttonView, boolean isChecked) {
        // The switch row is hidden while the PIN fields are being edited.
        pinSaved.setVisibility(View.GONE);
        saveDelPinCode.setVisibility(View.VISIBLE);
        // These two patterns are what handlePinSubmit tests: switch on leaves code plus confirm
        // visible, which it reads as enable; switch off leaves code only, which it reads as
        // disable.
        if (isChecked) {
            saveDelPinConfirm.setVisibility(View.VISIBLE);
            saveDelPinAction.setVisibility(View.VISIBLE);
        } else {
            saveDelPinAction.setVisibility(View.VISIBLE);
            saveDelPinConfirm.setVisibility(View.GONE);
        }
        changePinCode.setVisibility(View.GONE);
        changePinConfirm.setVisibility(View.GONE);
        changePinSaved.setVisibility(View.GONE);
    }

    /**
     * Sets the third pattern handlePinSubmit recognises: current code plus new code and new
     * confirm, with the plain confirm row hidden, which means change. Its parameter order puts
     * saveDelPinAction before saveDelPinConfirm, unlike setPinLayoutVisibility. The view argument
     * is unused.
     */
    private static void showPinChangeLayout(LinearLayout pinSaved, LinearLayout saveDelPinCode, LinearLayout saveDelPinAction, LinearLayout saveDelPinConfirm, LinearLayout changePinCode, LinearLayout changePinConfirm, LinearLayout changePinSaved, View v) {
        pinSaved.setVisibility(View.GONE);
        saveDelPinCode.setVisibility(View.VISIBLE);
        saveDelPinAction.setVisibility(View.VISIBLE);
        saveDelPinConfirm.setVisibility(View.GONE);
        changePinCode.setVisibility(View.VISIBLE);
        changePinConfirm.setVisibility(View.VISIBLE);
        changePinSaved.setVisibility(View.GONE);
    }

    /**
     * Public static entry to setPinLayoutVisibility, with the same parameter order.
     */
    public static void updateLayoutsOnToggle(LinearLayout pinSaved, LinearLayout saveDelPinCode, LinearLayout saveDelPinConfirm, LinearLayout saveDelPinAction, LinearLayout changePinCode, LinearLayout changePinConfirm, LinearLayout changePinSaved, CompoundButton buttonView, boolean isChecked) {
        setPinLayoutVisibility(pinSaved, saveDelPinCode, saveDelPinConfirm, saveDelPinAction, changePinCode, changePinConfirm, changePinSaved, buttonView, isChecked);
    }

    /**
     * Static entry that forwards to the private handlePinSubmit of the given activity. pinChecked
     * is passed through as the same array, so updates made there are seen by whoever holds it.
     */
    public static void handlePinSubmitStatic(AppPreferenceActivity activity, LinearLayout saveDelPinCode, LinearLayout saveDelPinConfirm, LinearLayout changePinCode, LinearLayout changePinConfirm, TextView saveDelPinEdit, Boolean[] pinChecked, LinearLayout pinSaved, Switch pinSwitch, LinearLayout changePinSaved, LinearLayout saveDelPinAction, TextView saveDelPinConfirmEdit, TextView changePinEdit, TextView changePinConfirmEdit, View v) { activity.handlePinSubmit(saveDelPinCode, saveDelPinConfirm, changePinCode, changePinConfirm, saveDelPinEdit, pinChecked, pinSaved, pinSwitch, changePinSaved, saveDelPinAction, saveDelPinConfirmEdit, changePinEdit, changePinConfirmEdit, v); }

    /**
     * Picks one of three branches purely from the visibility of the four PIN rows. If no pattern
     * matches, nothing is saved or shown, but the fields are still cleared at the end. Each
     * success branch updates both the stored flag and checkPin[0], so the cancel button restores
     * the right switch state.
     */
    private void handlePinSubmit(LinearLayout saveDelPinCode, LinearLayout saveDelPinConfirm, LinearLayout changePinCode, LinearLayout changePinConfirm, TextView saveDelPinEdit, Boolean[] checkPin, LinearLayout pinSaved, Switch pinSwitch, LinearLayout changePinSaved, LinearLayout saveDelPinAction, TextView saveDelPinConfirmEdit, TextView changePinEdit, TextView changePinConfirmEdit, View v) {
        // The stored PIN, or the literal default when no PIN has been stored.
        String correctPin = prefs.getString(getString(R.string.saved_pin), "1234");
        // Only the current PIN field is shown: disable the PIN
        if (saveDelPinCode.getVisibility() == View.VISIBLE && saveDelPinConfirm.getVisibility() == View.GONE && changePinCode.getVisibility() == View.GONE && changePinConfirm.getVisibility() == View.GONE) {
            // Exact string comparison against the stored PIN; on a mismatch nothing is written.
            if (!correctPin.equals(saveDelPinEdit.getText().toString())) {
                Toast.makeText(getApplicationContext(), getString(R.string.pin_wrong), Toast.LENGTH_LONG).show();
            } else {
                // The stored flag and the shared array are updated together before apply().
                prefEditor.putBoolean(getString(R.string.saved_check_pin), false);
                checkPin[0] = false;
                prefEditor.apply();
                LoginState.setLocked(false);
                pinSaved.setVisibility(View.VISIBLE);
                // setChecked notifies the checked-change listener only when the state actually
                // changes. Any visibility that listener sets is overwritten by the lines that
                // follow, so this layout is what stays on screen.
                pinSwitch.setChecked(false);
                changePinSaved.setVisibility(View.GONE);
                saveDelPinCode.setVisibility(View.GONE);
                saveDelPinAction.setVisibility(View.GONE);
                saveDelPinConfirm.setVisibility(View.GONE);
                changePinCode.setVisibility(View.GONE);
                changePinConfirm.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.pin_disabled), Toast.LENGTH_LONG).show();
            }
        // PIN and confirmation fields are shown: enable a new PIN
        } else if (saveDelPinCode.getVisibility() == View.VISIBLE && saveDelPinConfirm.getVisibility() == View.VISIBLE && changePinCode.getVisibility() == View.GONE && changePinConfirm.getVisibility() == View.GONE) {
            // The two entries must be equal before the length is even checked.
            if (!saveDelPinEdit.getText().toString().equals(saveDelPinConfirmEdit.getText().toString())) {
                Toast.makeText(getApplicationContext(), getString(R.string.pin_not_match), Toast.LENGTH_LONG).show();
            } else if (saveDelPinEdit.getText().toString().length() == 4) {
                prefEditor.putString(getString(R.string.saved_pin), saveDelPinEdit.getText().toString());
                prefEditor.putBoolean(getString(R.string.saved_check_pin), true);
                checkPin[0] = true;
                prefEditor.apply();
                LoginState.setLocked(false);
                pinSaved.setVisibility(View.VISIBLE);
                // As in the disable branch, the visibility lines after this call decide the final
                // layout.
                pinSwitch.setChecked(true);
                changePinSaved.setVisibility(View.VISIBLE);
                saveDelPinCode.setVisibility(View.GONE);
                saveDelPinAction.setVisibility(View.GONE);
                saveDelPinConfirm.setVisibility(View.GONE);
                changePinCode.setVisibility(View.GONE);
                changePinConfirm.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.pin_enable), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.pin_lenght), Toast.LENGTH_LONG).show();
            }
        // Current PIN plus new PIN fields are shown: change the PIN
        } else if (saveDelPinCode.getVisibility() == View.VISIBLE && saveDelPinConfirm.getVisibility() == View.GONE && changePinCode.getVisibility() == View.VISIBLE && changePinConfirm.getVisibility() == View.VISIBLE) {
            // The current PIN is verified first, then the new pair is compared, then the new PIN's
            // length, so only one message is shown per submit.
            if (!correctPin.equals(saveDelPinEdit.getText().toString())) {
                Toast.makeText(getApplicationContext(), getString(R.string.pin_wrong), Toast.LENGTH_LONG).show();
            } else if (!changePinEdit.getText().toString().equals(changePinConfirmEdit.getText().toString())) {
                Toast.makeText(getApplicationContext(), getString(R.string.pin_not_match), Toast.LENGTH_LONG).show();
            } else if (changePinEdit.getText().toString().length() == 4) {
                prefEditor.putString(getString(R.string.saved_pin), changePinEdit.getText().toString());
                prefEditor.putBoolean(getString(R.string.saved_check_pin), true);
                checkPin[0] = true;
                prefEditor.apply();
                LoginState.setLocked(false);
                pinSaved.setVisibility(View.VISIBLE);
                pinSwitch.setChecked(true);
                changePinSaved.setVisibility(View.VISIBLE);
                saveDelPinCode.setVisibility(View.GONE);
                saveDelPinAction.setVisibility(View.GONE);
                saveDelPinConfirm.setVisibility(View.GONE);
                changePinCode.setVisibility(View.GONE);
                changePinConfirm.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.pin_change), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.pin_lenght), Toast.LENGTH_LONG).show();
            }
        }
        // All four fields are cleared after every submit, whether it succeeded, failed or matched
        // no branch, so a retry starts from empty fields.
        changePinEdit.setText("");
        changePinConfirmEdit.setText("");
        saveDelPinEdit.setText("");
        saveDelPinConfirmEdit.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prefs and darkTheme are read before super.onCreate because setTheme must run before the
        // views are created. The theme defaults to dark.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        darkTheme = prefs.getBoolean(getString(R.string.saved_dark_theme), true);

        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);

        // A one-element array lets the anonymous cancel listener and PinSaveListener see changes
        // to the flag, which a captured local boolean, being effectively final, could not.
        Boolean[] checkPin = new Boolean[1];
        checkPin[0] = prefs.getBoolean(getString(R.string.saved_check_pin), false);

        // LoginActivity is started on top without animation; this activity does not finish or
        // return, so it still builds its layout underneath.
        if (checkPin[0] && LoginState.isLocked()) {
            Intent intent = new Intent(AppPreferenceActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        if (checkPin[0]) {
            LoginState.resetPinCheck();
        }

        setContentView(R.layout.activity_preferences);

        applyDarkLayout(darkTheme);

        // Logs a PREFERENCES event with an empty bundle each time the screen is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent("PREFERENCES", bundle);

        inTimeView = findViewById(R.id.in_time);
        // Shows the stored reminder text as is, which is the HH:mm string written by
        // updateTimeText.
        inTimeView.setText(appPreferences.getReminderTime());

        imcCalculator = new ImcCalculator(this);
        // The profile wizard opens this screen before a profile exists: check only, no redirect.
        imcCalculator.hasSavedData(prefs);

        // The banner is hidden when either flag is set; otherwise an AdLoader is created and loads
        // into it.
        Boolean disableAds = prefs.getBoolean("isAdsDisabled", false);
        AdView adView = findViewById(R.id.adView);

        if (disableAds || notificationsEnabled) {
            adView.setVisibility(View.GONE);
        } else {
            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(adView);
        }

        navigationHelper = new NavigationHelper(this);
        navigationHelper.setupDrawerWithTitle(getString(R.string.pr_f_rences));
        navigationHelper.bindNavButtons();

        // Created once here. The listeners below capture this editor, so every later write uses
        // it.
        prefEditor = prefs.edit();

        SwitchCompat checkBoxSI = findViewById(R.id.checkBoxSI);
        SwitchCompat checkBoxEmpire = findViewById(R.id.checkBoxEmpire);
        SwitchCompat checkBoxEmpireStone = findViewById(R.id.checkBoxEmpireStone);
        CheckBox checkBoxDay = findViewById(R.id.checkBoxDay);

        // Defaults are kg=true and st=false, so SI is selected until a unit is saved. With
        // kg=false and st=false, only the imperial switch is checked.
        boolean unitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);
        this.unitSt = prefs.getBoolean(getString(R.string.saved_unit_st), false);

        checkBoxSI.setChecked(unitKg);
        checkBoxEmpire.setChecked(!unitKg && !unitSt);
        checkBoxEmpireStone.setChecked(unitSt);

        setupUnitSwitches();

        checkBoxDay.setChecked(prefs.getBoolean(getString(R.string.saved_notif_day), false));

        Switch darkSwitch = findViewById(R.id.darkSwitch);
        darkSwitch.setChecked(darkTheme);
        // Stores the new theme choice, then finishes and restarts with the same intent. The
        // restart reruns onCreate, which reads the value and calls setTheme before super.onCreate.
        darkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefEditor.putBoolean(getString(R.string.saved_dark_theme), true);
                } else {
                    prefEditor.putBoolean(getString(R.string.saved_dark_theme), false);
                }
                prefEditor.apply();
                finish();
                startActivity(getIntent());
            }
        });

        Switch pinSwitch = findViewById(R.id.pinSwitch);
        LinearLayout pinSaved = findViewById(R.id.pinSwitchLayout);
        LinearLayout saveDelPinCode = findViewById(R.id.pinCode);
        TextView saveDelPinEdit = findViewById(R.id.pinCodeEdit);
        LinearLayout saveDelPinConfirm = findViewById(R.id.pinConfirm);
        TextView saveDelPinConfirmEdit = findViewById(R.id.pinConfirmEdit);
        LinearLayout changePinCode = findViewById(R.id.pinCodeNew);
        TextView changePinEdit = findViewById(R.id.pinCodeNewEdit);
        LinearLayout changePinConfirm = findViewById(R.id.pinConfirmNew);
        TextView changePinConfirmEdit = findViewById(R.id.pinConfirmNewEdit);
        LinearLayout saveDelPinAction = findViewById(R.id.pinAction);
        LinearLayout changePinSaved = findViewById(R.id.pinChange);
        ImageView saveDelSubmit = findViewById(R.id.save);
        ImageView saveDelCancel = findViewById(R.id.cancel);

        // Set before PinSwitchListener is attached below, so restoring the switch does not change
        // any PIN layout.
        pinSwitch.setChecked(checkPin[0]);
        if (checkPin[0]) {
            // The change-PIN row is offered only when a PIN is currently enabled.
            changePinSaved.setVisibility(View.VISIBLE);
        }

        pinSwitch.setOnCheckedChangeListener(new PinSwitchListener(pinSaved, saveDelPinCode, saveDelPinConfirm, saveDelPinAction, changePinCode, changePinConfirm, changePinSaved));

        changePinSaved.setOnClickListener(v -> showPinChangeLayout(pinSaved, saveDelPinCode, saveDelPinAction, saveDelPinConfirm, changePinCode, changePinConfirm, changePinSaved, v));

        // Receives the same checkPin array, so a successful submit updates the value the cancel
        // listener reads.
        saveDelSubmit.setOnClickListener(new PinSaveListener(AppPreferenceActivity.this, saveDelPinCode, saveDelPinConfirm, changePinCode, changePinConfirm, saveDelPinEdit, checkPin, pinSaved, pinSwitch, changePinSaved, saveDelPinAction, saveDelPinConfirmEdit, changePinEdit, changePinConfirmEdit));

        // Returns the section to its idle state. checkPin[0] reflects the last successful submit,
        // or the stored flag if none happened. The visibility lines run after setChecked, so they
        // win over anything its listener sets.
        saveDelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinSwitch.setChecked(checkPin[0]);
                if (checkPin[0]) {
                    changePinSaved.setVisibility(View.VISIBLE);
                } else {
                    changePinSaved.setVisibility(View.GONE);
                }
                saveDelPinCode.setVisibility(View.GONE);
                saveDelPinAction.setVisibility(View.GONE);
                saveDelPinConfirm.setVisibility(View.GONE);
                changePinCode.setVisibility(View.GONE);
                changePinConfirm.setVisibility(View.GONE);
                pinSaved.setVisibility(View.VISIBLE);

                // Clears the entries so nothing typed survives a cancel.
                changePinEdit.setText("");
                changePinConfirmEdit.setText("");
                saveDelPinEdit.setText("");
                saveDelPinConfirmEdit.setText("");
            }
        });

        // Writes true to saved_pref_screen each time this screen is created.
        prefEditor.putBoolean(getString(R.string.saved_pref_screen), true);
        prefEditor.apply();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        totalDiffSwitch = findViewById(R.id.totalDiffSwitch);
        timerSwitch = findViewById(R.id.timerSwitch);
        mondaySwitch = findViewById(R.id.chkLun);
        tuesdaySwitch = findViewById(R.id.chkMar);
        wednesdaySwitch = findViewById(R.id.chkMer);
        thursdaySwitch = findViewById(R.id.chkJeu);
        fridaySwitch = findViewById(R.id.chkVen);
        saturdaySwitch = findViewById(R.id.chkSam);
        sundaySwitch = findViewById(R.id.chkDim);

        LinearLayout layoutTime = findViewById(R.id.layout_time);
        LinearLayout layoutDays = findViewById(R.id.layout_days);

        boolean totalDiff = appPreferences.getShowTotalDiff();
        totalDiffSwitch.setChecked(totalDiff);

        // Reminder state and day switches are restored from appPreferences.
        boolean timerEnabled = appPreferences.getReminderStatus();
        // This and the day switches are set before their listeners are attached, so restoring
        // state neither writes to appPreferences nor touches alarms.
        timerSwitch.setChecked(timerEnabled);
        restoreDaySwitch(mondaySwitch, "lundi");
        restoreDaySwitch(tuesdaySwitch, "mardi");
        restoreDaySwitch(wednesdaySwitch, "mercredi");
        restoreDaySwitch(thursdaySwitch, "jeudi");
        restoreDaySwitch(fridaySwitch, "vendredi");
        restoreDaySwitch(saturdaySwitch, "samedi");
        restoreDaySwitch(sundaySwitch, "dimanche");

        // Hides both rows when reminders are off, matching what onTimerToggled does when the
        // switch is turned off.
        if (!timerEnabled) {
            layoutTime.setVisibility(View.GONE);
            layoutDays.setVisibility(View.GONE);
        } else {
            layoutDays.setVisibility(View.VISIBLE);
        }

        // Attached only after every restore above, so from here on each toggle writes to
        // appPreferences, and the timer switch also restores or cancels alarms.
        totalDiffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTotalDiffToggled(buttonView, isChecked));
        timerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTimerToggled(layoutTime, layoutDays, buttonView, isChecked));
        mondaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onMondayToggled(buttonView, isChecked));
        tuesdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTuesdayToggled(buttonView, isChecked));
        wednesdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onWednesdayToggled(buttonView, isChecked));
        thursdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onThursdayToggled(buttonView, isChecked));
        fridaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onFridayToggled(buttonView, isChecked));
        saturdaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSaturdayToggled(buttonView, isChecked));
        sundaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSundayToggled(buttonView, isChecked));

        // Tapping the time text opens the picker at calendar's current hour and minute.
        inTimeView.setOnClickListener(v -> onTimeTextClicked(v));
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.quitter))
                .setMessage(getString(R.string.certainQuitter))
                .setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AppPreferenceActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    }
                })
                .setNegativeButton(getString(R.string.non), null);
        AlertDialog dialog = builder.show();
        // getWindow() is checked for null before the dark background is applied, which happens
        // only in the dark theme.
        if (darkTheme && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
        }
    }
}
