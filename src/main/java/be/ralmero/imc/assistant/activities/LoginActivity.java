/*
 * Full-screen four-digit PIN screen: the PinLockView passes each completed entry to pinListener,
 * which compares it with the PIN in default shared preferences, using a built-in default when none
 * is saved. A match opens MainActivity and clears the lock flag in LoginState, while a mismatch
 * sets it. The entry is cleared after every attempt and on every resume, so each try starts empty.
 */
package be.ralmero.imc.assistant.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import be.fancylab.imc.assistant.R;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;

import androidx.preference.PreferenceManager;
import security.LoginState;

public class LoginActivity extends AppCompatActivity {

    private PinLockView pinLockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);

        pinLockView = findViewById(R.id.pin_lock_view);
        IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);

        // The dots are attached before the listener and PIN length are set, so they mirror every
        // digit typed.
        pinLockView.attachIndicatorDots(indicatorDots);

        pinLockView.setPinLockListener(pinListener);

        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        indicatorDots.setIndicatorType(2);

        pinLockView.resetPinLockView();
    }

    private PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onComplete(String pin) {
            Log.d("PinLockView", "IMC_ASSISTANT" + " : Pin complete");

            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());

            final String savedPin = prefs.getString(getString(R.string.saved_pin), "1234");
            // Cleared whichever way the check goes, so a wrong PIN leaves empty dots for the next
            // try.
            pinLockView.resetPinLockView();
            if (pin.equals(savedPin)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                LoginState.setLocked(false);
            } else {
                LoginState.setLocked(true);
            }
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("PinLockView", "IMC_ASSISTANT" + " : Pin changed, new length " + pinLength);
        }

        @Override
        public void onEmpty() {
            Log.d("PinLockView", "IMC_ASSISTANT" + " : Pin empty");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Also clears digits left from before the screen was paused.
        pinLockView.resetPinLockView();
    }
}
