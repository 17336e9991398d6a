package com.solrotix.androidplayersdk.main;

import android.view.View;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.datamanager.EPEvents;
import com.solrotix.androidplayersdk.utilities.EPEventType;

class MainActivity$9 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View v)
    {
        EPCatalogManager catalogmanager = EPCatalogManager.instantiate();
        if(mainActivity.sportList != null)
        {
            // The selected sport is stored on the activity. The load-more button reads the same
            // sportPosition.
            mainActivity.epSport = mainActivity.sportList.get(mainActivity.sportPosition);
            // If sportEventPosition is outside 0 to 2, eventList keeps whatever value an earlier
            // click left.
            if(mainActivity.sportEventPosition == 0)
                mainActivity.eventList = catalogmanager.getEventsForSport(mainActivity.epSport, EPEventType.LIVE);
            else
            if(mainActivity.sportEventPosition == 1)
                mainActivity.eventList = catalogmanager.getEventsForSport(mainActivity.epSport, EPEventType.UPCOMING, 20);
            else
            if(mainActivity.sportEventPosition == 2)
                mainActivity.eventList = catalogmanager.getEventsForSport(mainActivity.epSport, EPEventType.REPLAY);
            if(mainActivity.eventList.size() < 0)
            {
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
    }

    MainActivity$9(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
