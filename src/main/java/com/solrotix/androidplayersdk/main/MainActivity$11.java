package com.solrotix.androidplayersdk.main;

import android.util.Log;
import android.view.View;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.datamanager.EPEvents;

class MainActivity$11 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View view)
    {
        EPCatalogManager catalogmaanger = EPCatalogManager.instantiate();
        Log.d("", "getLiveEvents()");
        // This replaces any event list stored earlier by the channel or sport buttons.
        mainActivity.eventList = catalogmaanger.getLiveEvents();
        if(mainActivity.eventList.size() > 0)
        {
            // Only the first event is read. The getter results are discarded, so the calls just
            // exercise each accessor.
            EPEvents epevt = mainActivity.eventList.get(0);
            epevt.getAiringId();
            epevt.getBroadcastStartDate();
            epevt.getEndTime();
            epevt.getImageLarge();
            epevt.getImageMedium();
            epevt.getImageSmall();
            epevt.getEventName();
            epevt.getEventId();
            epevt.getNetworkId();
            epevt.getParentalRating();
            epevt.getSeekInSecond();
            epevt.getShowName();
            epevt.getStartTime();
            epevt.getType();
        }
    }

    MainActivity$11(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
