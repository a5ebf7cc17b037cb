/*
 * Runs the app once, in order: kept files are copied into the data folder, the launcher activity
 * is started, each explicit hand-off is followed, and the last screen's texts are printed. Then
 * shared_prefs and databases are copied back. copy merges: it overwrites files of the same name
 * but deletes nothing, so a file the app removed stays in the kept folder.
 */
package be.ralmero.imc.assistant;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part and no more. It resolves the manifest's
 * launcher intent, starts that activity, follows the screens it hands on to, and prints the title
 * and the visible texts of the screen that stays open. Like a device, it keeps the app's data
 * (preferences and databases) between starts, in the folder named by -Dhost.data.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws IOException {
        // Defaults to target/app-data. A folder that does not exist yet is fine, because copy
        // returns when listFiles gives null.
        File kept = new File(System.getProperty("host.data", "target/app-data"));
        File data = RuntimeEnvironment.getApplication().getDataDir();
        copy(kept, data);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first resolved activity is taken. An empty result makes get(0) throw. The class name
        // is set explicitly so that start can load the class by name.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity screen = start(launch);
        // Only the newest screen's shadow is asked for the next intent. The walk stops at a null
        // intent or one without a component, such as a share or mail intent, so the screen that
        // started it is the one printed.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null && next.getComponent() != null;
             next = shadowOf(screen).getNextStartedActivity()) {
            screen = start(next);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
        // Finished before the copy back, so the files copied are those left after finish has run.
        screen.finish();
        copy(new File(data, "shared_prefs"), new File(kept, "shared_prefs"));
        copy(new File(data, "databases"), new File(kept, "databases"));
    }

    /**
     * Recursive merge from one folder tree into another. Folders are followed, and files replace
     * any file of the same name.
     */
    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()));
            } else {
                // Target folders are created only when a file is about to be copied, so an empty
                // source tree creates nothing.
                to.mkdirs();
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The cast is unchecked. A named class that is not an Activity is not caught here, but
            // only when the activity is built.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children. The walk is depth-first
        // in child order, and empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
