/*
 * Checks that setViewTreeOwner registers the owner on the view, so that the AndroidX lookup
 * ViewTreeViewModelStoreOwner.get returns that same instance. The owner is written as a lambda,
 * which compiles only because ViewTreeOwner has a single abstract method.
 */
package app.viewtree;

import android.view.View;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeOwnersTest {

    @Test
    public void setViewTreeOwnerStoresTheOwnerOnTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewModelStore store = new ViewModelStore();
        ViewTreeOwner owner = () -> store;

        ViewTreeOwners.setViewTreeOwner(view, owner);

        assertSame(owner, ViewTreeViewModelStoreOwner.get(view));
    }
}
