/*
 * Computes a body-mass index from height and weight and supports the screens around it by
 * validating form fields, reading and writing SharedPreferences, and colouring a result label.
 * Static helpers do pure arithmetic and rounding. Instance methods use the stored application
 * context for strings, colours and preference keys, and the stored activity for views and for
 * launching InstallActivity. validateFields parses dates through parseDate and reports the first
 * bad field through showError. The stored profile values feed hasSavedData, getAge and
 * computeBodyFatPercent, and results pass through roundTo.
 */
package app.bmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.activities.InstallActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ImcCalculator {

    private Activity activity;
    Context context;
    private String adUnitId2 = "YOUR_AD_UNIT_ID";

    private String appId = "YOUR_ADMOB_APP_ID";

    /**
     * Keeps the application context for resource and key lookups and the activity itself for view
     * access and navigation. actv must be non-null because its context is read right away.
     */
    public ImcCalculator(AppCompatActivity actv) {
        context = actv.getApplicationContext();
        activity = actv;
    }

    public static void clearField(EditText field) {
    }

    /**
     * The expression yields ten times the index, truncated by the long cast, then divided by ten.
     * Height 180 and poids 81 give 81 / 18000² × 1e9 = 250, so 25.0. The squared int product stays
     * in range only while height is at most 463.
     */
    public static double computeImc(int height, float poids) {
        double imc;
        long lround;
        int heightScaled = height * 100;

        // float arithmetic, truncated to one decimal
        lround = (long) (poids / (heightScaled * heightScaled) * 1e9f);
        imc = (double) lround / 10;
        return imc;
    }

    private static String getLocaleName() {
        Locale currentLocale = Locale.getDefault();
        return currentLocale.toString();
    }

    /**
     * Falls back to an empty string when the package lookup throws, so the mail subject can still
     * be built.
     */
    private static String getAppVersion(Context context) {
        String currentVersion = null;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            currentVersion = info.versionName;
        } else {
            currentVersion = "";
        }
        return currentVersion;
    }

    /**
     * place must be zero or more, because a negative place truncates the factor to 0 and the
     * division gives NaN. Math.round moves halves toward positive infinity, so roundTo(2.25, 1) is
     * 2.3 but roundTo(-2.25, 1) is -2.2.
     */
    public static double roundTo(double number, int place) {
        double tens = (int) Math.pow(10, place);

        // use factor to multiply up to the correct place, then
        // round, then divide by the factor to get the proper decimal place
        return Math.round(number * tens) / tens;
    }

    public static void sendMail(Context context, String bodyText) {
        // The event is logged before the resolve check, so it is recorded even when no mail app
        // accepts the intent.
        new AnalyticsTracker(context).logEvent("SendMail");

        String version = getAppVersion(context);
        String locale = getLocaleName();
        String[] TO = {"contact@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
        String subject = context.getString(R.string.app_name)
                + " - " + version + " - " + locale;
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // NEW_TASK is needed when context is not an activity. If no app resolves the intent,
        // nothing is started and no message is shown.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        }
    }

    /**
     * Checks run in this order: start date (outside simplified mode), start weight, target weight,
     * then end date (outside simplified mode). The method returns false at the first failure after
     * marking that field through showError. Date text counts as empty when it is exactly "" or
     * "0", and weight text when it is "", "0" or "0.0", so "0.00" passes. Each weight step checks
     * only the field for the active unit.
     */
    public boolean validateFields(Context context, SharedPreferences sharedPref, EditText tai, EditText idPoidsDeb, EditText dateFin, EditText dateDeb, EditText idPoidsCurLb,
                                  EditText idPoidsDebLb, EditText idPoidsObj, EditText idPoidsObjSt, EditText idPoidsCurSt, EditText idPoidsDebSt, EditText idPoidsCur) {

        Toast toastChampsOblig = Toast.makeText(context, context.getString(R.string.obligatoire), Toast.LENGTH_SHORT);

        // unitKg takes precedence over unitSt when both are set.
        Boolean unitKg = sharedPref.getBoolean(context.getString(R.string.saved_unit_kg), true);
        Boolean unitSt = sharedPref.getBoolean(context.getString(R.string.saved_unit_st), false);
        Boolean modeSimplifie = sharedPref.getBoolean(context.getString(R.string.saved_mode), false);

        if (!modeSimplifie) {
            if (dateDeb.getText().toString().equals("0") || dateDeb.getText().toString().equals("")) {
                showError(context, toastChampsOblig, dateDeb);

                return false;

            } else {
                // parseDate keeps the current time of day and now is read after it, so a start
                // date of today is not treated as future.
                Calendar begin = parseDate(dateDeb.getText().toString());
                Calendar now = Calendar.getInstance();
                if (begin.getTimeInMillis() > now.getTimeInMillis()) {
                    Toast toastDateFuture = Toast.makeText(context, context.getString(R.string.dateFutur), Toast.LENGTH_SHORT);

                    showError(context, toastDateFuture, dateDeb);

                    return false;
                }

            }
        }

        if (unitKg) {
            if (idPoidsDeb.getText().toString().equals("0.0") || idPoidsDeb.getText().toString().equals("0") || idPoidsDeb.getText().toString().equals("")) {
                showError(context, toastChampsOblig, idPoidsDeb);

                return false;

            }
        } else if (unitSt) {
            if (idPoidsDebSt.getText().toString().equals("0.0") || idPoidsDebSt.getText().toString().equals("0") || idPoidsDebSt.getText().toString().equals("")) {
                showError(context, toastChampsOblig, idPoidsDebSt);

                return false;

            }
        } else {
            if (idPoidsDebLb.getText().toString().equals("0.0") || idPoidsDebLb.getText().toString().equals("0") || idPoidsDebLb.getText().toString().equals("")) {
                showError(context, toastChampsOblig, idPoidsDebLb);

                return false;

            }
        }
        if (unitKg) {
            if (idPoidsObj.getText().toString().equals("0.0") || idPoidsObj.getText().toString().equals("0") || idPoidsObj.getText().toString().equals("")) {
                showError(context, toastChampsOblig, idPoidsObj);

                return false;

            }
        } else if (unitSt) {
            if (idPoidsObjSt.getText().toString().equals("0.0") || idPoidsObjSt.getText().toString().equals("0") || idPoidsObjSt.getText().toString().equals("")) {
                showError(context, toastChampsOblig, idPoidsObjSt);

                return false;

            }
        } else {
            if (idPoidsCurLb.getText().toString().equals("0.0") || idPoidsCurLb.getText().toString().equals("0") || idPoidsCurLb.getText().toString().equals("")) {
                showError(context, toastChampsOblig, idPoidsCurLb);

                return false;

            }
        }

        if (!modeSimplifie) {
            if (dateFin.getText().toString().equals("0") || dateFin.getText().toString().equals("")) {
                showError(context, toastChampsOblig, dateFin);

                return false;

            } else {
                String endDate = dateFin.getText().toString();

                // The start date is parsed again, before the end date, so equal start and end
                // dates pass the comparison.
                Calendar begin = parseDate(dateDeb.getText().toString());
                Calendar end = parseDate(endDate);

                if (begin.getTimeInMillis() > end.getTimeInMillis()) {
                    Toast toastDateFuture = Toast.makeText(context, context.getString(R.string.dateFinAvant), Toast.LENGTH_SHORT);

                    showError(context, toastDateFuture, dateFin);

                    return false;
                }

            }
        }
        return true;
    }

    /**
     * With moreData set, a stored birth date alone counts as saved data. Otherwise height, start
     * weight and target must be non-zero, and outside simplified mode both dates must be
     * non-empty. Missing keys fall back to 0 or "", which count as absent.
     */
    public Boolean hasSavedData(SharedPreferences sharedPref) {
        int taille = sharedPref.getInt(context.getString(R.string.saved_taille), 0);
        String birthDate = sharedPref.getString(context.getString(R.string.saved_naissance), "");
        float objectif = sharedPref.getFloat(context.getString(R.string.saved_obj), 0);
        String dtDebut = sharedPref.getString(context.getString(R.string.saved_date), "");
        float poidsDeb = sharedPref.getFloat(context.getString(R.string.saved_poid), 0);
        String dtFin = sharedPref.getString(context.getString(R.string.saved_date_fin), "");
        Boolean modeSimplifie = sharedPref.getBoolean(context.getString(R.string.saved_mode), false);
        Boolean moreData = sharedPref.getBoolean(context.getString(R.string.saved_moreData), false);

        if (moreData) {
            return !"".equals(birthDate);
        }

        return !(taille == 0 || poidsDeb == 0 || objectif == 0 || (!modeSimplifie && "".equals(dtDebut)) || (!modeSimplifie && "".equals(dtFin)));
    }

    /**
     * Expects day/month/year split by slashes, and a missing part or non-number throws. A birth
     * date after now returns 1. Otherwise the year gap drops by one until the birthday is reached:
     * born on day 15, checked on day 10 of that month 34 years later, the result is 33.
     */
    public int getAge(String birthDate) {
        Calendar bd = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        bd.set(Calendar.YEAR, Integer.valueOf(birthDate.split("/")[2]));
        bd.set(Calendar.MONTH, Integer.valueOf(birthDate.split("/")[1])-1);
        bd.set(Calendar.DAY_OF_MONTH, Integer.valueOf(birthDate.split("/")[0]));

        if (bd.after(now)) {
            return 1;
        }
        int res = now.get(Calendar.YEAR)-bd.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)){
            return res-1;
        } else if (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)){
            if (now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH)){
                return res-1;
            }else{
                return res;
            }
        }else{
            return res;
        }
    }

    /**
     * The Calendar keeps the current time of day. Text without a slash leaves all parts empty, so
     * Integer.valueOf throws NumberFormatException, and text with a single slash fails on index 2
     * instead. Calendar is lenient by default, so day 32 rolls into the next month.
     */
    public Calendar parseDate(String sDate) {
        String sDay = "", sMonth = "", sYear= "";
        if (sDate.split("/").length > 1) {
            sDay = sDate.split("/")[0];
            sMonth = sDate.split("/")[1];
            sYear = sDate.split("/")[2];
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.valueOf(sYear));
        cal.set(Calendar.MONTH, Integer.valueOf(sMonth)-1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(sDay));

        return cal;
    }

    /**
     * Each band includes its upper bound, so 18.5 falls under maigreur and 25.0 under normal. A
     * NaN matches no band, which leaves the text empty and the colour unchanged. The activity's
     * current layout must contain R.id.comment.
     */
    public String showCategory(double myBmi){
        String category = "";
        TextView comment=  activity.findViewById(R.id.comment);
        int red = ContextCompat.getColor(context, R.color.colorRed);

        if (myBmi <= 16.5) {
            category = context.getString(R.string.anorexie);
            comment.setTextColor(activity.getResources().getColor(R.color.bleu));

        } else if (myBmi > 16.5 && myBmi <= 18.5) {
            category = context.getString(R.string.maigreur);
            comment.setTextColor(activity.getResources().getColor(R.color.turquoise));

        } else if (myBmi > 18.5 && myBmi <= 25) {
            category = context.getString(R.string.normal);
            comment.setTextColor(activity.getResources().getColor(R.color.vert));

        } else if (myBmi > 25 && myBmi <= 30) {
            category = context.getString(R.string.embonpoint);
            comment.setTextColor(activity.getResources().getColor(R.color.jaune));

        } else if (myBmi > 30 && myBmi <= 35) {
            category = context.getString(R.string.obesite1);
            comment.setTextColor(activity.getResources().getColor(R.color.orange));

        } else if (myBmi > 35 && myBmi <= 40) {
            category = context.getString(R.string.obesite2);
            comment.setTextColor(red);

        } else if (myBmi > 40) {
            category = context.getString(R.string.obesite3);
            comment.setTextColor(red);

        }
        comment.setText(category);

        return category;
    }
    /**
     * Uses the same truncating formula as computeImc, so both give equal values for equal input.
     * The float result is written with apply(), which saves asynchronously.
     */
    public double saveImc(SharedPreferences sharedPref, int height, float poids) {
        SharedPreferences.Editor editor = sharedPref.edit();
        double imc;
        long lround;
        int heightScaled = height * 100;

        lround = (long) (poids / (heightScaled * heightScaled) * 1e9f);
        imc = (double) lround / 10;
        editor.putFloat(context.getString(R.string.saved_imc), (float) imc);
        editor.apply();

        return imc;
    }

    /**
     * Sex comes from the saved_homme and saved_femme flags, or from saved_sexe when neither is
     * set, where 0 means female and 1 male. Both flags set, or no usable value, returns 0. For bmi
     * 25 at age 40, male gives 30 + 9.2 - 10.83 - 5.4 = 22.97, rounded to 23.0, and female gives
     * 33.8.
     */
    public double computeBodyFatPercent(SharedPreferences sharedPref, double bmi, int age){
        // Gender
        Boolean male = sharedPref.getBoolean(context.getString(R.string.saved_homme), false);
        Boolean female = sharedPref.getBoolean(context.getString(R.string.saved_femme), false);
        if ((!male && !female)) {
            int sexe = sharedPref.getInt(context.getString(R.string.saved_sexe), -1);
            if (sexe == 0) {
                female = true;
            } else if (sexe == 1) {
                male = true;
            }
        }

        if (male && !female) {
            return roundTo(1.20 * bmi + 0.23 * age - 10.83 - 5.4, 1);
        } else if (female && !male) {
            return roundTo(1.20 * bmi + 0.23 * age - 5.4, 1);
        }
        return 0;
    }

    /**
     * Takes index 0 as the latest entry. An empty list falls back to the stored float for key, or
     * 0 when unset.
     */
    public float getLatestValue(List<Float> historyValues, SharedPreferences sharedPref, String key){
        return historyValues.size() > 0 ? historyValues.get(0) : sharedPref.getFloat(key, 0);
    }

    /**
     * The result is positive when currentWeight is larger. Other 82 and current 80.25 give -1.75,
     * which roundTo turns into -1.7.
     */
    public double computeDifference(float otherWeight, float currentWeight){
        double difference;
        difference = currentWeight - otherWeight;

        return roundTo(difference, 1);
    }

    /**
     * Starts InstallActivity without animation when no data is saved and leaves the current
     * activity running. The returned flag tells the caller whether that happened.
     */
    public Boolean redirectIfNoData(SharedPreferences sharedPref) {
        Boolean hasData = hasSavedData(sharedPref);

        if (!hasData) {
            Intent intent = new Intent(activity, InstallActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
        return hasData;
    }

    /**
     * The field always gets the required-field message, while the toast may carry a different one,
     * such as the date errors.
     */
    public void showError(Context context, Toast toastToShow, EditText field) {
        field.setError(context.getString(R.string.ceChampObl));

        toastToShow.show();
    }
}
