package be.ralmero.imc.assistant.tools;

import android.content.Context;

import support.AppInitializer;
import support.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before the application's onCreate.
        AppInitializer.initialize(this);
    }
}
