/*
 * Shows a screen built from the fragment_award layout, with no behavior beyond inflating it. Any
 * arguments set on the fragment are copied into two string fields in onCreate, which the framework
 * runs before onCreateView.
 */
package be.ralmero.imc.assistant.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import be.fancylab.imc.assistant.R;

public class AwardFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String m_sParam1;
    private String m_sParam2;
    
    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay even though it is empty.
     */
    public AwardFragment ()
    {
    }
    
    @Override
    public void onCreate (Bundle p_savedInstanceState)
    {
        super.onCreate (p_savedInstanceState);
        // When getArguments() returns null, both params keep their null default, so anything later reading
        // them must allow for null.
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
        // Passing false returns the view unattached; p_viewGroup only supplies layout parameters.
        return p_layoutInflater.inflate (R.layout.fragment_award, p_viewGroup, false);
        
    }
}
