/*
 * Connects an activity's navigation drawer and its five bottom shortcut icons to screen changes.
 * setupDrawer or setupDrawerWithTitle makes the toolbar the action bar, sends drawer menu picks
 * through onDrawerItemSelected, and returns a synced drawer toggle. bindNavButtons creates one
 * calculator, the default preferences and one error toast, and shares them with all five shortcut
 * handlers. Each open*Screen handler first runs saveSettingsInputs, then checks hasSavedData. If
 * the check fails, it shows the toast and starts MainActivity. Otherwise it swaps the five icons
 * to mark the target and starts that screen with no animation, unless the current class name
 * already matches it.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.bmi.ImcCalculator;
import androidx.preference.PreferenceManager;
import be.fancylab.imc.assistant.R;
import be.ralmero.imc.assistant.activities.AboutActivity;
import be.ralmero.imc.assistant.activities.ChartActivity;
import be.ralmero.imc.assistant.activities.ContactActivity;
import be.ralmero.imc.assistant.activities.InfoActivity;
import be.ralmero.imc.assistant.activities.JournalActivity;
import be.ralmero.imc.assistant.activities.MainActivity;
import be.ralmero.imc.assistant.activities.PersonActivity;
import be.ralmero.imc.assistant.activities.PremiumActivity;
import be.ralmero.imc.assistant.activities.SettingsActivity;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public class NavigationHelper {
    /**
     * Every method uses this activity's views, action bar and startActivity, so its layout must be
     * set before setupDrawer or bindNavButtons looks views up by id.
     */
    private final AppCompatActivity activity;

    public NavigationHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    // Entry point used by the person shortcut listener
    public static void dispatchClick(NavigationHelper navigator, ImcCalculator helper, Context context, SharedPreferences preferences, Toast toastError,
                                     ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                                     View v) {
        // This method is static and public so that ShortcutClickListener, a separate class, can
        // reach the private openPersonScreen. It passes every argument on unchanged and in the
        // same order.
        navigator.openPersonScreen(helper, context, preferences, toastError, chip1, chip2, chip3, chip4, chip5, v);
    }

    /**
     * Returns true at once unless getLocalClassName equals the full settings class string. Other
     * screens therefore never block navigation. On the settings screen, the boolean from
     * validateFields over the eleven form views decides whether the caller goes on.
     */
    private boolean saveSettingsInputs(ImcCalculator helper, Context context, SharedPreferences preferences) {
        if (!"be.ralmero.imc.assistant.activities.SettingsActivity".equals(activity.getLocalClassName())) return true;
        return helper.validateFields(context, preferences,
                activity.findViewById(R.id.naissance),
                activity.findViewById(R.id.poid2),
                activity.findViewById(R.id.dateFin),
                activity.findViewById(R.id.dateDepart),
                activity.findViewById(R.id.objEmp),
                activity.findViewById(R.id.poidEmp2),
                activity.findViewById(R.id.obj),
                activity.findViewById(R.id.objStone),
                activity.findViewById(R.id.objPounds),
                activity.findViewById(R.id.poidDebStone),
                activity.findViewById(R.id.poidDebPounds));
    }

    /**
     * Maps a drawer menu id to an action and returns true when it handled it. Any other id goes to
     * activity.onOptionsItemSelected, and that result becomes the listener's return value.
     */
    private boolean onDrawerItemSelected(DrawerLayout drawerLayout, MenuItem it) {
        switch (it.getItemId()) {
            case R.id.about: {
                Intent intent = new Intent(activity, AboutActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the
                // activities above it are finished and that instance comes forward, so no second
                // copy is stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // closeDrawers() is called only when the target is already the current screen.
                if (activity.getClass() == AboutActivity.class) drawerLayout.closeDrawers();
                activity.startActivity(intent);
                // Passing 0, 0 right after startActivity turns off the enter and exit animations.
                // Every screen switch in this class does this.
                activity.overridePendingTransition(0, 0);
                return true;
            }
            case R.id.contact: {
                Intent intent = new Intent(activity, ContactActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (activity.getClass() == ContactActivity.class) drawerLayout.closeDrawers();
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                return true;
            }
            case R.id.drawer_item_faq: {
                Intent infoPage = new Intent(activity, InfoActivity.class);
                infoPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (activity.getClass() == InfoActivity.class) drawerLayout.closeDrawers();
                activity.startActivity(infoPage);
                activity.overridePendingTransition(0, 0);
                return true;
            }
            case R.id.note: {
                // Builds a plain-text share intent and wraps it in a chooser, so the user picks
                // the receiving app each time.
                Intent linkIntent = new Intent(Intent.ACTION_SEND);
                linkIntent.setType("text/plain");
                linkIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app");
                linkIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.imc_assistant));
                activity.startActivity(Intent.createChooser(linkIntent, "Share URL"));
                // Unlike the screen entries, closeDrawers() runs here on every share, whatever the current
                // screen.
                drawerLayout.closeDrawers();
                return true;
            }
            case R.id.remove: {
                Intent premiumPage = new Intent(activity, PremiumActivity.class);
                premiumPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (activity.getClass() == PremiumActivity.class) drawerLayout.closeDrawers();
                activity.startActivity(premiumPage);
                activity.overridePendingTransition(0, 0);
                return true;
            }
            case R.id.translate: {
                // Unlike the screen entries, this one starts no activity of its own here. It hands
                // the message string to ImcCalculator.sendMail and then turns on the up
                // affordance.
                ImcCalculator.sendMail(activity, activity.getString(R.string.translateMessage));
                ActionBar actionBar = activity.getSupportActionBar();
                // Throws NullPointerException if getSupportActionBar() returns null, before setDisplayHomeAsUpEnabled is called.
                Objects.requireNonNull(actionBar);
                actionBar.setDisplayHomeAsUpEnabled(true);
                return true;
            }
            default:
                return activity.onOptionsItemSelected(it);
        }
    }

    /**
     * Order matters here. An invalid settings form stops the click before anything else happens.
     * Missing saved data then shows the toast and redirects. Only after both checks are the icons
     * changed and the screen opened. When the activity is already the person screen, nothing
     * visible happens.
     */
    private void openPersonScreen(ImcCalculator helper, Context context, SharedPreferences preferences, Toast toastError,
                                  ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                                  View v) {
        if (!saveSettingsInputs(helper, context, preferences)) return;
        if (!helper.hasSavedData(preferences)) {
            showProfileIncomplete(toastError);
            return;
        }
        if (!"be.ralmero.imc.assistant.activities.PersonActivity".equals(activity.getLocalClassName())) {
            // Icons are assigned by position, so whichever view the caller passed as chip1 gets
            // the bold person drawable. From ShortcutClickListener, chip1 is gotoStat, so gotoStat
            // shows person_b, gotoJournal weight_o, gotoChart graph_o, gotoBoard home_o and
            // gotoSettings ic_settings_pos.
            setNavIcons(chip1, chip2, chip3, chip4, chip5, R.drawable.person_b, R.drawable.weight_o, R.drawable.graph_o, R.drawable.home_o, R.drawable.ic_settings_pos);
            Intent intent = new Intent(activity, PersonActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    private void openSettingsScreen(ImcCalculator helper, Context context, SharedPreferences preferences, Toast toastError,
                                    ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                                    View v) {
        if (!saveSettingsInputs(helper, context, preferences)) return;
        if (!helper.hasSavedData(preferences)) {
            showProfileIncomplete(toastError);
            return;
        }
        if (!"be.ralmero.imc.assistant.activities.SettingsActivity".equals(activity.getLocalClassName())) {
            // bindNavButtons passes gotoSettings as chip1, so it shows ic_settings_pos_open. The
            // other four show their outline drawables in the order gotoStat, gotoJournal,
            // gotoChart, gotoBoard.
            setNavIcons(chip1, chip2, chip3, chip4, chip5, R.drawable.ic_settings_pos_open, R.drawable.person_o, R.drawable.weight_o, R.drawable.graph_o, R.drawable.home_o);
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    private void openJournalScreen(ImcCalculator helper, Context context, SharedPreferences preferences, Toast toastError,
                                   ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                                   View v) {
        // This runs the same three-step check as openPersonScreen. A refusal from
        // saveSettingsInputs returns silently, because any message is left to validateFields.
        if (!saveSettingsInputs(helper, context, preferences)) return;
        if (!helper.hasSavedData(preferences)) {
            showProfileIncomplete(toastError);
            return;
        }
        if (!"be.ralmero.imc.assistant.activities.JournalActivity".equals(activity.getLocalClassName())) {
            // gotoJournal is chip1 here and gets weight_b. gotoStat, gotoChart, gotoBoard and
            // gotoSettings get person_o, graph_o, home_o and ic_settings_pos.
            setNavIcons(chip1, chip2, chip3, chip4, chip5, R.drawable.weight_b, R.drawable.person_o, R.drawable.graph_o, R.drawable.home_o, R.drawable.ic_settings_pos);
            Intent intent = new Intent(activity, JournalActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    private void openChartScreen(ImcCalculator helper, Context context, SharedPreferences preferences, Toast toastError,
                                 ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                                 View v) {
        if (!saveSettingsInputs(helper, context, preferences)) return;
        if (!helper.hasSavedData(preferences)) {
            showProfileIncomplete(toastError);
            return;
        }
        if (!"be.ralmero.imc.assistant.activities.ChartActivity".equals(activity.getLocalClassName())) {
            // gotoChart is chip1 and gets graph_b. The remaining views keep their outline
            // drawables in caller order.
            setNavIcons(chip1, chip2, chip3, chip4, chip5, R.drawable.graph_b, R.drawable.person_o, R.drawable.weight_o, R.drawable.home_o, R.drawable.ic_settings_pos);
            Intent intent = new Intent(activity, ChartActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    private void openMainScreen(ImcCalculator helper, Context context, SharedPreferences preferences, Toast toastError,
                                ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                                View v) {
        if (!saveSettingsInputs(helper, context, preferences)) return;
        if (!helper.hasSavedData(preferences)) {
            showProfileIncomplete(toastError);
            return;
        }
        if (!"be.ralmero.imc.assistant.activities.MainActivity".equals(activity.getLocalClassName())) {
            // gotoBoard is chip1 and gets home_b, so the main screen's shortcut shows the bold
            // state.
            setNavIcons(chip1, chip2, chip3, chip4, chip5, R.drawable.home_b, R.drawable.person_o, R.drawable.weight_o, R.drawable.graph_o, R.drawable.ic_settings_pos);
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * drawableN goes to chipN. The drawable list at each call site must follow the same order as
     * the view list the listener passed in.
     */
    private void setNavIcons(ImageView chip1, ImageView chip2, ImageView chip3, ImageView chip4, ImageView chip5,
                             int drawable1, int drawable2, int drawable3, int drawable4, int drawable5) {
        chip1.setImageResource(drawable1);
        chip2.setImageResource(drawable2);
        chip3.setImageResource(drawable3);
        chip4.setImageResource(drawable4);
        chip5.setImageResource(drawable5);
    }

    /**
     * The toast appears first, and then MainActivity is started with no flags. There is no check
     * of which screen is current.
     */
    private void showProfileIncomplete(Toast toastError) {
        toastError.show();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public ActionBarDrawerToggle setupDrawer() {
        // A null title leaves the action bar showing app_name.
        return setupDrawerWithTitle(null);
    }

    public ActionBarDrawerToggle setupDrawerWithTitle(String title) {
        // setSupportActionBar must run before getSupportActionBar, or the later requireNonNull
        // would fail. The layout must contain my_toolbar, drawer_layout and navigation.
        final Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        activity.setSupportActionBar(toolbar);

        final DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        final NavigationView navigationView = activity.findViewById(R.id.navigation);
        // The lambda captures drawerLayout so that onDrawerItemSelected can close the drawer the
        // item came from.
        navigationView.setNavigationItemSelectedListener(item -> onDrawerItemSelected(drawerLayout, item));

        ActionBar actionBar = activity.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        // app_name is always set first and then replaced only when a title is given. For example,
        // setupDrawerWithTitle("Journal") shows Journal until the drawer opens and app_name after
        // it closes.
        activity.getSupportActionBar().setTitle(activity.getApplicationContext().getString(R.string.app_name));
        if (title != null) {
            activity.getSupportActionBar().setTitle(title);
        }

        // onDrawerOpened and onDrawerClosed are overridden to change the title and rebuild the options menu.
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                activity,
                drawerLayout,
                toolbar,
                R.string.ouverture,
                R.string.fermeture
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The title comes from a resource id here, while onDrawerClosed restores app_name rather than
                // any custom title given to this method.
                activity.getSupportActionBar().setTitle(R.string.titre_apres_ouverture);
                // invalidateOptionsMenu asks the activity to rebuild its options menu, so items
                // that depend on the drawer state are prepared again.
                activity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                activity.getSupportActionBar().setTitle(activity.getApplicationContext().getString(R.string.app_name));
                activity.invalidateOptionsMenu();
            }
        };

        // Registers the toggle with the drawer before syncState() is called on it.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state. The same toggle is returned so the caller can keep using it.
        actionBarDrawerToggle.syncState();
        return actionBarDrawerToggle;
    }

    public void bindNavButtons() {
        final Context applicationContext = activity.getApplicationContext();
        // These three objects and the toast below are built once per call and shared by every
        // shortcut listener. Calling this method again creates a new set and replaces all five
        // listeners.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        final ImcCalculator calculator = new ImcCalculator(activity);

        final ImageView gotoChart = activity.findViewById(R.id.gotoChart);
        final ImageView gotoBoard = activity.findViewById(R.id.gotoBoard);
        final ImageView gotoJournal = activity.findViewById(R.id.gotoJournal);
        final ImageView gotoStat = activity.findViewById(R.id.gotoStat);
        final ImageView gotoSettings = activity.findViewById(R.id.gotoSettings);

        // The toast uses the application context and LENGTH_LONG. Because one Toast instance is
        // reused, each failed check shows the same message object.
        final Toast toastError = Toast.makeText(applicationContext, applicationContext.getString(R.string.completerProfil), Toast.LENGTH_LONG);

        // Only gotoStat uses ShortcutClickListener, which reaches openPersonScreen through
        // dispatchClick. The other four use lambdas that call the private handlers directly. Each
        // handler gets its own view as chip1 so that view receives the selected drawable.
        gotoStat.setOnClickListener(new ShortcutClickListener(this, calculator, applicationContext, preferences, toastError, gotoStat, gotoJournal, gotoChart, gotoBoard, gotoSettings));
        gotoSettings.setOnClickListener(view -> openSettingsScreen(calculator, applicationContext, preferences, toastError, gotoSettings, gotoStat, gotoJournal, gotoChart, gotoBoard, view));
        gotoJournal.setOnClickListener(view -> openJournalScreen(calculator, applicationContext, preferences, toastError, gotoJournal, gotoStat, gotoChart, gotoBoard, gotoSettings, view));
        gotoChart.setOnClickListener(view -> openChartScreen(calculator, applicationContext, preferences, toastError, gotoChart, gotoStat, gotoJournal, gotoBoard, gotoSettings, view));
        gotoBoard.setOnClickListener(view -> openMainScreen(calculator, applicationContext, preferences, toastError, gotoBoard, gotoStat, gotoJournal, gotoChart, gotoSettings, view));
    }
}
