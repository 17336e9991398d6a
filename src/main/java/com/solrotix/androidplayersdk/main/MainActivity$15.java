package com.solrotix.androidplayersdk.main;

import android.view.View;

class MainActivity$15 implements android.view.View.OnClickListener
{
    final MainActivity mainActivity;

    /**
     * Each click starts a new thread, because Android forbids network access on the UI thread.
     */
    public void onClick(View v)
    {
        (new Thread(new MainActivity$15$1(this))).start();
    }

    MainActivity$15(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
