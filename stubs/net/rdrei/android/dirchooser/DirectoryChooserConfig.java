// Stand-in for dirchooser (net.rdrei.android.dirchooser): the options the chooser activity opens with.
package net.rdrei.android.dirchooser;

import java.io.Serializable;

/** Only the folder to open in is kept: the app allows read-only folders and never creates one here. */
public class DirectoryChooserConfig implements Serializable {

    final String newDirectoryName;

    private DirectoryChooserConfig(String newDirectoryName) {
        this.newDirectoryName = newDirectoryName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String newDirectoryName = "";

        public Builder newDirectoryName(String name) {
            newDirectoryName = name;
            return this;
        }

        public Builder allowReadOnlyDirectory(boolean allow) {
            return this;
        }

        public Builder allowNewDirectoryNameModification(boolean allow) {
            return this;
        }

        public DirectoryChooserConfig build() {
            return new DirectoryChooserConfig(newDirectoryName);
        }
    }
}
