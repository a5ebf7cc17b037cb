package app.viewtree;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Extends ViewModelStoreOwner and adds access to this owner's ViewModelStore.
 */
public interface ViewTreeOwner extends ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
