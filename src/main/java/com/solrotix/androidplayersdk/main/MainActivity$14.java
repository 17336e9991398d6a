package com.solrotix.androidplayersdk.main;

import android.view.View;

class MainActivity$14
    implements android.view.View.OnClickListener
{

    MainActivity$14(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }

    public void onClick(View view)
    {
        // Releases the session held by the activity's manager.
        mainActivity.manager.releaseSession();
    }

    final MainActivity mainActivity;
}
