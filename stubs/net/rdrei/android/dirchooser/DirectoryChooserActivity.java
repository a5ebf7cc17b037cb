// Stand-in for dirchooser (net.rdrei.android.dirchooser): a screen to pick a directory of the app's storage.
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * Opens in {@code <storage>/<newDirectoryName>} when that folder exists (storage being the app's
 * external files folder, then its files folder), else in the app's files folder. Lists the
 * sub-directories of the current folder (and ".." above it, down to the storage folder), can create
 * a folder, and returns the current folder with RESULT_CODE_DIR_SELECTED. Back cancels.
 */
public class DirectoryChooserActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    public static final String RESULT_SELECTED_DIR = "selected_dir";
    public static final int RESULT_CODE_DIR_SELECTED = 1;

    private DirectoryChooserConfig config;
    private File root;
    private File current;
    private TextView pathView;
    private LinearLayout folderList;
    private Button selectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(EXTRA_CONFIG);
        if (config == null) {
            throw new IllegalArgumentException(
                    "You must provide EXTRA_CONFIG when starting the DirectoryChooserActivity.");
        }

        root = getFilesDir();
        current = root;
        String name = config.newDirectoryName();
        for (File base : new File[]{getExternalFilesDir(null), getFilesDir()}) {
            if (base != null && name != null && !name.isEmpty() && new File(base, name).isDirectory()) {
                root = base;
                current = new File(base, name);
                break;
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        pathView = new TextView(this);
        layout.addView(pathView);

        ScrollView scroll = new ScrollView(this);
        folderList = new LinearLayout(this);
        folderList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(folderList);
        layout.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout createRow = new LinearLayout(this);
        final EditText newName = new EditText(this);
        newName.setText(name);
        newName.setEnabled(config.allowNewDirectoryNameModification());
        createRow.addView(newName, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button createButton = new Button(this);
        createButton.setText("New folder");
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String folder = newName.getText().toString().trim();
                File created = new File(current, folder);
                if (!folder.isEmpty() && !folder.contains("/")
                        && (created.isDirectory() || created.mkdir())) {
                    open(created);
                }
            }
        });
        createRow.addView(createButton);
        layout.addView(createRow);

        selectButton = new Button(this);
        selectButton.setText("Select");
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(RESULT_SELECTED_DIR, current.getAbsolutePath());
                setResult(RESULT_CODE_DIR_SELECTED, result);
                finish();
            }
        });
        layout.addView(selectButton);

        setContentView(layout);
        open(current);
    }

    private void open(File directory) {
        current = directory;
        pathView.setText(directory.getAbsolutePath());
        selectButton.setEnabled(config.allowReadOnlyDirectory() || directory.canWrite());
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

    private void addFolderButton(String label, final File target) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(target);
            }
        });
        folderList.addView(button);
    }
}
