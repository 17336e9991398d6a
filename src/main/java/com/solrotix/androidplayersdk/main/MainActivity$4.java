package com.solrotix.androidplayersdk.main;

import android.view.View;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.utilities.EPEventType;

class MainActivity$4 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View view)
    {
        EPCatalogManager catalogmanager = EPCatalogManager.instantiate();
        // channelPosition comes from the channel spinner and eventPosition from the event-type
        // spinner.
        if(mainActivity.channelList != null)
        {
            mainActivity.channel = mainActivity.channelList.get(mainActivity.channelPosition);
            // 0, 1 and 2 load more live, upcoming or replay events. Other values load nothing.
            if(mainActivity.eventPosition == 0)
                catalogmanager.loadMoreEventsForChannel(mainActivity.channel, EPEventType.LIVE);
            else
            if(mainActivity.eventPosition == 1)
                catalogmanager.loadMoreEventsForChannel(mainActivity.channel, EPEventType.UPCOMING);
            else
            if(mainActivity.eventPosition == 2)
                catalogmanager.loadMoreEventsForChannel(mainActivity.channel, EPEventType.REPLAY);
        }
    }

    MainActivity$4(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
