/*
 * Robolectric test that attaches each of five fragments to a bare FragmentActivity and checks that
 * its view is shown. For WeightFragment it also checks that the view contains R.id.poids.
 */
package be.ralmero.imc.assistant.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import be.fancylab.imc.assistant.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    @Test
    public void aFragmentAddedToAnActivityShowsItsLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        for (Fragment fragment : new Fragment[]{new AwardFragment(), new IMCFragment(), new ProgressFragment(), new TipsFragment()}) {
            show(activity, fragment);
        }
        assertNotNull(show(activity, new WeightFragment()).findViewById(R.id.poids));
    }

    private static View show(FragmentActivity activity, Fragment fragment) {
        // android.R.id.content is the activity's root container, and commitNow runs the
        // transaction at once, so getView is set right after it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(view.isShown());
        return view;
    }
}
