/*
 * Hosts the navigation drawer. It inflates the drawer container layout and, once the view exists,
 * places a new DrawerListFragment in left_drawer_container, tagged with that class's simple name.
 */
package com.att.android.uverse.tablet.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.UverseFragment;

public class DrawerFragment extends UverseFragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup container, Bundle aSavedInstanceState)
    {
        return aInflater.inflate(R.layout.navigation_drawer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View aView, Bundle aSavedInstanceState)
    {
        super.onViewCreated(aView, aSavedInstanceState);

        // replace swaps out any list fragment already in the container, so recreating the view
        // does not stack a second copy.
        getFragmentManager().beginTransaction().replace(R.id.left_drawer_container, new DrawerListFragment(),
                DrawerListFragment.class.getSimpleName()).commit();
    }
}
