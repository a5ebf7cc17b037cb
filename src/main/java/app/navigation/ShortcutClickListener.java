/*
 * A click listener that keeps every argument the person-screen navigation needs. On each click it
 * forwards them, with the clicked view, to NavigationHelper.dispatchClick.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.bmi.ImcCalculator;

public final class ShortcutClickListener implements View.OnClickListener {
    public final NavigationHelper navigator;
    public final ImcCalculator helper;
    public final Context appContext;
    public final SharedPreferences preferences;
    public final Toast toast;
    /**
     * The five views are forwarded in this field order. statView is first, so it receives the
     * selected person drawable.
     */
    public final ImageView statView;
    public final ImageView journalView;
    public final ImageView chartView;
    public final ImageView boardView;
    public final ImageView settingsView;

    public ShortcutClickListener(NavigationHelper navigator, ImcCalculator helper, Context appContext, SharedPreferences preferences, Toast toast, ImageView statView, ImageView journalView, ImageView chartView, ImageView boardView, ImageView settingsView) {
        this.navigator = navigator;
        this.helper = helper;
        this.appContext = appContext;
        this.preferences = preferences;
        this.toast = toast;
        this.statView = statView;
        this.journalView = journalView;
        this.chartView = chartView;
        this.boardView = boardView;
        this.settingsView = settingsView;
    }

    @Override
    public final void onClick(View it) {
        // The argument order must match dispatchClick's parameter list, because the views are
        // matched by position.
        NavigationHelper.dispatchClick(navigator, helper, appContext, preferences, toast, statView, journalView, chartView, boardView, settingsView, it);
    }
}
