/*
 * A sample screen built entirely in code that drives the player SDK by hand: buttons fetch
 * channels or sports into spinners, list or page their events by the event type picked in a second
 * spinner, and start or release a playback session. Selection listeners only record spinner
 * positions in fields of the activity, and the click listeners later read those positions to pick
 * the channel, sport and event type. Token fetching and session start run on background threads,
 * which write the fetched token into the activity and hand it to the shared EPPlaybackManager. The
 * listeners are static nested classes that hold the activity explicitly.
 */
package com.solrotix.androidplayersdk.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.datamanager.EPEvents;
import com.solrotix.androidplayersdk.datamanager.EPPlaybackManager;
import com.solrotix.androidplayersdk.datamanager.EPSport;
import com.solrotix.androidplayersdk.datamanager.EPStream;
import com.solrotix.androidplayersdk.datamanager.ESPNPlayerSdk;
import com.solrotix.androidplayersdk.objects.EPAuthError;
import com.solrotix.androidplayersdk.objects.EPChannels;
import com.solrotix.androidplayersdk.playbackmanager.EPPlaybackManagerListener;
import com.solrotix.androidplayersdk.utilities.EPEventType;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Sample screen of the player SDK: pick a channel or a sport and an event type, list its events,
 * load more, and start or release a playback session. Its listeners are the member classes
 * below.
 */
public class MainActivity extends Activity {
    /**
     * Labels of both event-type spinners; their order fixes the mapping the click listeners use:
     * position 0 is LIVE, 1 is UPCOMING, 2 is REPLAY.
     */
    static final String[] EVENT_TYPES = {"Live", "Upcoming", "Replay"};

    /**
     * Starts empty and is replaced wholesale by each "get events" or "get live events" click; the
     * load-more buttons leave it unchanged.
     */
    List<EPEvents> eventList = new ArrayList<EPEvents>();
    /**
     * Both lists stay null until their "Get" button is pressed; the event and load-more listeners
     * test for null so they do nothing before that.
     */
    List<EPSport> sportList;
    List<EPChannels> channelList;
    EPSport epSport;
    EPChannels channel;
    /**
     * Spinner positions copied in by the selection listeners; all four stay 0 until a selection
     * arrives, so the first channel or sport and the LIVE type are used by default.
     */
    int channelPosition;
    int eventPosition;
    int sportPosition;
    int sportEventPosition;
    /**
     * Name arrays built in the same order as channelList and sportList, so a spinner position is
     * also an index into the matching list.
     */
    String[] channelNameArray;
    String[] sportsNameArray;
    String[] sportId;
    ArrayAdapter<String> channelAdapter;
    ArrayAdapter<String> sportAdapter;
    /**
     * Written by the background token tasks from the response body and then passed to the playback
     * manager by the same task.
     */
    String token;
    /**
     * Created once in onCreate with the logging listener and shared by the Play, Update token and
     * Release session actions.
     */
    EPPlaybackManager manager;

    Spinner channelSpinner;
    Spinner channelEventTypeSpinner;
    Spinner sportSpinner;
    Spinner sportEventTypeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is made before any button exists, so every click listener can rely on it
        // being non-null.
        manager = new EPPlaybackManager(new LoggingPlaybackListener(this));

        // All controls go into one vertical LinearLayout because the ScrollView added below
        // accepts a single direct child.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        channelSpinner = new Spinner(this);
        channelSpinner.setOnItemSelectedListener(new ChannelSelectionListener(this));
        channelEventTypeSpinner = eventTypeSpinner();
        channelEventTypeSpinner.setOnItemSelectedListener(new ChannelEventTypeSelectionListener(this));
        sportSpinner = new Spinner(this);
        sportSpinner.setOnItemSelectedListener(new SportSelectionListener(this));
        sportEventTypeSpinner = eventTypeSpinner();
        sportEventTypeSpinner.setOnItemSelectedListener(new SportEventTypeSelectionListener(this));

        // The order of addView calls is the on-screen order, so each "Get" button sits directly
        // above the spinner it fills.
        root.addView(button("Get channels", new GetChannelsClickListener(this, channelSpinner)));
        root.addView(channelSpinner);
        root.addView(channelEventTypeSpinner);
        root.addView(button("Get channel events", new GetChannelEventsClickListener(this)));
        root.addView(button("Load more channel events", new LoadMoreChannelEventsClickListener(this)));
        root.addView(button("Get sports", new GetSportsClickListener(this, sportSpinner)));
        root.addView(sportSpinner);
        root.addView(sportEventTypeSpinner);
        root.addView(button("Get sport events", new GetSportEventsClickListener(this)));
        root.addView(button("Load more sport events", new LoadMoreSportEventsClickListener(this)));
        root.addView(button("Get live events", new GetLiveEventsClickListener(this)));
        root.addView(button("Play", new PlayClickListener(this)));
        // A lambda that runs UpdateTokenTask on a new thread for each click.
        root.addView(button("Update token", v -> new Thread(new UpdateTokenTask(this)).start()));
        root.addView(button("Release session", new ReleaseSessionClickListener(this)));

        // Wrapping the column in a ScrollView keeps the lower buttons reachable when the controls
        // are taller than the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
    }

    /**
     * Each call builds its own adapter over EVENT_TYPES, so the channel and sport type spinners
     * keep independent selections.
     */
    private Spinner eventTypeSpinner() {
        Spinner spinner = new Spinner(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, EVENT_TYPES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    /**
     * Small factory that gives a Button its label and click listener, keeping onCreate to one line
     * per control.
     */
    private Button button(String text, android.view.View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Records the selected channel index; GetChannelEvents and LoadMoreChannelEvents read it later
     * as an index into channelList.
     */
    static class ChannelSelectionListener implements AdapterView.OnItemSelectedListener{

        ChannelSelectionListener(final MainActivity enclosing) {mainActivity = enclosing;}

        public void onItemSelected(AdapterView<?> parent,
                View view, int pos, long id) {
            mainActivity.channelPosition = pos;

        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.

        }

        final MainActivity mainActivity;
    }

    /**
     * Records the selected event type for channels, which the channel click listeners turn into
     * LIVE, UPCOMING or REPLAY by position.
     */
    static class ChannelEventTypeSelectionListener implements AdapterView.OnItemSelectedListener{

        ChannelEventTypeSelectionListener(final MainActivity enclosing) {mainActivity = enclosing;}

        public void onItemSelected(AdapterView<?> parent,
                View view, int pos, long id) {
            mainActivity.eventPosition = pos;

        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.

        }

        final MainActivity mainActivity;
    }

    /**
     * Fetches the channel list from the catalog singleton and rebuilds the channel spinner's
     * adapter from the channel names.
     */
    static class GetChannelsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View v)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            mainActivity.channelList = catalogManager.getChannelsList();
            mainActivity.channelList = catalogManager.getChannelsList();
            mainActivity.channelList = catalogManager.getChannelsList();
            if(mainActivity.channelList.size() > 0)
            {
                // Names are copied index by index, so channelNameArray[i] belongs to
                // channelList.get(i); that pairing is what lets channelPosition index the list.
                mainActivity.channelNameArray = new String[mainActivity.channelList.size()];
                for(int i = 0; i < mainActivity.channelList.size(); i++)
                    mainActivity.channelNameArray[i] = mainActivity.channelList.get(i).getName();

            } else
            {
                // With no channels the spinner gets an empty adapter rather than keeping the
                // previous names.
                mainActivity.channelNameArray = new String[0];
            }
            // A new adapter replaces the old one on every click, so the spinner always shows the
            // list fetched last.
            mainActivity.channelAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mainActivity.channelNameArray);
            mainActivity.channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            channelSpinner.setAdapter(mainActivity.channelAdapter);
        }

        private final Spinner channelSpinner;

        GetChannelsClickListener(MainActivity activity, Spinner spinner)
        {
            mainActivity = activity;
            channelSpinner = spinner;
        }
    }

    /**
     * Asks the catalog for more events of the selected channel and type; nothing is stored here,
     * so eventList keeps its previous contents.
     */
    static class LoadMoreChannelEventsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View view)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            if(mainActivity.channelList != null)
            {
                // channelPosition must be a valid index into channelList; it is because the
                // spinner was filled from this same list in the same order.
                mainActivity.channel = mainActivity.channelList.get(mainActivity.channelPosition);
                if(mainActivity.eventPosition == 0)
                    catalogManager.loadMoreEventsForChannel(mainActivity.channel, EPEventType.LIVE);
                else
                if(mainActivity.eventPosition == 1)
                    catalogManager.loadMoreEventsForChannel(mainActivity.channel, EPEventType.UPCOMING);
                else
                if(mainActivity.eventPosition == 2)
                    catalogManager.loadMoreEventsForChannel(mainActivity.channel, EPEventType.REPLAY);
            }
        }

        LoadMoreChannelEventsClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }
    }

    /**
     * Loads the events of the selected channel for the selected type into eventList and, when any
     * exist, reads the first event's getters.
     */
    static class GetChannelEventsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View v)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            if(mainActivity.channelList != null)
            {
                mainActivity.channel = mainActivity.channelList.get(mainActivity.channelPosition);
                // Worked mapping: with the second type chosen, eventPosition is 1, so the UPCOMING
                // branch runs; only the REPLAY branch passes a third argument, 30.
                if(mainActivity.eventPosition == 0)
                    mainActivity.eventList = catalogManager.getEventsForChannel(mainActivity.channel, EPEventType.LIVE);
                else
                if(mainActivity.eventPosition == 1)
                    mainActivity.eventList = catalogManager.getEventsForChannel(mainActivity.channel, EPEventType.UPCOMING);
                else
                if(mainActivity.eventPosition == 2)
                    mainActivity.eventList = catalogManager.getEventsForChannel(mainActivity.channel, EPEventType.REPLAY, 30);
                if(mainActivity.eventList.size() > 0)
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
                    epevt.getLeague();
                }
            }
        }

        GetChannelEventsClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }
    }

    /**
     * Records the selected sport index, later used to index sportList in the sport event
     * listeners.
     */
    static class SportSelectionListener implements AdapterView.OnItemSelectedListener{

        SportSelectionListener(final MainActivity enclosing) {mainActivity = enclosing;}

        public void onItemSelected(AdapterView<?> parent,
                View view, int pos, long id) {
            mainActivity.sportPosition = pos;

        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.

        }

        final MainActivity mainActivity;
    }

    /**
     * Fetches the sport list and rebuilds the sport spinner from the names, keeping a parallel
     * array of sport ids.
     */
    static class GetSportsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View v)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            mainActivity.sportList = catalogManager.getSportsList();
            if(mainActivity.sportList.size() > 0)
            {
                mainActivity.sportsNameArray = new String[mainActivity.sportList.size()];
                // sportId is filled at the same index as sportsNameArray, so both line up with
                // sportList positions.
                mainActivity.sportId = new String[mainActivity.sportList.size()];
                for(int i = 0; i < mainActivity.sportList.size(); i++)
                {
                    mainActivity.sportsNameArray[i] = mainActivity.sportList.get(i).getName();
                    mainActivity.sportId[i] = mainActivity.sportList.get(i).getId();
                }

            } else
            {
                mainActivity.sportsNameArray = new String[0];
            }
            mainActivity.sportAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, mainActivity.sportsNameArray);
            mainActivity.sportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sportSpinner.setAdapter(mainActivity.sportAdapter);
        }

        private final Spinner sportSpinner;

        GetSportsClickListener(MainActivity activity, Spinner spinner)
        {
            mainActivity = activity;
            sportSpinner = spinner;
        }
    }

    /**
     * Records the selected event type for sports, read by the two sport event click listeners.
     */
    static class SportEventTypeSelectionListener implements AdapterView.OnItemSelectedListener{

        SportEventTypeSelectionListener(final MainActivity enclosing) {mainActivity = enclosing;}
        public void onItemSelected(AdapterView<?> parent,
                View view, int pos, long id) {
            mainActivity.sportEventPosition = pos;

        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.

        }

        final MainActivity mainActivity;
    }

    /**
     * Sport counterpart of GetChannelEventsClickListener: replaces eventList with the events of
     * the selected sport and type.
     */
    static class GetSportEventsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View v)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            if(mainActivity.sportList != null)
            {
                // Same index rule as for channels: sportPosition is a spinner position that
                // matches sportList order.
                mainActivity.epSport = mainActivity.sportList.get(mainActivity.sportPosition);
                if(mainActivity.sportEventPosition == 0)
                    mainActivity.eventList = catalogManager.getEventsForSport(mainActivity.epSport, EPEventType.LIVE);
                else
                if(mainActivity.sportEventPosition == 1)
                    mainActivity.eventList = catalogManager.getEventsForSport(mainActivity.epSport, EPEventType.UPCOMING, 20);
                else
                if(mainActivity.sportEventPosition == 2)
                    mainActivity.eventList = catalogManager.getEventsForSport(mainActivity.epSport, EPEventType.REPLAY);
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

        GetSportEventsClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }
    }

    /**
     * Requests more events for the selected sport and type; like the channel version, it keeps no
     * result and leaves eventList unchanged.
     */
    static class LoadMoreSportEventsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View v)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            if(mainActivity.sportList != null)
            {
                mainActivity.epSport = mainActivity.sportList.get(mainActivity.sportPosition);
                if(mainActivity.sportEventPosition == 0)
                    catalogManager.loadMoreEventsForSport(mainActivity.epSport, EPEventType.LIVE);
                else
                if(mainActivity.sportEventPosition == 1)
                    catalogManager.loadMoreEventsForSport(mainActivity.epSport, EPEventType.UPCOMING);
                else
                if(mainActivity.sportEventPosition == 2)
                    catalogManager.loadMoreEventsForSport(mainActivity.epSport, EPEventType.REPLAY);
            }
        }

        LoadMoreSportEventsClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }
    }

    /**
     * Needs no spinner selection: it replaces eventList with the catalog's live events and, when
     * the list is non-empty, reads the first event's fields.
     */
    static class GetLiveEventsClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        public void onClick(View view)
        {
            EPCatalogManager catalogManager = EPCatalogManager.instantiate();
            Log.d("", "getLiveEvents()");
            mainActivity.eventList = catalogManager.getLiveEvents();
            if(mainActivity.eventList.size() > 0)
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

        GetLiveEventsClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }
    }

    /**
     * Runs off the main thread because Android does not allow network I/O there; it pauses,
     * fetches a fresh token and passes it to the manager.
     */
    @Instrumented
    static class UpdateTokenTask implements Runnable
    {
        final MainActivity mainActivity;

        public void run()
        {
            // wait() may only be called while holding the object's monitor, otherwise it throws
            // IllegalMonitorStateException; locking this task instance supplies that monitor.
            synchronized(this)
            {
                try
                {
                    Log.d("", "update token thread wait 10 sec");
                    // Nothing else holds a reference to this task, so no notify arrives and the
                    // pause normally lasts the full 5000 ms unless the thread is interrupted.
                    wait(5000L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                Log.d("", "updateAffiliateToken() called");
                try
                {
                    // The connection is wrapped by URLConnectionInstrumentation before the body is
                    // read as UTF-8 text.
                    URL url = new URL("https://broadband-qa.tokens.example/auth/partner/generateToken?channel=espn1");
                    URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
                    BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    Scanner scanner = new Scanner(inputStream, "UTF-8");
                    try
                    {
                        // The \A delimiter matches only the start of input, so next() returns the
                        // whole body as one token; an empty body makes next() throw
                        // NoSuchElementException, which the IOException handler does not catch.
                        mainActivity.token = scanner.useDelimiter("\\A").next();
                    }
                    finally
                    {
                        scanner.close();
                    }
                }
                catch(IOException e) { }
                // This call sits outside the try, so it runs even after an IOException, passing
                // whatever token the activity held before.
                mainActivity.manager.updateAffiliateToken(mainActivity.token);
            }
        }

        UpdateTokenTask(MainActivity activity)
        {
            mainActivity = activity;
        }
    }

    /**
     * Playback callbacks for the sample: it answers false to both wait questions and only logs the
     * other events.
     */
    static class LoggingPlaybackListener implements EPPlaybackManagerListener
    {

        /**
         * Both wait queries return false, so this listener never asks the manager to hold for an
         * updated token or parameters.
         */
        public boolean shouldWaitForUpdatedAffiliateToken()
        {
            return false;
        }

        public boolean shouldWaitForUpdatedAdobePassParams()
        {
            return false;
        }

        public void streamDidFailAuthorizationWithMessage(String message)
        {
            Log.e("", (new StringBuilder()).append("streamDidFailAuthorizationWithMessage(): ").append(message).toString());
        }

        public void streamDidEnterBlackout(EPAuthError authError)
        {
            // authError is dereferenced here, so a null argument would throw.
            Log.d("", (new StringBuilder()).append("streamDidEnterBlackout();").append(authError.getMessage()).toString());
        }

        /**
         * Logs the playback URL and the cookie name from the authorized stream.
         */
        public void streamAuthorizationSucceeded(EPStream stream)
        {
            Log.i(ESPNPlayerSdk.SDKTAG, stream.getPlaybackUrl());
            // The token itself is kept out of the log.
            Log.i(ESPNPlayerSdk.SDKTAG, "Token received");
            Log.i(ESPNPlayerSdk.SDKTAG, stream.getAuthCookieName());
        }

        /**
         * Logs only that the cookie changed; the new stream's fields are not read.
         */
        public void streamCookieUpdated(EPStream stream)
        {
            Log.d("CLIENT", "Token updated");
        }

        public void streamAuthorizationFailedWithError(EPAuthError authError)
        {
            Log.e("", (new StringBuilder()).append("streamDidEnterBlackout();").append(authError.getAbbrevation()).toString());
        }

        LoggingPlaybackListener(MainActivity activity)
        {
            mainActivity = activity;
        }

        final MainActivity mainActivity;
    }

    /**
     * Ends the current playback session through the shared manager.
     */
    static class ReleaseSessionClickListener
        implements android.view.View.OnClickListener
    {

        ReleaseSessionClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }

        public void onClick(View view)
        {
            // Called on the main thread; it touches no network itself here.
            mainActivity.manager.releaseSession();
        }

        final MainActivity mainActivity;
    }

    /**
     * Starts playback on a new thread per click, since the token request is network I/O.
     */
    static class PlayClickListener implements android.view.View.OnClickListener
    {
        final MainActivity mainActivity;

        /**
         * Each click starts a separate thread, so quick repeated clicks run several fetches that
         * each overwrite the activity's token.
         */
        public void onClick(View v)
        {
            (new Thread(new FetchTokenAndPlayTask(this))).start();
        }

        PlayClickListener(MainActivity activity)
        {
            mainActivity = activity;
        }

        /**
         * Fetches a token, stores it in the activity, gives it to the manager and then starts a
         * live session for a linear network.
         */
        @Instrumented
        static class FetchTokenAndPlayTask
            implements Runnable
        {

            public void run()
            {
                try
                {
                    URL url = new URL("https://broadband.tokens.example/auth/partner/generateToken?channel=espn1");
                    URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
                    // The inner try makes sure the connection is disconnected whether reading
                    // succeeds or throws.
                    try
                    {
                        BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        Scanner scanner = new Scanner(inputStream, "UTF-8");
                        try
                        {
                            clickListener.mainActivity.token = scanner.useDelimiter("\\A").next();
                        }
                        finally
                        {
                            scanner.close();
                        }
                    }
                    finally
                    {
                        // openConnection is typed as URLConnection; for an https URL it is an
                        // HttpURLConnection subclass, so the cast succeeds and disconnect releases
                        // it.
                        if(urlConnection instanceof HttpURLConnection)
                        {
                            ((HttpURLConnection) urlConnection).disconnect();
                        }
                    }
                    // Both calls sit inside the outer try after the read, so an IOException skips
                    // them and no session starts; the token is handed over before the session is
                    // requested.
                    clickListener.mainActivity.manager.initWithToken(clickListener.mainActivity.token);
                    clickListener.mainActivity.manager.initiateLiveEventSessionForLinearNetwork("espn1");
                }
                catch(IOException e) { }
            }

            /**
             * Keeps the listener rather than the activity, reaching the activity through
             * clickListener.mainActivity.
             */
            FetchTokenAndPlayTask(PlayClickListener listener)
            {
                clickListener = listener;
            }

            final PlayClickListener clickListener;
        }
    }
}
