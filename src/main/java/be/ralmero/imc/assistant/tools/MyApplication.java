/*
 * Enables multidex by installing it right after the base context attaches, before other app code
 * runs.
 */
package be.ralmero.imc.assistant.tools;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
