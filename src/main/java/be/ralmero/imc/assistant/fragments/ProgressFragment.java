/*
 * Inflates the fragment_progress layout as this fragment's whole view; the only other work is
 * pulling two optional strings from the argument bundle when the fragment is created.
 */
package be.ralmero.imc.assistant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import be.fancylab.imc.assistant.R;

public class ProgressFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String m_sParam1;
    private String m_sParam2;
    
    /**
     * Needed by the framework, which instantiates the fragment by reflection when restoring it.
     */
    public ProgressFragment ()
    {
    }
    
    @Override
    public void onCreate (Bundle p_savedInstanceState)
    {
        super.onCreate (p_savedInstanceState);
        // Both params are read only when getArguments() is non-null; otherwise they stay null.
        if (getArguments () != null)
        {
            m_sParam1 = getArguments ().getString (ARG_PARAM1);
            m_sParam2 = getArguments ().getString (ARG_PARAM2);
        }
    }
    
    @SuppressWarnings ("ConstantConditions")
    @Override
    public View onCreateView (LayoutInflater p_layoutInflater, ViewGroup p_viewGroup, Bundle p_savedInstanceState)
    {
        // p_savedInstanceState is not consulted, so the view is rebuilt fresh from the layout each
        // time.
        return p_layoutInflater.inflate (R.layout.fragment_progress, p_viewGroup, false);
        
    }
}
