/*
 * Provides the fragment_tips screen: onCreateView inflates that layout unattached, and onCreate
 * copies two optional strings out of the argument bundle before that.
 */
package be.ralmero.imc.assistant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import be.fancylab.imc.assistant.R;

public class TipsFragment extends Fragment
{
    /**
     * Keys looked up in the argument bundle; a value stored under any other key leaves the
     * matching field null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String m_sParam1;
    private String m_sParam2;
    
    /**
     * An empty public constructor is what the system calls when it recreates the fragment.
     */
    public TipsFragment ()
    {
    }
    
    @Override
    public void onCreate (Bundle p_savedInstanceState)
    {
        super.onCreate (p_savedInstanceState);
        // With a null getArguments() the two params are left null rather than given a default.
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
        return p_layoutInflater.inflate (R.layout.fragment_tips, p_viewGroup, false);
        
    }
}
