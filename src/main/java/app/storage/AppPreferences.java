package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Date;

/**
 * Typed access to one SharedPreferences file. Every write uses apply(), which updates the
 * in-memory values at once and saves to disk in the background. Most getters return their value as
 * a String, such as "0" or "false" when unset.
 */
public class AppPreferences {
    private SharedPreferences preferences;
    /**
     * Replaced by a fresh editor on every write, so no edit spans two calls.
     */
    private SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getSavedTaille() {
        // Stored as an int and returned as its decimal string, "0" when unset.
        return String.valueOf(preferences.getInt("saved_taille", 0));
    }

    public String getTailleFt() {
        // Kept as a string, unlike saved_taille which is an int; "" when unset.
        return preferences.getString("taille_ft", "");
    }

    public String getTailleIn() {
        return preferences.getString("taille_in", "");
    }

    public String getTip1Time() {
        return String.valueOf(preferences.getInt("tip1_time", 0));
    }

    public String getTip2Time() {
        return String.valueOf(preferences.getInt("tip2_time", 0));
    }

    public String getTip3Time() {
        return String.valueOf(preferences.getInt("tip3_time", 0));
    }

    public String getTip4Time() {
        return String.valueOf(preferences.getInt("tip4_time", 0));
    }

    public String getSavedUnitKg() {
        // Defaults to "true" when unset, unlike the other flags here.
        return String.valueOf(preferences.getBoolean("saved_unit_kg", true));
    }

    public void removeReminderDay(String day) {
        // reminderDays is a ';'-terminated list holding all seven days by default. A present day
        // is removed together with its trailing ';'.
        String days = preferences.getString("reminderDays", "lundi;mardi;mercredi;jeudi;vendredi;samedi;dimanche;");
        // contains is a substring test: an empty day matches, and the replace then strips every
        // ';'.
        if (days.contains(day)) {
            days = days.replace(day + ";", "");
            editor = preferences.edit();
            editor.putString("reminderDays", days);
            editor.apply();
        }
    }

    public void clearPreferences() {
        editor = preferences.edit();
        // Removes every key in this file, so all getters fall back to their defaults, including
        // the full reminder list.
        editor.clear();
        editor.apply();
    }

    public void setSavedActivite(int value) {
        editor = preferences.edit();
        editor.putInt("saved_activite", value);
        editor.apply();
    }

    public void setSavedDate(String date) {
        editor = preferences.edit();
        editor.putString("saved_date", date);
        editor.apply();
    }

    public void setSavedDateFin(String date) {
        editor = preferences.edit();
        editor.putString("saved_date_fin", date);
        editor.apply();
    }

    public void setHasReadAccountAds(boolean status) {
        editor = preferences.edit();
        editor.putBoolean("hasReadAccountAds", status);
        editor.apply();
    }

    /**
     * A null status throws NullPointerException when unboxed. The same holds for the other Boolean
     * and Float setters.
     */
    public void setHasReadWarn(Boolean status) {
        editor = preferences.edit();
        editor.putBoolean("hasReadWarn", status);
        editor.apply();
    }

    public void setHasReadTip1(Boolean status) {
        editor = preferences.edit();
        // The key spelling "hasReadtip" must stay identical in the matching getter.
        editor.putBoolean("hasReadtip1", status);
        editor.apply();
    }

    public void setHasReadTip2(Boolean status) {
        editor = preferences.edit();
        editor.putBoolean("hasReadtip2", status);
        editor.apply();
    }

    public void setHasReadTip3(Boolean status) {
        editor = preferences.edit();
        editor.putBoolean("hasReadtip3", status);
        editor.apply();
    }

    public void setHasReadTip4(Boolean status) {
        editor = preferences.edit();
        editor.putBoolean("hasReadtip4", status);
        editor.apply();
    }

    public void setHasReadTipEndTime(Boolean status) {
        editor = preferences.edit();
        editor.putBoolean("hasReadtipEndTime", status);
        editor.apply();
    }

    public void setInitialTime(int value) {
        editor = preferences.edit();
        editor.putInt("initial_time", value);
        editor.apply();
    }

    public void setLastUpdateTime(String updateTime) {
        editor = preferences.edit();
        editor.putString("lastUpdateTime", updateTime);
        editor.apply();
    }

    public void setSavedMode(boolean mode) {
        editor = preferences.edit();
        editor.putBoolean("saved_mode", mode);
        editor.apply();
    }

    public void setSavedMorphologie(int value) {
        editor = preferences.edit();
        editor.putInt("saved_morphologie", value);
        editor.apply();
    }

    public void setSavedNaissance(String date) {
        editor = preferences.edit();
        editor.putString("saved_naissance", date);
        editor.apply();
    }

    public void setSavedObj(Float value) {
        editor = preferences.edit();
        editor.putFloat("saved_obj", value);
        editor.apply();
    }

    public void addReminderDay(String day) {
        String days = preferences.getString("reminderDays", "lundi;mardi;mercredi;jeudi;vendredi;samedi;dimanche;");
        // Appends in the same ';'-terminated form. The test is a substring match, and a day
        // already present leaves the list unchanged.
        if (!days.contains(day)) {
            editor = preferences.edit();
            editor.putString("reminderDays", days + day + ";");
            editor.apply();
        }
    }

    public void setSavedObjEmp(Float value) {
        editor = preferences.edit();
        editor.putFloat("saved_objEmp", value);
        editor.apply();
    }

    public String getSavedActivite() {
        return String.valueOf(preferences.getInt("saved_activite", 0));
    }

    public void setPin(String pin) {
        editor = preferences.edit();
        editor.putString("pin", pin);
        editor.apply();
    }

    public String getSavedDate() {
        return preferences.getString("saved_date", "");
    }

    public void setPoidDep(String poidDep) {
        editor = preferences.edit();
        editor.putString("poid_dep", poidDep);
        editor.apply();
    }

    public String getSavedDateFin() {
        return preferences.getString("saved_date_fin", "");
    }

    public void setPoidDepEmp(String poidDep) {
        editor = preferences.edit();
        editor.putString("poid_dep_emp", poidDep);
        editor.apply();
    }

    public String getHasReadWarn() {
        return String.valueOf(preferences.getBoolean("hasReadWarn", false));
    }

    public void setSavedPoid(Float value) {
        editor = preferences.edit();
        editor.putFloat("saved_poid", value);
        editor.apply();
    }

    public String getHasReadTip1() {
        return String.valueOf(preferences.getBoolean("hasReadtip1", false));
    }

    public void setReminderStatus(boolean reminderStatus) {
        editor = preferences.edit();
        editor.putBoolean("reminderStatus", reminderStatus);
        editor.apply();
    }

    public String getHasReadTip2() {
        return String.valueOf(preferences.getBoolean("hasReadtip2", false));
    }

    public void setReminderTime(String value) {
        editor = preferences.edit();
        editor.putString("reminderTime", value);
        editor.apply();
    }

    public String getHasReadTip3() {
        return String.valueOf(preferences.getBoolean("hasReadtip3", false));
    }

    public void setSavedSexe(int value) {
        editor = preferences.edit();
        editor.putInt("saved_sexe", value);
        editor.apply();
    }

    public String getHasReadTip4() {
        return String.valueOf(preferences.getBoolean("hasReadtip4", false));
    }

    public void setShowTotalDiff(boolean status) {
        editor = preferences.edit();
        editor.putBoolean("showTotalDiff", status);
        editor.apply();
    }

    public String getHasReadTipEndTime() {
        return String.valueOf(preferences.getBoolean("hasReadtipEndTime", false));
    }

    public void setSavedTaille(int value) {
        editor = preferences.edit();
        editor.putInt("saved_taille", value);
        editor.apply();
    }

    public String getInitialTime() {
        return String.valueOf(preferences.getInt("initial_time", 0));
    }

    public void setTailleFt(String foot) {
        editor = preferences.edit();
        editor.putString("taille_ft", foot);
        editor.apply();
    }

    public String getLastUpdateTime() {
        // Date(Long.MIN_VALUE).getTime() is the smallest long, so an unset value orders before any
        // stored time once it is parsed back to a long.
        Date date = new Date(Long.MIN_VALUE);
        return preferences.getString("lastUpdateTime", String.valueOf(date.getTime()));
    }

    public void setTailleIn(String pouce) {
        editor = preferences.edit();
        editor.putString("taille_in", pouce);
        editor.apply();
    }

    public String getSavedMode() {
        return String.valueOf(preferences.getBoolean("saved_mode", false));
    }

    public void setTip1Time(int time) {
        editor = preferences.edit();
        editor.putInt("tip1_time", time);
        editor.apply();
    }

    public String getSavedMorphologie() {
        return String.valueOf(preferences.getInt("saved_morphologie", 0));
    }

    public void setTip2Time(int time) {
        editor = preferences.edit();
        editor.putInt("tip2_time", time);
        editor.apply();
    }

    public String getSavedNaissance() {
        return preferences.getString("saved_naissance", "");
    }

    public void setTip3Time(int time) {
        editor = preferences.edit();
        editor.putInt("tip3_time", time);
        editor.apply();
    }

    public String getSavedObj() {
        // The float default 0 reads back as "0.0".
        return String.valueOf(preferences.getFloat("saved_obj", 0));
    }

    public void setTip4Time(int time) {
        editor = preferences.edit();
        editor.putInt("tip4_time", time);
        editor.apply();
    }

    public String getSavedObjEmp() {
        return String.valueOf(preferences.getFloat("saved_objEmp", 0));
    }

    public void setSavedUnitKg(boolean isCheckedKg) {
        editor = preferences.edit();
        editor.putBoolean("saved_unit_kg", isCheckedKg);
        editor.apply();
    }

    public String getPin() {
        return preferences.getString("pin", "");
    }

    public String getPoidDep() {
        return preferences.getString("poid_dep", "");
    }

    public String getPoidDepEmp() {
        return preferences.getString("poid_dep_emp", "");
    }

    public String getSavedPoid() {
        return String.valueOf(preferences.getFloat("saved_poid", 0));
    }

    public String getReminderDays() {
        return preferences.getString("reminderDays", "lundi;mardi;mercredi;jeudi;vendredi;samedi;dimanche;");
    }

    public boolean getReminderStatus() {
        // Reminders count as on until they are explicitly turned off.
        return preferences.getBoolean("reminderStatus", true);
    }

    public String getReminderTime() {
        return preferences.getString("reminderTime", "");
    }

    public String getSavedSexe() {
        // Defaults to "-1", not "0", so an unset value differs from a stored 0.
        return String.valueOf(preferences.getInt("saved_sexe", -1));
    }

    public boolean getShowTotalDiff() {
        return preferences.getBoolean("showTotalDiff", false);
    }
}
