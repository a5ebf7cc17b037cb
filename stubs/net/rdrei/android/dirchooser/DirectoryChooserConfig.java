// Stand-in for dirchooser (net.rdrei.android.dirchooser): the options the chooser activity opens with.
package net.rdrei.android.dirchooser;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryChooserConfig implements Parcelable {

    private final String newDirectoryName;
    private final boolean allowReadOnlyDirectory;
    private final boolean allowNewDirectoryNameModification;

    private DirectoryChooserConfig(String newDirectoryName, boolean allowReadOnlyDirectory,
                                   boolean allowNewDirectoryNameModification) {
        this.newDirectoryName = newDirectoryName;
        this.allowReadOnlyDirectory = allowReadOnlyDirectory;
        this.allowNewDirectoryNameModification = allowNewDirectoryNameModification;
    }

    public static Builder builder() {
        return new Builder();
    }

    String newDirectoryName() {
        return newDirectoryName;
    }

    boolean allowReadOnlyDirectory() {
        return allowReadOnlyDirectory;
    }

    boolean allowNewDirectoryNameModification() {
        return allowNewDirectoryNameModification;
    }

    public static class Builder {
        private String newDirectoryName = "";
        private boolean allowReadOnlyDirectory;
        private boolean allowNewDirectoryNameModification;

        public Builder newDirectoryName(String name) {
            newDirectoryName = name;
            return this;
        }

        public Builder allowReadOnlyDirectory(boolean allow) {
            allowReadOnlyDirectory = allow;
            return this;
        }

        public Builder allowNewDirectoryNameModification(boolean allow) {
            allowNewDirectoryNameModification = allow;
            return this;
        }

        public DirectoryChooserConfig build() {
            return new DirectoryChooserConfig(newDirectoryName, allowReadOnlyDirectory,
                    allowNewDirectoryNameModification);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newDirectoryName);
        dest.writeInt(allowReadOnlyDirectory ? 1 : 0);
        dest.writeInt(allowNewDirectoryNameModification ? 1 : 0);
    }

    public static final Creator<DirectoryChooserConfig> CREATOR = new Creator<DirectoryChooserConfig>() {
        @Override
        public DirectoryChooserConfig createFromParcel(Parcel in) {
            return new DirectoryChooserConfig(in.readString(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public DirectoryChooserConfig[] newArray(int size) {
            return new DirectoryChooserConfig[size];
        }
    };
}
