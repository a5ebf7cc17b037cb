package app.viewtree;

import androidx.lifecycle.o_2;

/**
 * Extends o_2 and adds access to this owner's OwnerStore.
 */
public interface ViewTreeOwner extends o_2 {
    OwnerStore getViewModelStore();
}
