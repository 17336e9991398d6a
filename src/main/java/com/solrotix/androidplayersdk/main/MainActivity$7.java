package com.solrotix.androidplayersdk.main;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;

class MainActivity$7 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View v)
    {
        EPCatalogManager catalogManager = EPCatalogManager.instantiate();
        mainActivity.sportList = catalogManager.getSportsList();
        // Names and ids are filled in parallel, so index i refers to the same sport in both arrays
        // and in sportList.
        if(mainActivity.sportList.size() > 0)
        {
            mainActivity.sportsNameArray = new String[mainActivity.sportList.size()];
            mainActivity.sportId = new String[mainActivity.sportList.size()];
            for(int i = 0; i < mainActivity.sportList.size(); i++)
            {
                mainActivity.sportsNameArray[i] = mainActivity.sportList.get(i).getName();
                mainActivity.sportId[i] = mainActivity.sportList.get(i).getId();
            }

        } else
        {
            // On an empty list sportId is left as it was, keeping ids from any earlier fetch.
            mainActivity.sportsNameArray = new String[0];
        }
        mainActivity.sportAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mainActivity.sportsNameArray);
        mainActivity.sportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sportSpinner.setAdapter(mainActivity.sportAdapter);
    }

    private final Spinner sportSpinner;

    MainActivity$7(MainActivity mainactivity, Spinner spinner)
    {
        mainActivity = mainactivity;
        sportSpinner = spinner;
    }
}
