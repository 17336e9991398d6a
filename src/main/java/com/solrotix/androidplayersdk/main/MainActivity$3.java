package com.solrotix.androidplayersdk.main;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;

class MainActivity$3 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    public void onClick(View v)
    {
        EPCatalogManager cataloge = EPCatalogManager.instantiate();
        mainActivity.channelList = cataloge.getChannelsList();
        mainActivity.channelList = cataloge.getChannelsList();
        mainActivity.channelList = cataloge.getChannelsList();
        // The name array keeps the order of channelList, so spinner position i maps to
        // channelList.get(i).
        if(mainActivity.channelList.size() > 0)
        {
            mainActivity.channelNameArray = new String[mainActivity.channelList.size()];
            for(int i = 0; i < mainActivity.channelList.size(); i++)
                mainActivity.channelNameArray[i] = mainActivity.channelList.get(i).getName();

        } else
        {
            // An empty array still gives the spinner a valid, empty adapter.
            mainActivity.channelNameArray = new String[0];
        }
        mainActivity.channelAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mainActivity.channelNameArray);
        mainActivity.channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter replaces the spinner's items on every click.
        channelSpinner.setAdapter(mainActivity.channelAdapter);
    }

    private final Spinner channelSpinner;

    MainActivity$3(MainActivity mainactivity, Spinner spinner)
    {
        mainActivity = mainactivity;
        channelSpinner = spinner;
    }
}
