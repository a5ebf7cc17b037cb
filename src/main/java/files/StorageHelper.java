package files;

import android.content.Context;

import java.io.File;

/**
 * The app's storage root (external files directory, else internal files directory) and folders
 * under it.
 */
public class StorageHelper {

    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
