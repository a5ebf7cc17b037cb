// Stand-in for dirchooser (net.rdrei.android.dirchooser): a screen to pick a directory of the app's storage.
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * Opens in {@code <storage>/<newDirectoryName>} (storage being the app's external files folder,
 * else its files folder). Lists the sub-directories of the current folder (and ".." above it, down
 * to the storage folder) and returns the current folder with result code 1 and the extra
 * "selected_dir". Back cancels.
 */
public class DirectoryChooserActivity extends Activity {

    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;

    private File root;
    private File current;
    private TextView pathView;
    private LinearLayout folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DirectoryChooserConfig config = (DirectoryChooserConfig) getIntent().getSerializableExtra("config");
        root = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        ScrollView scroll = new ScrollView(this);
        folderList = new LinearLayout(this);
        folderList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(folderList);
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button selectButton = new Button(this);
        selectButton.setText("Select");
        selectButton.setOnClickListener(v -> {
            setResult(RESULT_CODE_DIR_SELECTED, new Intent().putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath()));
            finish();
        });
        layout.addView(selectButton);
        setContentView(layout);
        open(new File(root, config.newDirectoryName));
    }

    private void open(File directory) {
        current = directory;
        pathView.setText(directory.getAbsolutePath());
        folderList.removeAllViews();
        if (!directory.equals(root)) {
            addFolderButton("..", directory.getParentFile());
        }
        File[] children = directory.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    addFolderButton(child.getName(), child);
                }
            }
        }
    }

    private void addFolderButton(String label, File target) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> open(target));
        folderList.addView(button);
    }
}
