/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;

/**
 * Imitates the ad context. A request takes the slots that a test queued through the static
 * answerNextRequestWith, attaches them to this context and posts a request-complete event.
 * Listeners are registered per event type, and dispatch runs them later on the main looper.
 */
public class AdContext implements IAdContext {
    private static final List<Slot> nextAnswer = new ArrayList<Slot>();

    private final Constants constants = new Constants();
    private final Map<String, List<IEventListener>> listeners = new HashMap<String, List<IEventListener>>();
    private final List<Slot> slots = new ArrayList<Slot>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private IConstants.ActivityState activityState;
    private ViewGroup videoDisplayBase;
    private AdRequestConfiguration lastRequest;

    /** The slots the next submitted request gets; without this call a request gets no ads. */
    public static synchronized void answerNextRequestWith(List<Slot> slots) {
        nextAnswer.clear();
        nextAnswer.addAll(slots);
    }

    @Override
    public synchronized void addEventListener(String type, IEventListener listener) {
        List<IEventListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<IEventListener>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized void removeEventListener(String type, IEventListener listener) {
        List<IEventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setActivityState(IConstants.ActivityState state) {
        activityState = state;
    }

    public IConstants.ActivityState getActivityState() {
        return activityState;
    }

    @Override
    public void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds) {
        lastRequest = configuration;
        synchronized (AdContext.class) {
            slots.clear();
            for (Slot slot : nextAnswer) {
                slot.attach(this);
                slots.add(slot);
            }
            nextAnswer.clear();
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(constants.INFO_KEY_SUCCESS(), "true");
        dispatch(constants.EVENT_REQUEST_COMPLETE(), data);
    }

    public AdRequestConfiguration getLastRequest() {
        return lastRequest;
    }

    @Override
    public List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass) {
        ArrayList<ISlot> result = new ArrayList<ISlot>();
        for (Slot slot : slots) {
            if (slot.timePositionClass == timePositionClass) {
                result.add(slot);
            }
        }
        return result;
    }

    @Override
    public ISlot getSlotByCustomId(String customId) {
        for (Slot slot : slots) {
            if (slot.getCustomId().equals(customId)) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public void registerVideoDisplayBase(ViewGroup base) {
        videoDisplayBase = base;
    }

    @Override
    public IConstants getConstants() {
        return constants;
    }

    @Override
    public synchronized void dispose() {
        listeners.clear();
        slots.clear();
        activity = null;
        videoDisplayBase = null;
    }

    /** Sends an event to the listeners of its type on the main thread. */
    void dispatch(final String type, final HashMap<String, Object> data) {
        final List<IEventListener> list;
        synchronized (this) {
            List<IEventListener> registered = listeners.get(type);
            list = registered == null ? Collections.<IEventListener>emptyList() : new ArrayList<IEventListener>(registered);
        }
        final IEvent event = new IEvent() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public HashMap<String, Object> getData() {
                return data;
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IEventListener listener : list) {
                    listener.run(event);
                }
            }
        });
    }

    static final class Constants implements IConstants {
        public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
        public String EVENT_SLOT_STARTED() { return "slotStarted"; }
        public String EVENT_SLOT_ENDED() { return "slotEnded"; }
        public String EVENT_SLOT_PRELOADED() { return "slotPreloaded"; }
        public String EVENT_AD_IMPRESSION() { return "defaultImpression"; }
        public String EVENT_AD_IMPRESSION_END() { return "adEnd"; }
        public String EVENT_AD_PAUSE() { return "_pause"; }
        public String EVENT_AD_RESUME() { return "_resume"; }
        public String EVENT_AD_BUFFERING_START() { return "adBufferingStart"; }
        public String EVENT_AD_BUFFERING_END() { return "adBufferingEnd"; }
        public String EVENT_ERROR() { return "_e_unknown"; }
        public String INFO_KEY_SLOT_CUSTOM_ID() { return "slotCustomId"; }
        public String INFO_KEY_ADINSTANCE() { return "adInstance"; }
        public String INFO_KEY_AD_ID() { return "adId"; }
        public String INFO_KEY_SUCCESS() { return "success"; }
        public String INFO_KEY_MESSAGE() { return "message"; }
        public String INFO_KEY_ERROR_CODE() { return "errorCode"; }
        public String INFO_KEY_ERROR_INFO() { return "errorInfo"; }
        public String CAPABILITY_ADUNIT_IN_MULTIPLE_SLOTS() { return "supportsAdUnitInMultipleSlots"; }
    }
}
