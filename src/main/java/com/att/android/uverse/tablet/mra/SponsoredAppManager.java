/*
 * Central lookup for sponsored apps, built from app settings: the stored list, plus a staged list
 * and a fixed test app when their settings are on. Apps are found two ways: by channel and time
 * through the provider method, and by event name through set-top box custom event requests.
 * registerEvents runs at construction, on a CONNECTED state event and on EngageComplete. It starts
 * the TV application with a host mode listener and sends a listen command for each event name.
 * Matches are pushed to weakly held listeners, and a program change on the box pushes the
 * auto-open app on air for the tuned channel.
 */
package com.att.android.uverse.tablet.mra;

import android.graphics.Rect;
import android.os.Handler;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.SponsoredAppEvent;
import com.att.android.uverse.SponsoredAppOccurance;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.event.STBStateChangeEvent;
import com.att.android.uverse.tablet.event.UVEStateChangeEvent;
import com.att.android.uverse.tablet.remote.ConnectionState;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.util.ReferenceUtils;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.uve.HostModeListener;
import com.att.uve.SetTopBox;
import com.att.uve.UverseProgram;
import com.att.uve.uveException;
import com.att.uve.uveGadget;
import com.att.uve.uveListenCommand;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is designed to be a single point of access for sponsored app info.
 */
@Singleton
public class SponsoredAppManager implements SponsoredAppProvider {
    private static final String TAG = SponsoredAppManager.class.getSimpleName();

    public interface SponsoredAppListener {
        /**
         * Called when sponsored app is ready to be displayed.
         *
         * @param app
         *            The sponsored app
         */
        void onDisplaySponsoredApp(SponsoredApp app);
    }

    /**
     * Listeners are held through WeakReference so the set does not keep them alive;
     * Collections.synchronizedSet makes each single add, remove or clear synchronized.
     */
    private Set<WeakReference<SponsoredAppListener>> listeners;
    private AppSettingsManager appSettings;
    private ChannelsManager mChannelsManager;
    private UVERemoteConnector remoteConnector;
    /**
     * Handler passed to ReferenceUtils whenever listeners are notified.
     */
    private Handler uiThread;
    private Bus bus;

    @Inject
    public SponsoredAppManager(Handler uiThread, AppSettingsManager appSettings, UVERemoteConnector remoteConnector,
            ChannelsManager channelsManager, Bus bus) {
        this.appSettings = appSettings;
        this.uiThread = uiThread;
        this.remoteConnector = remoteConnector;
        this.mChannelsManager = channelsManager;
        this.bus = bus;
        // Registering with the bus lets the two @Subscribe methods receive state events;
        // registerEvents then handles a box that is already current and does nothing if there is
        // none.
        this.bus.register(this);
        listeners = Collections.synchronizedSet(new HashSet<WeakReference<SponsoredAppListener>>());
        registerEvents();
    }

    @Override
    public SponsoredApp getSponsoredApp(int channelId, long timeInSecs, long timeInSecs2) {
        // Delegates with onlyAutoOpens false, so any app may match, not just auto-open ones.
        return getSponsoredApp(channelId, timeInSecs, timeInSecs2, false);
    }

    /**
     * Returns the first app, in getSponsoredApps order, with an occurrence on channelId whose
     * window holds timeInSecs, start inclusive and end exclusive: with start 100 and end 200,
     * times 100 and 199 match but 200 does not. When onlyAutoOpens is true the app must also
     * report isAutoOpen. Returns null when nothing matches.
     */
    private SponsoredApp getSponsoredApp(int channelId, long timeInSecs, long timeInSecs2, boolean onlyAutoOpens) {
        for (SponsoredApp app : getSponsoredApps()) {
            for (SponsoredAppOccurance occurance : app.getOccurances()) {
                boolean channels = channelId == occurance.getChannelId();
                boolean times = occurance.getStartTime() <= timeInSecs && occurance.getEndTime() > timeInSecs;
                boolean isAutoOpen = !onlyAutoOpens;
                if (onlyAutoOpens && app.isAutoOpen()) {
                    isAutoOpen = true;
                }
                if (channels && times && isAutoOpen) {
                    // The matched occurrence is recorded on the returned app object itself, so
                    // callers can read which slot matched.
                    app.setSelectedOccurance(occurance);
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first app declaring an event whose name equals eventName, or null; eventName
     * must be non-null because equals is called on it.
     */
    private SponsoredApp getSponsoredApp(String eventName) {
        for (SponsoredApp app : getSponsoredApps()) {
            for (SponsoredAppEvent event : app.getEvents()) {
                if (eventName.equals(event.getEventName())) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Gets the list of sponsored apps from the server. This method does not go
     * to the server, rather the data returned from the server is cached and
     * read from local storage.
     *
     * @return The list of sponsored apps.
     */
    public List<SponsoredApp> getSponsoredApps() {
        // Copying into a new ArrayList lets staged and test entries be appended without changing
        // the list returned by appSettings; the order is stored apps, then staged, then the test
        // app.
        List<SponsoredApp> result = new ArrayList<SponsoredApp>(appSettings.getSponsoredApps());
        if (appSettings.getSecondScreenStagedAppsEnabled()) {
            result.addAll(appSettings.getSponsoredAppsStaged());
        }
        if (appSettings.getSponsoredAppAmericanExpressTestEnabled()) {
            // A newly built test app is appended on every call while this setting is on.
            result.add(getAmericanExpressSponsoredApp());
        }
        return result;
    }

    private void notifyListeners(final SponsoredApp app) {
        // Every listener is called with the same app through onDisplaySponsoredApp; cleaning of
        // cleared references and the thread used are left to ReferenceUtils with the ui handler.
        ReferenceUtils.cleanAndNotifyListeners(uiThread, listeners,
                new ReferenceUtils.ListenerNotifier<SponsoredAppListener>() {
                    @Override
                    public void notifyListener(SponsoredAppListener listener) {
                        listener.onDisplaySponsoredApp(app);
                    }
                });
    }

    /**
     * Maps a tuner position to its channel, then looks up an auto-open app on that channel's id at
     * the current second. Returns null if the channel manager is not initialized, the position has
     * no channel, or no app matches.
     */
    private SponsoredApp getAutoOpenSponsoredAppOnNow(int channel) {
        LinearChannel uveChannel = null;

        try {
            uveChannel = mChannelsManager.getChannelByTunerPosition(channel);
        } catch (ChannelsManagerInitializationException e) {
            ExceptionLogger.logException(e);
            return null;
        }

        if (uveChannel == null) {
            return null;
        }

        // Integer division cuts milliseconds to whole seconds to fit the timeInSecs parameter,
        // e.g. 90,500 ms gives 90.
        long time = FormatDateUtils.getTimeInMillis() / 1000;

        return getSponsoredApp(uveChannel.getChannelID(), time, time, true);
    }

    public void addListener(SponsoredAppListener listener) {
        // Each call makes a new WeakReference, and WeakReference compares by identity, so adding
        // the same listener twice leaves two entries.
        listeners.add(new WeakReference<SponsoredAppListener>(listener));
    }

    public void removeListener(SponsoredAppListener listener) {
        // Removal is delegated to ReferenceUtils, which is given the listener itself rather than a
        // reference.
        ReferenceUtils.removeWeakReference(listeners, listener);
    }

    private void registerEvents() {
        // With no current box there is nothing to listen on; a later CONNECTED or EngageComplete
        // event calls this method again.
        ISetTopBox stb = remoteConnector.getCurrentSTB();

        if (stb == null) {
            return;
        }

        // Of the host mode callbacks only the custom event request does anything; the others are
        // no-ops.
        stb.startTVApplication(new HostModeListener() {

            @Override
            public void OnHostModeError(uveException error) {
            }

            @Override
            public void OnHostModeStateChange(HostModeState state, uveException error) {
            }

            @Override
            public uveGadget OnSetTopBoxGadgetRequest(String arg0, Map<String, String> arg1, Rect arg2) {
                return null;
            }

            @Override
            public InputStream OnSetTopBoxResourceRequest(String arg0, Map<String, String> arg1) {
                return null;
            }

            @Override
            public void OnSetTopBoxCustomEventRequest(String name) {
                Log.e(TAG, "Custom event request: " + name);
                // The event name is resolved to its app; if no app declares that name, null is
                // passed to every listener.
                notifyListeners(getSponsoredApp(name));
            }
        });

        // One listen command is sent per event of each app in getSponsoredApps, so staged and test
        // apps are included when their settings are on.
        for (SponsoredApp app : getSponsoredApps()) {
            for (SponsoredAppEvent event : app.getEvents()) {
                registerEvent(stb, event);
            }
        }
    }

    private void registerEvent(ISetTopBox stb, SponsoredAppEvent event) {
        // A failed command is logged and swallowed, so the remaining events are still registered.
        try {
            stb.sendCommand(new uveListenCommand(event.getEventName()));
            Log.i(TAG, "Registered event: " + event.getEventName());
        } catch (uveException e) {
            Log.e(TAG, "Unable to register event: " + event.getEventName(), e);
            ExceptionLogger.logException(e);
        }
    }

    @Subscribe
    public void onStbStateChange(STBStateChangeEvent uve) {
        SetTopBox.STBState state = uve.getStbState();

        Log.d(TAG, "LRBus: Entering SponsoredAppManager.onStbStateChange, stbState: " + state);

        // Events carrying no state are ignored.
        if (state == null) {
            return;
        }

        switch (state) {
        case EngageComplete:
            // Engage completion repeats registration against whatever box is current at that
            // moment.
            registerEvents();
            break;
        case STBProgramUpdated:
            // On a program change the program's channel, a tuner position, selects an auto-open
            // app on air now; listeners are notified only when one is found.
            UverseProgram program = uve.getStb().getCurrentProgram();
            if (program == null) {
                break;
            }
            SponsoredApp app = getAutoOpenSponsoredAppOnNow(program.getChannel());
            if (app == null) {
                break;
            }
            notifyListeners(app);
            break;
        default:
            break;
        }
    }

    @Subscribe
    public void onUveStateChange(UVEStateChangeEvent uve) {
        ConnectionState state = uve.getState();

        Log.d(TAG, "LRBus: Entering SponsoredAppManager.onUVEStateChange; state: " + state);

        if (state == null) {
            return;
        }

        switch (state) {
        // Each reconnect starts the TV application and sends the listen commands again.
        case CONNECTED:
            registerEvents();
            break;
        default:
            break;
        }
    }

    /**
     * Builds a fixed test app marked auto open with one event. Its only occurrence has channel 0
     * and start and end 0, so the check start <= t < end fails for any t of 0 or more, and the
     * channel and time lookup does not return it; it is reached through its event name.
     */
    private static SponsoredApp getAmericanExpressSponsoredApp() {
        SponsoredApp app = new SponsoredApp();
        app.setAppName("American Express");
        app.setAutoOpen(true);
        app.setDeviceUrl("http://www.google.com");
        app.setTvUrl("http://www.google.com");

        SponsoredAppEvent event = new SponsoredAppEvent();
        event.setEventName("message.framework5.advertiser.ipad.Launch");
        event.setEventUrl("http://www.google.com");

        List<SponsoredAppEvent> events = new ArrayList<SponsoredAppEvent>();
        events.add(event);
        app.setEvents(events);

        SponsoredAppOccurance occurance = new SponsoredAppOccurance();
        occurance.setChannelId(0);
        occurance.setStartTime(0);
        occurance.setEndTime(0);

        List<SponsoredAppOccurance> occurances = new ArrayList<SponsoredAppOccurance>();
        occurances.add(occurance);
        app.setOccurances(occurances);

        return app;
    }

    /**
     * Empties both stored lists and drops all listeners; getSponsoredApps still returns the test
     * app while its setting is enabled.
     */
    public void clear() {
        appSettings.setSponsoredAppsStaged(new ArrayList<SponsoredApp>());
        appSettings.setSponsoredApps(new ArrayList<SponsoredApp>());
        listeners.clear();
    }
}
