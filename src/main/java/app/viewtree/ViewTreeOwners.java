package app.viewtree;

import android.view.View;

import androidx.lifecycle.viewmodel.R;

public final class ViewTreeOwners {
    /**
     * setTag replaces any owner stored earlier on this view under view_tree_view_model_store_owner.
     */
    public static final void setViewTreeOwner(View view, ViewTreeOwner owner) {
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }
}
