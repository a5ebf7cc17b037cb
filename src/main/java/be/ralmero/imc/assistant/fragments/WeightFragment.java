package be.ralmero.imc.assistant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import be.fancylab.imc.assistant.R;
import viewmodel.WeightViewModel;

public class WeightFragment extends Fragment
{
    private WeightViewModel viewModel;

    @Override
    public void onViewCreated (final View view, final Bundle savedInstanceState)
    {
        final TextView poids = getView ().findViewById (R.id.poids);
    }
    
    @Override public void onActivityCreated (final Bundle savedInstanceState)
    {
        super.onActivityCreated (savedInstanceState);
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same
        // WeightViewModel instance comes back across configuration changes until the fragment is
        // finally destroyed.
        viewModel = ViewModelProviders.of (this).get (WeightViewModel.class);
    }

    /**
     * When fragment is inflated load the xml file in the screen.
     * @param p_layoutInflater xml inflater
     * @param p_viewGroup container view
     * @param p_savedInstanceState saved data
     * @return xml layout
     */
    @SuppressWarnings ("ConstantConditions")
    @Override
    public View onCreateView (LayoutInflater p_layoutInflater, ViewGroup p_viewGroup, Bundle p_savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return p_layoutInflater.inflate (R.layout.fragment_weight, p_viewGroup, false);
        
    }
}
