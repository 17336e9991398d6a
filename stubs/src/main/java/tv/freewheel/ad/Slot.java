/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * A slot given to AdContext.answerNextRequestWith. play() runs through its ads at once: slot
 * started, each ad's impression and end, slot ended.
 */
public class Slot implements ISlot {
    private final String customId;
    final IConstants.TimePositionClass timePositionClass;
    private final double timePosition;
    private final List<IAdInstance> adInstances;
    private AdContext context;
    private double playheadTime;
    private boolean paused;

    public Slot(String customId, IConstants.TimePositionClass timePositionClass, double timePosition,
            List<IAdInstance> adInstances) {
        this.customId = customId;
        this.timePositionClass = timePositionClass;
        this.timePosition = timePosition;
        this.adInstances = new ArrayList<IAdInstance>(adInstances);
    }

    void attach(AdContext context) {
        this.context = context;
    }

    @Override
    public String getCustomId() {
        return customId;
    }

    @Override
    public double getTimePosition() {
        return timePosition;
    }

    @Override
    public double getEndTimePosition() {
        return timePosition + getTotalDuration();
    }

    @Override
    public double getTotalDuration() {
        double total = 0;
        for (IAdInstance ad : adInstances) {
            total += ad.getDuration();
        }
        return total;
    }

    @Override
    public double getPlayheadTime() {
        return playheadTime;
    }

    @Override
    public List<IAdInstance> getAdInstances() {
        return adInstances;
    }

    @Override
    public void play() {
        IConstants c = context.getConstants();
        context.dispatch(c.EVENT_SLOT_STARTED(), slotData(c));
        for (IAdInstance ad : adInstances) {
            HashMap<String, Object> data = slotData(c);
            data.put(c.INFO_KEY_ADINSTANCE(), ad);
            data.put(c.INFO_KEY_AD_ID(), ad.getAdId());
            context.dispatch(c.EVENT_AD_IMPRESSION(), data);
            // The playhead moves only here, by each ad's whole duration at once, rather than
            // advancing while media plays as in the real SDK. It reads 0 until play() runs and the
            // slot's total duration afterwards, and nothing resets it.
            playheadTime += ad.getDuration();
            context.dispatch(c.EVENT_AD_IMPRESSION_END(), new HashMap<String, Object>(data));
        }
        context.dispatch(c.EVENT_SLOT_ENDED(), slotData(c));
    }

    @Override
    public void pause() {
        paused = true;
        context.dispatch(context.getConstants().EVENT_AD_PAUSE(), slotData(context.getConstants()));
    }

    @Override
    public void resume() {
        paused = false;
        context.dispatch(context.getConstants().EVENT_AD_RESUME(), slotData(context.getConstants()));
    }

    @Override
    public void stop() {
        context.dispatch(context.getConstants().EVENT_SLOT_ENDED(), slotData(context.getConstants()));
    }

    @Override
    public void preload() {
        context.dispatch(context.getConstants().EVENT_SLOT_PRELOADED(), slotData(context.getConstants()));
    }

    public boolean isPaused() {
        return paused;
    }

    private HashMap<String, Object> slotData(IConstants c) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put(c.INFO_KEY_SLOT_CUSTOM_ID(), customId);
        return data;
    }
}
