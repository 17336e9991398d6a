/*
 * Plays FreeWheel ad slots inside an inflated full-screen frame and reports what happens to an
 * AdCallbacks receiver. loadAds stores the connection and the preroll and midroll slot lists.
 * playThisAd then registers event listeners and the display container, queues each slot whose time
 * position falls within TIME_TOLERANCE of the requested position, and starts the first one. Each
 * slot-ended event pops the next queued slot, and an empty queue ends the run through
 * playMainVideo, which removes the listeners and calls adFinished. Impression events get extra ad
 * parameters and go to the callbacks with the current pod and in-pod positions.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.att.android.uverse.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

public class AdPlayerLayout extends FrameLayout implements IEventListener {

	private static final String TAG = AdPlayerLayout.class.getSimpleName();

	/**
	 * Half-width of the window checkSlot uses, in the same units as slot time positions and the
	 * position given to playThisAd.
	 */
	private static final int TIME_TOLERANCE = 15;

	private FreeWheelConnection mFreeWheelConnection;
	private AdCallbacks mCallbacks;

	private FrameLayout mVideoViewContainer;

	private ArrayList<ISlot> fwPrerollSlots;
	private ArrayList<ISlot> fwMidrollSlots;

	/**
	 * Slots matched by the latest playThisAd call, taken one per slot end by playQueue; push and
	 * pop make it a stack, so the last slot pushed plays first.
	 */
	private ArrayDeque<ISlot> currentSlots;
	/**
	 * Slot now playing; pause, resume and the time getters act on it and return zero values while
	 * it is null.
	 */
	private ISlot currentAd;

	/**
	 * 0 when the playing slot sits at time position 0, 1 for any other slot; passed unchanged to
	 * the impression callbacks.
	 */
	private int podPosition = 0;
	/**
	 * One-based index of the ad within the playing slot, reset to 1 for each slot and raised after
	 * each impression end.
	 */
	private int positionInPod = 1;

	public AdPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AdPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdPlayerLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Every constructor ends here, so the inflated children, including the container ads render
	 * into, exist however Android built the view.
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.fullscreen_ad, this);
		mVideoViewContainer = (FrameLayout) findViewById(R.id.videoViewContainer);
	}

	public void setAdCallbacks(AdCallbacks callback) {
		mCallbacks = callback;
	}

    /**
     * setAdCallbacks must come first because loadFinished is called at once, and loadAds must come
     * before playThisAd, which reads both lists; the casts throw ClassCastException if the context
     * returns a List that is not an ArrayList.
     */
    @SuppressWarnings("unchecked")
	public void loadAds(FreeWheelConnection fwConnection) {
        mFreeWheelConnection = fwConnection;
        fwPrerollSlots = (ArrayList<ISlot>) mFreeWheelConnection.getAdContext().getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL);
        fwMidrollSlots = (ArrayList<ISlot>) mFreeWheelConnection.getAdContext().getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL);

        mCallbacks.loadFinished();
	}

	/**
	 * The listeners are added before playThisSlot because the first slot starts inside that call
	 * and its slot-ended event advances the queue; with no connection, ads are skipped and
	 * adFinished is reported straight away.
	 */
	public void playThisAd(int position) {
        Log.d(TAG, "playThisAd: " + position);

        if( mFreeWheelConnection != null ) {
            mFreeWheelConnection.getAdContext().addEventListener(mFreeWheelConnection.getAdConstants().EVENT_SLOT_ENDED(), mOnSlotEndedEventListener);
            mFreeWheelConnection.getAdContext().addEventListener(mFreeWheelConnection.getAdConstants().EVENT_AD_IMPRESSION(), this);
            mFreeWheelConnection.getAdContext().addEventListener(mFreeWheelConnection.getAdConstants().EVENT_AD_IMPRESSION_END(), this);

            mFreeWheelConnection.getAdContext().registerVideoDisplayBase(this.getVideoViewContainer());
            // A fresh queue per call drops any slots left over from an earlier call.
            this.currentSlots = new ArrayDeque<ISlot>();
            playThisSlot(position);
        } else {
			Log.d(TAG, "FreeWheel Conn is Null. Starting main video");
			mCallbacks.adFinished();
		}
	}
	
	/**
	 * Removal matches on the same listener objects playThisAd added; called before loadAds, it
	 * throws on the null connection.
	 */
	private void removeFreewheelListeners() {
        IAdContext context = mFreeWheelConnection.getAdContext();
		context.removeEventListener(mFreeWheelConnection.getAdConstants().EVENT_AD_IMPRESSION(), this);
		context.removeEventListener(mFreeWheelConnection.getAdConstants().EVENT_AD_IMPRESSION_END(), this);
		context.removeEventListener(mFreeWheelConnection.getAdConstants().EVENT_SLOT_ENDED(), mOnSlotEndedEventListener);
	}

	public FrameLayout getVideoViewContainer() {
		return mVideoViewContainer;
	}

	public void pauseAdPlayer() {
        if(currentAd != null)
            currentAd.pause();
	}

	public void resumeAdPlayer() {
        if(currentAd != null)
            currentAd.resume();
	}

	private void preloadAds() {
		if( fwPrerollSlots.size() + fwMidrollSlots.size() > 0 ) {
            mFreeWheelConnection.getAdContext().addEventListener(mFreeWheelConnection.getAdConstants().EVENT_SLOT_PRELOADED(), mOnSlotLoadedListener);
		
			for (ISlot slot : fwPrerollSlots) {
				slot.preload();
			}
			for (ISlot slot : fwMidrollSlots) {
				slot.preload();
			}
		} else {
			mCallbacks.loadFinished();
		}
	}

	/**
	 * With the 15 tolerance, slots at 0 and 600 and position 0 queue only the slot at 0; midrolls
	 * are pushed after prerolls, so when both match, the midroll plays first.
	 */
	private void playThisSlot(int position) {
		for( ISlot slot : fwPrerollSlots ) {
			if( checkSlot(slot, position) ) {
				currentSlots.push(slot);
			}
		}
		for( int i = 0; i < fwMidrollSlots.size(); i++ ) {
			ISlot slot = fwMidrollSlots.get(i);
			if( checkSlot(slot, position) ) {
				currentSlots.push(slot);
			}
		}
		playQueue();
	}

	/**
	 * Matches positions from timePosition minus 15, exclusive, to timePosition plus 15, inclusive:
	 * for a slot at 300, positions 286 and 315 match, while 285 and 316 do not.
	 */
	private boolean checkSlot(ISlot slot, int position) {
        return (slot.getTimePosition() + TIME_TOLERANCE >= position) &&
               (slot.getTimePosition() - TIME_TOLERANCE < position);
	}

	/**
	 * Runs once to start and again from the slot-ended listener, so each call plays at most one
	 * slot.
	 */
	private void playQueue() {
		if( currentSlots.isEmpty() ) {
			playMainVideo();
		} else {
            ISlot slot = currentSlots.pop();
            if( slot.getTimePosition() == 0 )
                podPosition = 0;
            else
                podPosition = 1;
			playSlot(slot);
		}
	}

	/**
	 * A slot without ad instances ends the whole run through playMainVideo, leaving any slots
	 * still in currentSlots unplayed.
	 */
	private void playSlot(ISlot slot) {

		currentAd = slot;
        positionInPod = 1;

		ArrayList<IAdInstance> prerollAds = (ArrayList<IAdInstance>) slot.getAdInstances();
		Log.v(TAG, "Playing slot " + slot.getCustomId());

		if ( prerollAds.size() > 0 ) {
			slot.play();
		} else {
			Log.d(TAG, "No ad instances in slot " + slot.getCustomId());
			playMainVideo();
		}
	}

	public void playMainVideo() {
        Log.d(TAG, "Starting main video");
        removeFreewheelListeners();
        mCallbacks.adFinished();
	}

    /**
     * The cast applies before the multiply, so a playhead of 12.7 seconds gives 12 * 1000 = 12000.
     */
    public int getAdElapsedTimeInMillseconds() {
        int adTime = 0;
        if(currentAd != null)
            adTime = (int) currentAd.getPlayheadTime() * 1000;
        else
            Log.d(TAG, "Slot is NULL");

        Log.d(TAG, "Ad Elapsed Time: " + adTime/1000);
        return adTime;
    }

    /**
     * The same cast order applies here, so a duration of 30.9 seconds gives 30000.
     */
    public int getAdDurationInMillseconds() {
        int adTimeSeconds = 0;
        if(currentAd != null)
            adTimeSeconds = (int) currentAd.getTotalDuration() * 1000;
        else
            Log.d(TAG, "Slot is NULL");

        Log.d(TAG, "Ad Duration: " + adTimeSeconds/1000);
        return adTimeSeconds;
    }

    /**
     * Keeps the fraction, unlike the millisecond getters: a duration of 30.0 and a playhead of
     * 12.7 give 17.3.
     */
    public double getAdTimeRemainingInSeconds() {
        double adTimeRemaining = 0.0;
        if(currentAd != null)
            adTimeRemaining = currentAd.getTotalDuration() - currentAd.getPlayheadTime();
        else
            Log.d(TAG, "Slot is NULL");

        Log.d(TAG, "Ad Time Remaining: " + adTimeRemaining);
        return adTimeRemaining;
    }


    /**
     * Slot end is the only event that moves the queue on; the custom id read here is only logged.
     */
    private IEventListener mOnSlotEndedEventListener = new IEventListener() {

		@Override
		public void run(IEvent event) {
			String customID = (String) event.getData().get(mFreeWheelConnection.getAdConstants().INFO_KEY_SLOT_CUSTOM_ID());
			Log.d(TAG, "Completed playing slot: "+customID);
			playQueue();
		}
	};

	/**
	 * preloadAds registers this. It counts preload events across both slot lists, calls
	 * loadFinished once the count reaches their combined size, then resets the count so a later
	 * preload round starts from zero.
	 */
	private IEventListener mOnSlotLoadedListener = new IEventListener() {
		private int count = 0;

		@Override
		public void run(IEvent event) {
			count++;
			if (count >= fwPrerollSlots.size() + fwMidrollSlots.size()) {
				Log.d(TAG, "All preloaded");
                mFreeWheelConnection.getAdContext().removeEventListener(mFreeWheelConnection.getAdConstants().EVENT_SLOT_PRELOADED(),
                        mOnSlotEndedEventListener);
				count = 0;
				mCallbacks.loadFinished();
			}

		}
	};

    /**
     * Handles the impression start and end events registered in playThisAd. The ad instance is
     * found by the event's slot custom id and ad id; if several instances share the id the last
     * one wins, and an event with no match is ignored.
     */
    @Override
    public void run(IEvent event) {
        String customID = (String) event.getData().get(mFreeWheelConnection.getAdConstants().INFO_KEY_SLOT_CUSTOM_ID());
        ISlot slot = mFreeWheelConnection.getAdContext().getSlotByCustomId(customID);

        IAdInstance fwAdInstance = null;
        int adId = ((Integer) event.getData().get(mFreeWheelConnection.getAdConstants().INFO_KEY_AD_ID())).intValue();

        for( IAdInstance ad : slot.getAdInstances() ) {
            if( ad.getAdId() == adId ) {
                fwAdInstance = ad;
            }
        }
        if(fwAdInstance != null) {

            // The five ad parameters are added to the map from getData, which then goes to the
            // callbacks as infoMap.
            HashMap<String, Object> infoMap = event.getData();
            infoMap.put("_fw_advertiser_name", fwAdInstance.getParameter("_fw_advertiser_name"));
            infoMap.put("_fw_campaign_name", fwAdInstance.getParameter("_fw_campaign_name"));
            infoMap.put("_fw_creative_name", fwAdInstance.getParameter("_fw_creative_name"));
            infoMap.put("_fw_ad_unit_name", fwAdInstance.getParameter("_fw_ad_unit_name"));
            infoMap.put("_fw_asset_thumbnail_url", fwAdInstance.getParameter("_fw_asset_thumbnail_url"));

            if (event.getType() == mFreeWheelConnection.getAdConstants().EVENT_AD_IMPRESSION()) {
                mCallbacks.impressionStart(adId, infoMap, podPosition,  positionInPod);
            } else if (event.getType() == mFreeWheelConnection.getAdConstants().EVENT_AD_IMPRESSION_END()) {
                mCallbacks.impressionEnd(adId, infoMap, podPosition, positionInPod,
                        (int)fwAdInstance.getActiveCreativeRendition().getDuration());
                // Raised after the end callback, so a slot with two ads reports start 1, end 1,
                // start 2, end 2.
                positionInPod++;
            }
        }
    }

	/**
	 * loadFinished follows loadAds or the last slot preload. adFinished fires when the ads end or
	 * cannot play. The impression methods carry each ad's data and pod positions.
	 */
	public interface AdCallbacks {
		void adFinished();
		void loadFinished();
        void impressionStart(int adId, HashMap<String, Object> infoMap, int podPositioin, int positionInPod);
        void impressionEnd(int adId, HashMap<String, Object> infoMap, int podPositioin, int positionInPod, int duration);
	}

}
