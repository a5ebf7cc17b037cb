/*
 * Builds a weight-tracking progress screen. In onCreate it reads the user's profile and plan from
 * the shared preferences, loads recorded weights through WeightRepository, and derives BMI, body
 * fat, the speed of change, an expected weight on the plan's schedule and daily calorie figures.
 * Each figure is formatted in one of three unit systems, chosen first by the saved kg flag and
 * then by the unitSt field: kilograms, stones with pounds, or pounds. The saved mode flag picks
 * between a full plan view (dates, days left, expected weight) and a compact view that shows only
 * the target and hides the plan views. The repository opened in onCreate is closed in onDestroy;
 * the remaining helpers only format, style or hide views.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import core.AdLoader;
import be.fancylab.imc.assistant.R;
import app.bmi.ImcCalculator;
import app.bmi.UnitConverter;
import app.navigation.NavigationHelper;
import androidx.preference.PreferenceManager;
import app.storage.WeightRepository;

public class PersonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the theme flag, which is dark unless it is saved as false. It also stores the
        // default preferences in the prefs field, which the rest of onCreate reads.
        boolean darkTheme = (prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getBoolean(getString(R.string.saved_dark_theme), true);

        // setTheme must run before super.onCreate and setContentView, or the views would be
        // inflated with the default theme.
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        }

        super.onCreate(savedInstanceState);

        checkPinLock(this);

        setContentView(R.layout.activity_person);

        applyDarkLayout(darkTheme);

        applyThemeBackgrounds(darkTheme);

        View layoutLeft = findViewById(R.id.layoutLeft);
        View layoutConseil = findViewById(R.id.layoutConseil);

        View layoutIMC = findViewById(R.id.layoutIMC);
        View layoutIMG = findViewById(R.id.layoutIMG);
        View layoutIMC2 = findViewById(R.id.layoutIMC2);
        View layoutIMG2 = findViewById(R.id.layoutIMG2);
        View layoutDep = findViewById(R.id.layoutDep);
        View layoutMB = findViewById(R.id.layoutMB);

        FirebaseAnalytics.getInstance(this).logEvent("PERSON", new Bundle());

        imcCalculator = new ImcCalculator(this);
        imcCalculator.redirectIfNoData(prefs);

        boolean isOff = prefs.getBoolean("isAdsDisabled", false);
        AdView bannerAdView = findViewById(R.id.adView);
        // The banner is loaded only when ads are not disabled and the notificationsEnabled field
        // is false. In every other case the ad view is set to GONE so it takes no space.
        if (!isOff && !notificationsEnabled) {

            adLoader = new AdLoader(getApplicationContext());
            adLoader.loadBanner(bannerAdView);
        } else {
            bannerAdView.setVisibility(View.GONE);
        }

        NavigationHelper navigation = new NavigationHelper(this);
        navigation.setupDrawerWithTitle(getString(R.string.suivi));
        navigation.bindNavButtons();

        String days;
        // Height defaults to 0 when never saved. It feeds both BMI values and the basal-rate
        // formula below.
        int taille = prefs.getInt(getString(R.string.saved_taille), 0);
        boolean moreDataEnabled = prefs.getBoolean("saved_moreData", true);
        String stringDate = prefs.getString(getString(R.string.saved_naissance), "");
        boolean men = prefs.getBoolean(getString(R.string.saved_homme), false);
        boolean prefWoman = prefs.getBoolean(getString(R.string.saved_femme), false);

        // When neither gender flag is set, falls back to the integer sex setting, where 1 means a
        // man. Any other value, including the default -1, leaves men false, so the women's formula
        // is used below.
        if (!(men | prefWoman)) {
            if (prefs.getInt(getString(R.string.saved_sexe), -1) == 1) {
                men = true;
            }
        }
        float objectif = prefs.getFloat(getString(R.string.saved_obj), 0);
        String startDay = prefs.getString(getString(R.string.saved_date), "");
        String endDay = prefs.getString(getString(R.string.saved_date_fin), "");
        // false, the default, selects the full plan view below; true selects the compact view.
        boolean savedModeETA = prefs.getBoolean(getString(R.string.saved_mode), false);

        // The repository stays open for the life of the activity and is closed in onDestroy.
        List recentWeights = (weightRepository = new WeightRepository(getApplicationContext())).getRecentWeights();
        float initialWeight = weightRepository.getInitialWeight();
        imcCalculator = new ImcCalculator(this);
        float weight = imcCalculator.getLatestValue(recentWeights, prefs, getString(R.string.saved_poid));

        // BMI at the target weight, using the same height as the current BMI.
        double objectifIMC = ImcCalculator
        .computeImc(taille, objectif);
        double IMC = imcCalculator.saveImc(prefs, taille, weight);
        // Two differences drive what follows. differenceTotal (target against current) picks the
        // remaining-amount label and the calorie adjustment. difference (start against current)
        // picks the gained or lost wording and gives the speed of change.
        double differenceTotal = imcCalculator.computeDifference(objectif, weight);
        double difference = imcCalculator.computeDifference(initialWeight, weight);

        double bodyFat;
        double objectifIMG;
        int age;
        // Age and body fat need the birth date. With none saved, both body-fat figures are 0, and
        // an age of 0 enters the basal-rate formula.
        if (!"".equals(stringDate)) {
            age = imcCalculator.getAge(stringDate);
            bodyFat = imcCalculator.computeBodyFatPercent(prefs, IMC, age);
            objectifIMG = imcCalculator.computeBodyFatPercent(prefs, objectifIMC, age);
        } else {
            bodyFat = 0;
            objectifIMG = 0;
            age = 0;
        }

        TextView imc = findViewById(R.id.imc);
        TextView objectifVIMC = findViewById(R.id.objectfIMC);
        TextView img = findViewById(R.id.img);
        TextView objectifVIMG = findViewById(R.id.objectfIMG);

        TextView poids = findViewById(R.id.poids);
        TextView textPoids = findViewById(R.id.textPOIDS);
        TextView debutPoids = findViewById(R.id.debutPoids);
        TextView objectifVPoids = findViewById(R.id.objectfPoids);
        TextView perdu = findViewById(R.id.perdu);
        TextView reste = findViewById(R.id.reste);
        TextView textTempsReste = findViewById(R.id.textTempsReste);

        TextView tmpPasse = findViewById(R.id.tempsPasse);
        TextView tmpReste = findViewById(R.id.tempsReste);
        TextView vitesseText = findViewById(R.id.perteJour);
        TextView textVitesseText = findViewById(R.id.textPerteJour);
        TextView vitesseTextSem = findViewById(R.id.PerteSemText);
        TextView vitesseSem = findViewById(R.id.perteSem);
        TextView objectifWeight = findViewById(R.id.objectif);
        TextView calorieText = findViewById(R.id.calorie);
        TextView calorieQText = findViewById(R.id.calorieQ);
        TextView calorieMBText = findViewById(R.id.calorieMB);
        TextView textObjectif = findViewById(R.id.textObjectif);
        TextView textReste = findViewById(R.id.textReste);
        TextView objectifVPoidsText = findViewById(R.id.objectfPoidsText);
        String jour;
        String mois;
        String annees;

        // Dates are stored as day/month/year strings split on '/'. A string with no slash, such as
        // the empty default, falls back to 1/1/2000.
        if (startDay.split("/").length > 1) {
            jour = startDay.split("/")[0];
            mois = startDay.split("/")[1];
            annees = startDay.split("/")[2];
        } else {
            jour = "1";
            mois = "1";
            annees = "2000";
        }

        // Only the date fields are set, so the instant keeps the current time of day; the day
        // counts below rely on that to come out in whole days.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.valueOf(annees));
        cal.set(Calendar.MONTH, Integer.valueOf(mois) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(jour));
        Date date = cal.getTime();

        Date date2 = Calendar.getInstance().getTime();
        long diff = date2.getTime() - date.getTime();
        // Both instants share the current time of day, so diff is close to a whole number of days,
        // but an hour short of it past a spring-forward change. TimeUnit truncates toward zero,
        // so the added hour keeps that shortfall from dropping a day.
        long joursPasse = TimeUnit.DAYS.convert(diff + TimeUnit.HOURS.toMillis(1), TimeUnit.MILLISECONDS);

        // 0 and 1 take the singular word; 2 and up take the plural.
        if (joursPasse < 2) {
            days = joursPasse + " " + getString(R.string.jour);
        } else {
            days = joursPasse + " " + getString(R.string.jours);
        }
        tmpPasse.setText(days);

        // The kg flag wins, and it defaults to true. unitSt only decides between stones and pounds
        // when kg is off.
        Boolean prefUnitKg = prefs.getBoolean(getString(R.string.saved_unit_kg), true);

        // With a start date of today, joursPasse is 0. The speed views then keep the layout's
        // text, and no division by zero happens.
        if (joursPasse != 0) {
            if (prefUnitKg) {
                // Gives grams per day as a positive whole number. A change of -2.1 kg over 30 days
                // is 0.07 kg a day, so 70 g per day and 490 g per week; the weekly value is the
                // truncated daily value times 7.
                int i = (int) Math.abs(difference / joursPasse * 1000);
                vitesseText.setText(i + " " + getString(R.string.g));
                vitesseSem.setText(i * 7 + " " + getString(R.string.g));

            } else if (unitSt) {// st unity

                // The daily change is rounded to 4 decimals, then split into whole stones and a
                // pounds remainder by UnitConverter. The weekly value is seven times that rounded
                // daily value.
                double result = ImcCalculator
                        .roundTo((difference / joursPasse), 4);

                double resultSem = (result * 7);

                int resultStone = UnitConverter
                        .toRoundedStones(result);
                double resultLb = ImcCalculator
                        .roundTo(UnitConverter.getPoundsRemainder(result), 4);

                vitesseText.setText(resultStone + " " + getString(R.string.st) + " " + resultLb + " " + getString(R.string.lb));

                int resultStoneSem = UnitConverter
                        .toRoundedStones(((resultSem)));
                double resultLbSem = ImcCalculator
                        .roundTo(UnitConverter.getPoundsRemainder(resultSem), 4);

                vitesseSem.setText(resultStoneSem + " " + getString(R.string.st) + " " + resultLbSem + " " + getString(R.string.lb));

            } else {
                double result = 0;
                // Converts to pounds before dividing and rounds to 3 decimals. The weekly figure
                // is rounded again after multiplying by 7, since the product can carry more
                // decimals.
                result = ImcCalculator.roundTo((kgToPounds(difference) / joursPasse),
                        3);

                double result2 = (result * 7);

                vitesseText.setText(result + " " + getString(R.string.pounds_symbol));
                vitesseSem.setText(ImcCalculator.roundTo(result2, 3) + " " + getString(R.string.pounds_symbol));

            }
        }

        // Without a parseable end date, jour, mois and annees keep the start date's parts, so the
        // end instant equals the start.
        if (endDay.split("/").length > 1) {
            jour = endDay.split("/")[0];
            mois = endDay.split("/")[1];
            annees = endDay.split("/")[2];
        }

        // Built like the start instant, so both share today's time of day.
        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR, Integer.valueOf(annees));
        cal2.set(Calendar.MONTH, Integer.valueOf(mois) - 1);
        cal2.set(Calendar.DAY_OF_MONTH, Integer.valueOf(jour));
        Date date22 = cal2.getTime();

        // Counts days from the start date to the end date, not from today. This is the length of
        // the whole plan. The added hour keeps a spring-forward change from dropping a day.
        long diff2 = date22.getTime() - date.getTime();
        long joursReste = TimeUnit.DAYS.convert(diff2 + TimeUnit.HOURS.toMillis(1), TimeUnit.MILLISECONDS);

        // Gives the planned change per day: the whole planned change spread evenly over the plan's
        // days. For a start of 80 kg, a target of 70 kg and a 100-day plan, that is 0.1 kg a day.
        float differenceObjectif = initialWeight - objectif;
        float vitesseMoy = differenceObjectif / (int) joursReste;

        LinearLayout box7 = findViewById(R.id.box7);

        // Full plan view. The expected weight is start minus planned daily change times days
        // passed, rounded to 1 decimal; in the example above, day 30 gives 77.0 kg. It is capped
        // at the target, so once the schedule passes it (69 kg at day 110) the target itself is
        // shown.
        if (!savedModeETA) {
            double estim = 0;
            estim = ImcCalculator.roundTo((initialWeight - (vitesseMoy * joursPasse)),
                    1);
            if (prefUnitKg) {
                // A positive planned change means weight should fall, so an estimate still above
                // the target is shown. A negative one means weight should rise, and the test
                // flips. With no planned change, the target is shown.
                if (differenceObjectif > 0) {
                    if (estim > objectif) {
                        objectifWeight.setText(estim + " " + getString(R.string.kg_symbol));
                    } else {
                        objectifWeight.setText((float) ImcCalculator
                                .roundTo(objectif, 1) + " " + getString(R.string.kg_symbol));
                    }

                } else if (differenceObjectif < 0) {
                    if (estim < objectif) {
                        objectifWeight.setText(estim + " " + getString(R.string.kg_symbol));
                    } else {
                        objectifWeight.setText((float) ImcCalculator
                                .roundTo(objectif, 1) + " " + getString(R.string.kg_symbol));
                    }
                } else {
                    objectifWeight.setText((float) ImcCalculator
                            .roundTo(objectif, 1) + " " + getString(R.string.kg_symbol));
                }
            } else if (!unitSt) {//lb unity

                // Both candidates are converted to pounds and rounded up front, but the comparison
                // still uses the kilogram values.
                double pounds = ImcCalculator
                        .roundTo((kgToPounds(estim)), 1);
                double poundsObjectif = ImcCalculator
                        .roundTo((kgToPounds(objectif)), 1);
                if (differenceObjectif > 0) {
                    if (estim > objectif) {
                        objectifWeight.setText(pounds + " " + getString(R.string.pounds_symbol));

                    } else {
                        objectifWeight.setText(poundsObjectif + " " + getString(R.string.pounds_symbol));
                    }

                } else if (differenceObjectif < 0) {
                    if (estim < objectif) {
                        objectifWeight.setText(pounds + " " + getString(R.string.pounds_symbol));

                    } else {
                        objectifWeight.setText(poundsObjectif + " " + getString(R.string.pounds_symbol));
                    }
                } else {
                    objectifWeight.setText(poundsObjectif + " " + getString(R.string.pounds_symbol));
                }
            } else {
                // Both candidates are formatted as stones and pounds by UnitConverter, while the
                // choice between them still compares kilograms.
                String result = UnitConverter
                        .formatStonePounds(estim, this);

                String resultObjectif = UnitConverter
                        .formatStonePounds(objectif, this);
                if (differenceObjectif > 0) {
                    if (estim > objectif) {
                        objectifWeight.setText(result);
                    } else {
                        objectifWeight.setText(resultObjectif);
                    }

                } else if (differenceObjectif < 0) {
                    if (estim < objectif) {
                        objectifWeight.setText(result);
                    } else {
                        objectifWeight.setText(resultObjectif);
                    }
                } else {
                    objectifWeight.setText(resultObjectif);
                }

            }

            // The plan box is shown in this view and set to GONE in the compact one.
            box7.setVisibility(View.VISIBLE);
            TextView textperdu = findViewById(R.id.textPerdu);

            // A change of zero sets no label, so the layout's own text stays.
            if (difference > 0) {
                textperdu.setText(R.string.pris);
                textVitesseText.setText(R.string.prisJour);
                vitesseTextSem.setText(R.string.prisSem);
            } else if (difference < 0) {
                textperdu.setText(R.string.perdu);
                textVitesseText.setText(R.string.perduJour);
                vitesseTextSem.setText(R.string.perduSem);
            }

            // Only a positive remaining amount changes this label; otherwise the layout's text
            // stays.
            if (differenceTotal > 0) {
                textReste.setText(R.string.aPerdre);
            }
            // Writes the days left until the end date into tmpReste and returns the end date
            // string unchanged, which is then appended to the target line. The start-date parts
            // passed in are only used when the end date has no slash.
            String fin = setDaysRemaining(endDay, tmpReste, jour, mois,
                    annees);

            if (prefUnitKg) {
                // The target and start lines pair a weight with its date. perdu shows the absolute
                // change, so the gained or lost label set above carries the direction.
                objectifVPoids.setText(ImcCalculator.roundTo(
                        objectif, 1)
                        + " " + getString(R.string.kg_le) + " " + fin);
                debutPoids.setText(ImcCalculator.roundTo(initialWeight, 1)
                        + " " + getString(R.string.kg_le) + " " + startDay);

                perdu.setText(Math.abs(difference)
                        + " " + getString(R.string.kg_symbol));
            } else if (unitSt) {
                // Weights are rounded to 1 decimal before the stones and pounds split.
                double roundedObjectif = ImcCalculator.roundTo(
                        objectif, 1);
                double roundedInitialWeight = ImcCalculator.roundTo(
                        initialWeight, 1);

                double absoluteDifference = Math.abs(difference);

                int result = UnitConverter.toRoundedStones(roundedObjectif);
                double roundedPounds = UnitConverter
                        .getRoundedPoundsRemainder(roundedObjectif);

                String formatResult = result + " " + getString(R.string.st) + " " + roundedPounds;

                objectifVPoids.setText(formatResult + " " + getString(R.string.lb_le) + "\n" + fin);

                int initialWeightStones = UnitConverter
                        .toRoundedStones(roundedInitialWeight);
                double initialWeightPounds = UnitConverter
                        .getRoundedPoundsRemainder(roundedInitialWeight);

                String formatInitialWeight = initialWeightStones + " " + getString(R.string.st) + " " + initialWeightPounds;

                debutPoids.setText(formatInitialWeight + " " + getString(R.string.lb_le) + "\n" + startDay);

                int differenceStones = UnitConverter
                        .toRoundedStones(absoluteDifference);
                double differencePounds = UnitConverter
                        .getRoundedPoundsRemainder(absoluteDifference);

                perdu.setText(differenceStones + " " + getString(R.string.st)
                        + "\n" + differencePounds + " " + getString(R.string.lb));

            } else {
                double pounds = ImcCalculator.roundTo(
                        kgToPounds(objectif), 1);
                double initialWeightPounds = ImcCalculator.roundTo(
                        kgToPounds(initialWeight), 1);

                // In pounds, the change is converted and rounded first and made absolute after.
                double differencePounds = ImcCalculator.roundTo(
                        kgToPounds(difference), 1);

                objectifVPoids.setText(pounds
                        + " " + getString(R.string.lb_le) + " " + fin);
                debutPoids.setText(initialWeightPounds
                        + " " + getString(R.string.lb_le) + " " + startDay);

                perdu.setText(Math.abs(differencePounds)
                        + " " + getString(R.string.pounds_symbol));
            }

        } else {

            // Compact view: only the target weight is shown, and the labels switch to target and
            // gap wording. The plan views are hidden and the paddings tightened. The three unit
            // branches differ only in how the weight is formatted.
            if (prefUnitKg) {
                objectifWeight.setText(ImcCalculator.roundTo(
                        objectif, 1)
                        + " " + getString(R.string.kg_symbol));
                textObjectif.setText(getString(R.string.target));
                textReste.setText(getString(R.string.ecartObj));

                hideEtaViews(objectifVPoids, textTempsReste, tmpReste, objectifVPoidsText, layoutLeft, layoutConseil);
                applyCompactPadding(poids, textPoids, reste, objectifWeight, textObjectif, textReste,
                        layoutIMC, layoutIMG, layoutIMC2, layoutIMG2, layoutDep, layoutMB);
            } else if (!unitSt) {
                objectifWeight.setText((ImcCalculator.roundTo(kgToPounds(objectif), 1)) + " " + getString(R.string.pounds_symbol));
                textObjectif.setText(getString(R.string.target));
                textReste.setText(getString(R.string.ecartObj));

                hideEtaViews(objectifVPoids, textTempsReste, tmpReste, objectifVPoidsText, layoutLeft, layoutConseil);
                applyCompactPadding(poids, textPoids, reste, objectifWeight, textObjectif, textReste,
                        layoutIMC, layoutIMG, layoutIMC2, layoutIMG2, layoutDep, layoutMB);
            } else {
                double resultObjectifStone = ImcCalculator.roundTo(objectif, 1);
                String result = UnitConverter
                        .formatStonePounds(resultObjectifStone, this);
                objectifWeight.setText(result);
                textObjectif.setText(getString(R.string.target));
                textReste.setText(getString(R.string.ecartObj));

                hideEtaViews(objectifVPoids, textTempsReste, tmpReste, objectifVPoidsText, layoutLeft, layoutConseil);
                applyCompactPadding(poids, textPoids, reste, objectifWeight, textObjectif, textReste,
                        layoutIMC, layoutIMG, layoutIMC2, layoutIMG2, layoutDep, layoutMB);
            }
            // The plan box is removed from the layout in this mode.
            box7.setVisibility(View.GONE);
        }

        // Current weight and remaining amount use the same unit choice in both views. The
        // remaining amount keeps its sign here.
        if (prefUnitKg) {
            reste.setText(ImcCalculator.roundTo(differenceTotal,
                    1) + " " + getString(R.string.kg_symbol));
            poids.setText(ImcCalculator.roundTo(weight, 1) + " "
                    + getString(R.string.kg_symbol));
        } else if (unitSt) {
            double resultDiff = ImcCalculator.roundTo(differenceTotal,
                    1);
            double resultPOIDS = ImcCalculator.roundTo(weight, 1);

            reste.setText(UnitConverter
                    .formatStonePounds(resultDiff, this));
            poids.setText(UnitConverter
                    .formatStonePounds(resultPOIDS, this));
        } else {
            double pounds = ImcCalculator.roundTo(
                    kgToPounds(differenceTotal), 1);
            double poidsLB = ImcCalculator.roundTo(
                    kgToPounds(weight), 1);

            reste.setText(pounds
                    + " " + getString(R.string.pounds_symbol));
            poids.setText(poidsLB
                    + " " + getString(R.string.pounds_symbol));
        }

        // BMI values are shown as returned, with a leading space and no further rounding.
        imc.setText(" " + IMC);
        objectifVIMC.setText(" " + objectifIMC);

        // Body-fat texts are set first so the branch below can overwrite them with '?'.
        img.setText(bodyFat + " "
                + getString(R.string.pourcent));
        objectifVIMG.setText(objectifIMG
                + " " + getString(R.string.pourcent));

        // With the extra-data option off, both body-fat values become an orange '?' and a warning
        // with a link appears. Each of these views, and the tune icon, opens SettingsActivity with
        // the extra from=person and no transition animation.
        if (!(moreDataEnabled)) {

            img.setVisibility(View.VISIBLE);
            img.setText("?");
            img.setTextColor(getResources().getColor(R.color.orange));

            objectifVIMG.setText("?");
            objectifVIMG.setTextColor(getResources().getColor(R.color.orange));

            TextView warningData = findViewById(R.id.warningData);

            warningData.setVisibility(View.VISIBLE);

            TextView warningDataLink = findViewById(R.id.warningDataLink);
            warningDataLink.setVisibility(View.VISIBLE);
            warningDataLink.setTextColor(getResources().getColor(R.color.orange));

            ImageView tune = findViewById(R.id.tune);
            tune.setVisibility(View.VISIBLE);
            // The listeners that follow are identical. Each one opens settings on top of this
            // activity rather than finishing it.
            tune.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });

            warningDataLink.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });

            warningData.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });

            img.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });

            objectifVIMG.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });
        }

        double basalMetabeolicRateActual;
        if (men) {
            // A rounded form of the Harris–Benedict equation. A man of 80 kg, height 180 and age
            // 30 gives 66 + 1096 + 900 - 204 = 1858.
            basalMetabeolicRateActual = (66 + (13.7 * weight) + (5 * taille))
                    - (6.8 * age); // 66 + ( 13.7 x Poids ) + ( 5 x Taille ) - ( 6.8
            // x Âge)
        } else {
            // The women's form, also used when no gender is saved. For 60 kg, height 165 and age
            // 30: 655 + 576 + 297 - 141 = 1387.
            basalMetabeolicRateActual = (655 + (9.6 * weight) + (1.8 * taille))
                    - (4.7 * age); // 655 + ( 9.6 x Poids ) + ( 1.8 x Taille ) - (
            // 4.7 x Âge )
        }

        // Truncated toward zero, so 1858.9 becomes 1858.
        int int_MB = (int) basalMetabeolicRateActual;

        // Defaults to level 0 when never saved.
        int activityLevel = prefs.getInt(
                getString(R.string.saved_activite), 0);

        // activity level factor applied to the basal metabolic rate
        double multiplier = 1;

        // Levels 0 to 4 map to the usual activity factors. Any other value keeps the factor at 1,
        // so daily needs equal the basal rate.
        switch (activityLevel) {
            case 0:
                multiplier = 1.2;
                break;
            case 1:
                multiplier = 1.375;
                break;
            case 2:
                multiplier = 1.550;
                break;
            case 3:
                multiplier = 1.725;
                break;
            case 4:
                multiplier = 1.9;
                break;
            default:
                break;
        }

        // Truncated again: 1858 × 1.375 = 2554.75 gives 2554.
        int calorieActuelle = (int) (int_MB * multiplier);

        // The suggested intake moves a tenth away from daily needs, using integer division, and
        // the sign of the remaining amount picks the direction. When positive: 2554 - 255 = 2299;
        // when negative: 2554 + 255 = 2809; at zero: 2554 unchanged.
        if (differenceTotal > 0) {
            calorieText.setText((calorieActuelle - calorieActuelle / 10) + " "
                    + getString(R.string.kcalJour));
        } else if (differenceTotal < 0) {
            calorieText.setText((calorieActuelle / 10 + calorieActuelle) + " "
                    + getString(R.string.kcalJour));
        } else {
            calorieText.setText(calorieActuelle + " "
                    + getString(R.string.kcalJour));
        }

        calorieQText.setText(calorieActuelle + " " + getString(R.string.kCal));
        calorieMBText.setText(int_MB + " " + getString(R.string.kcalJour));

        // Only daily needs and basal rate turn into '?'. The suggested intake set above stays
        // visible.
        if (!(moreDataEnabled)) {
            calorieQText.setText("?");
            calorieQText.setTextColor(getResources().getColor(R.color.orange));

            calorieMBText.setText("?");
            calorieMBText.setTextColor(getResources().getColor(R.color.orange));

            calorieQText.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });

            calorieMBText.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent myIntent = new Intent(PersonActivity.this,
                            SettingsActivity.class);
                    myIntent.putExtra("from", "person");
                    PersonActivity.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * Divides by the exact number of kilograms in a pound and narrows to float, so 70 kg gives
     * about 154.32 lb.
     */
    private float kgToPounds(double kg) {
        return (float) (kg / 0.45359237);
    }

    /**
     * Returns stringDate exactly as passed, so the caller can print it. The TextView gets the
     * count of whole days from now until the end date, or '-' when that count is below one,
     * meaning the end is today or already past.
     */
    private String setDaysRemaining(String stringDate, TextView textView, String jour, String mois, String annees) {
        String days;
        if (stringDate.split("/").length > 1) {
            jour = stringDate.split("/")[0];
            mois = stringDate.split("/")[1];
            annees = stringDate.split("/")[2];
        }

        // "now" is read before the end instant, which takes its time of day, so the difference is
        // never short of a whole day, which would truncate to a day less.
        Date date2 = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.valueOf(annees));
        cal.set(Calendar.MONTH, Integer.valueOf(mois) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(jour));
        Date date = cal.getTime();

        // The end instant carries a time of day slightly later than now, so an end date of
        // tomorrow gives a little over 86400000 ms, which is one day.
        long diff = date.getTime() - date2.getTime();

        // one millisecond short of a day counts as a full day
        if (diff == 86399999) diff = 86400000;

        // Truncates toward zero, so 1.9 days counts as 1, and a gap of less than one day, or a
        // negative one, counts as 0 and shows '-'.
        long joursRestant = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        if (joursRestant < 1) {
            days = "-";
        } else if (joursRestant < 2) {
            days = joursRestant + " " + getString(R.string.jour);
        } else {
            days = joursRestant + " " + getString(R.string.jours);
        }
        textView.setText(days);
        return stringDate;
    }

    /**
     * Only the dark theme swaps drawables; with the light theme the layout's own backgrounds stay.
     * It must be called after setContentView, since it looks views up by id.
     */
    private void applyThemeBackgrounds(Boolean darkTheme) {
        View layoutLeft = findViewById(
                R.id.layoutLeft);
        View layoutRight = findViewById(
                R.id.layoutRight);

        LinearLayout box1 = findViewById(
                R.id.box1);
        LinearLayout box2 = findViewById(
                R.id.box2);
        LinearLayout box5 = findViewById(
                R.id.box5);
        LinearLayout box6 = findViewById(
                R.id.box6);
        LinearLayout box7 = findViewById(
                R.id.box7);

        LinearLayout box8 = findViewById(
                R.id.box8);

        if (darkTheme) {
            box1.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg, getTheme()));
            box2.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg, getTheme()));
            layoutLeft.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_t, getTheme()));
            layoutRight.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_t, getTheme()));
            box5.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_v, getTheme()));
            box6.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_v, getTheme()));
            box7.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_j, getTheme()));
            box8.setBackground(getResources().getDrawable(R.drawable.dark_layout_bg_compl, getTheme()));
        }
    }

    // tightens the paddings (5dp / 1dp) when the ETA views are hidden
    private void applyCompactPadding(TextView poids, TextView textPoids, TextView reste, TextView objectifWeight,
            TextView textObjectif, TextView textReste, View layoutIMC, View layoutIMG, View layoutIMC2,
            View layoutIMG2, View layoutDep, View layoutMB) {
        // Converts dp to pixels, rounding to the nearest pixel. At density 1.5, 5 dp gives 7.5 +
        // 0.5 = 8 px and 1 dp gives 2 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density + 0.5F);
        int paddingSide = (int) (1 * density + 0.5F);
        textObjectif.setPadding(padding, padding, padding, padding);
        textPoids.setPadding(padding, padding, padding, padding);
        // Value views, and the second layout of each pair, get no top padding; labels and first
        // layouts get full padding on all sides.
        objectifWeight.setPadding(padding, 0, padding, padding);
        poids.setPadding(padding, 0, padding, padding);
        textReste.setPadding(padding, padding, padding, padding);
        reste.setPadding(padding, 0, padding, padding);
        layoutIMC.setPadding(paddingSide, padding, paddingSide, padding);
        layoutIMC2.setPadding(paddingSide, 0, paddingSide, padding);
        layoutIMG.setPadding(paddingSide, padding, paddingSide, padding);
        layoutIMG2.setPadding(paddingSide, 0, paddingSide, padding);
        layoutDep.setPadding(paddingSide, padding, paddingSide, padding);
        layoutMB.setPadding(paddingSide, 0, paddingSide, padding);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden views give their space to the rest of the
     * layout.
     */
    private void hideEtaViews(TextView objectifVPoids, TextView textTempsReste, TextView tmpReste,
            TextView objectifVPoidsText, View layoutLeft, View layoutConseil) {
        layoutLeft.setVisibility(View.GONE);
        layoutConseil.setVisibility(View.GONE);
        objectifVPoidsText.setVisibility(View.GONE);
        objectifVPoids.setVisibility(View.GONE);
        textTempsReste.setVisibility(View.GONE);
        tmpReste.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back does not finish this activity. It starts MainActivity on
        // top of it with no transition.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Closes the repository opened in onCreate before the activity goes away.
        weightRepository.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super so that this activity's exit animation is also turned off.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
