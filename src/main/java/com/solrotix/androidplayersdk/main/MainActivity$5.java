package com.solrotix.androidplayersdk.main;

import android.view.View;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.datamanager.EPEvents;
import com.solrotix.androidplayersdk.utilities.EPEventType;

class MainActivity$5 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View v)
    {
        EPCatalogManager catalogmaanger = EPCatalogManager.instantiate();
        if(mainActivity.channelList != null)
        {
            mainActivity.channel = mainActivity.channelList.get(mainActivity.channelPosition);
            // Only replay passes an extra argument (30). Live and upcoming use the two-argument
            // call.
            if(mainActivity.eventPosition == 0)
                mainActivity.eventList = catalogmaanger.getEventsForChannel(mainActivity.channel, EPEventType.LIVE);
            else
            if(mainActivity.eventPosition == 1)
                mainActivity.eventList = catalogmaanger.getEventsForChannel(mainActivity.channel, EPEventType.UPCOMING);
            else
            if(mainActivity.eventPosition == 2)
                mainActivity.eventList = catalogmaanger.getEventsForChannel(mainActivity.channel, EPEventType.REPLAY, 30);
            // If eventPosition is outside 0 to 2, eventList keeps whatever value an earlier click
            // left.
            if(mainActivity.eventList.size() > 0)
            {
                // Only the first event is read and the results are unused. This variant also reads
                // getLeague.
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
                epevt.getLeague();
            }
        }
    }

    MainActivity$5(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
