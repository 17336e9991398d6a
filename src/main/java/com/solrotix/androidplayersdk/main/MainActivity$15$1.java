package com.solrotix.androidplayersdk.main;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

@Instrumented
class MainActivity$15$1
    implements Runnable
{

    /**
     * Runs on its own thread because the request below blocks on network I/O.
     */
    public void run()
    {
        try
        {
            URL url = new URL("https://broadband.tokens.example/auth/partner/generateToken?channel=espn1");
            URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
            try
            {
                BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                Scanner scanner = new Scanner(inputStream, "UTF-8");
                try
                {
                    // The whole response body becomes the token that the two calls below use.
                    clickListener.mainActivity.token = scanner.useDelimiter("\\A").next();
                }
                finally
                {
                    scanner.close();
                }
            }
            finally
            {
                if(urlConnection instanceof HttpURLConnection)
                {
                    ((HttpURLConnection) urlConnection).disconnect();
                }
            }
            clickListener.mainActivity.manager.initWithToken(clickListener.mainActivity.token);
            // The session starts only after initWithToken. If the request throws IOException,
            // neither call runs.
            clickListener.mainActivity.manager.initiateLiveEventSessionForLinearNetwork("espn1");
        }
        catch(IOException ioexception) { }
    }

    MainActivity$15$1(MainActivity$15 listener)
    {
        clickListener = listener;
    }

    final MainActivity$15 clickListener;
}
