package com.solrotix.androidplayersdk.main;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

@Instrumented
class MainActivity$12 implements Runnable
{
    final MainActivity mainActivity;

    /**
     * Waits, fetches a token, then hands it to the manager, all while holding this object's
     * monitor.
     */
    public void run()
    {
        // wait must be called while holding this object's monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized(this)
        {
            try
            {
                Log.d("", "update token thread wait 10 sec");
                wait(5000L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            Log.d("", "updateAffiliateToken() called");
            try
            {
                URL url = new URL("https://broadband-qa.tokens.example/auth/partner/generateToken?channel=espn1");
                URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
                BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                // The \\A delimiter makes next() return the whole response body as one token.
                Scanner scanner = new Scanner(inputStream, "UTF-8");
                try
                {
                    mainActivity.token = scanner.useDelimiter("\\A").next();
                }
                finally
                {
                    scanner.close();
                }
            }
            catch(IOException ioexception) { }
            // This runs even when the fetch threw, and passes whatever token the activity already
            // held.
            mainActivity.manager.updateAffiliateToken(mainActivity.token);
        }
    }

    MainActivity$12(MainActivity mainactivity)
    {
        mainActivity = mainactivity;
    }
}
