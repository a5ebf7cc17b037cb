/*
 * Displays the fragment_imc layout and keeps two optional strings taken from the fragment's
 * argument bundle during onCreate.
 */
package be.ralmero.imc.assistant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import be.fancylab.imc.assistant.R;

public class IMCFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String m_sParam1;
    private String m_sParam2;
    
    /**
     * Kept public and argument-free so the system can rebuild the fragment, for example after its
     * state is restored.
     */
    public IMCFragment ()
    {
    }
    
    @Override
    public void onCreate (Bundle p_savedInstanceState)
    {
        super.onCreate (p_savedInstanceState);
        // If getArguments() is null nothing is read, and m_sParam1 and m_sParam2 both stay null.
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
        // With false the inflated view is returned unattached, and the fragment manager adds it to
        // the container itself.
        return p_layoutInflater.inflate (R.layout.fragment_imc, p_viewGroup, false);
        
    }
}
