package app.viewtree;

import android.view.View;

public final class ViewTreeOwners {
    /**
     * setTag replaces any owner stored earlier on this view under ownerTag.
     */
    public static final void setViewTreeOwner(View view, ViewTreeOwner owner) {
        view.setTag(ViewTreeTags.ownerTag, owner);
    }
}
