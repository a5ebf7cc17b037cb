/*
 * Only inflates the disconnect layout; it extends AppCompatActivity directly, so the theme,
 * pin-lock and ad steps of the other screens never run here.
 */
package be.ralmero.imc.assistant.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.imc.assistant.R;

public class DisconnectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect);
    }
}
