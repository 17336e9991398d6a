package com.solrotix.androidplayersdk.main;

import android.view.View;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.utilities.EPEventType;

class MainActivity$10 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View v)
    {
        EPCatalogManager catalogmanager = EPCatalogManager.instantiate();
        // Does nothing until the sports list has been fetched. The sport spinner's index picks the
        // entry.
        if(mainActivity.sportList != null)
        {
            mainActivity.epSport = mainActivity.sportList.get(mainActivity.sportPosition);
            // Positions 0, 1 and 2 mean live, upcoming and replay. Any other position requests
            // nothing.
            if(mainActivity.sportEventPosition == 0)
                catalogmanager.loadMoreEventsForSport(mainActivity.epSport, EPEventType.LIVE);
            else
            if(mainActivity.sportEventPosition == 1)
                catalogmanager.loadMoreEventsForSport(mainActivity.epSport, EPEventType.UPCOMING);
            else
            if(mainActivity.sportEventPosition == 2)
                catalogmanager.loadMoreEventsForSport(mainActivity.epSport, EPEventType.REPLAY);
        }
    }

    MainActivity$10(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
