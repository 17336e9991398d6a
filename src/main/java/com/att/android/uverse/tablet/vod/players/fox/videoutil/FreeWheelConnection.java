/*
 * Wraps one FreeWheel ad manager and context and submits ad requests against them. newInstance
 * sets the network id, then creates the context and its constants, which callers reach through the
 * two getters. staticAdRequest asks for a non-temporal slot of a given size and forwards
 * request-complete events. videoAdRequest asks for video ads, registers the display frame and
 * forwards slot-ended events. Both deliver those events to each registered Callback through
 * onRequestComplete, using a fresh configuration built from the stored ads URL and profile.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.CapabilityConfiguration;
import tv.freewheel.ad.request.config.KeyValueConfiguration;
import tv.freewheel.ad.request.config.NonTemporalSlotConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;

/**
 * Holds one ad context, created at construction and shared by every request. The listeners added
 * by the latest requests stay on that context.
 */
public class FreeWheelConnection {
	private Context mContext;

	/**
	 * Receivers for whichever request listener is active; the list is created in newInstance.
	 */
	private List<Callback> mCallbacks;

	private String	fwAdsUrl;
	private int fwNetworkId;
	private String fwProfile;

	private IAdManager fwAdm;
	private IAdContext fwContext = null;
	private IConstants fwConstants = null;

	/**
	 * Listener from the latest staticAdRequest, kept so the next call can remove it before adding
	 * its own.
	 */
	private IEventListener mRequestCompleteListener = null;
	/**
	 * Listener from the latest videoAdRequest on the slot-ended event, kept so the next call can
	 * swap it out.
	 */
	private IEventListener mSlotEndedListener = null;

	public interface Callback {
		void onRequestComplete(IEvent e);
	}

	/**
	 * The private fields are filled only by this factory, which also creates the context the
	 * getters return.
	 */
	public static FreeWheelConnection newInstance(Context context, String adsUrl, int networkId, String profile) {
		FreeWheelConnection fwConnection = new FreeWheelConnection();
		fwConnection.mContext = context;
		fwConnection.mCallbacks = new ArrayList<FreeWheelConnection.Callback>();

		fwConnection.fwAdsUrl = adsUrl;
		fwConnection.fwNetworkId = networkId;
		fwConnection.fwProfile = profile;

        fwConnection.fwAdm = AdManager.getInstance(context);
        fwConnection.fwAdm.setNetwork(fwConnection.fwNetworkId);
        fwConnection.fwContext = fwConnection.fwAdm.newContext();
        fwConnection.fwConstants = fwConnection.fwContext.getConstants();

		return fwConnection;
	}

	/**
	 * Math.random is in [0,1), so the result runs from 0 to 2147483646; a draw of 0.5 gives
	 * floor(1073741823.5) = 1073741823.
	 */
	private int random() {
		return (int) Math.floor(Math.random() * 2.147483647E09);
	}

	public void addCallback(Callback callback) {
		mCallbacks.add(callback);
	}

	public void removeCallback(Callback callback) {
		mCallbacks.remove(callback);
	}
	
	public void staticAdRequest(FragmentActivity activity, String siteSection, String videoAsset, int w, int h, String title) {
		// Uses the video asset id as the slot id and passes a null slot profile.
		staticAdRequest(activity, siteSection, videoAsset, videoAsset, null, w, h, title);
	}

	public void staticAdRequest(FragmentActivity activity, String siteSection, String videoAsset, String slotId, String profile, int w, int h, String title) {
		// Each call replaces the listener the previous call added to the shared context. Adding or
		// removing a Callback while delivery is running makes the ArrayList iterator throw.
		IEventListener mOnRequestComplete = new IEventListener() {

			@Override
			public void run(IEvent e) {
				for (Iterator<Callback> iterator = mCallbacks.iterator(); iterator.hasNext();) {
					Callback callback = iterator.next();
					callback.onRequestComplete(e);
				}
			}
		};
		
		if (mRequestCompleteListener != null) {
			fwContext.removeEventListener(fwConstants.EVENT_REQUEST_COMPLETE(), mRequestCompleteListener);
		}
		mRequestCompleteListener = mOnRequestComplete;
		fwContext.addEventListener(fwConstants.EVENT_REQUEST_COMPLETE(), mOnRequestComplete);

		// Set again on each call, so the context holds the activity of the latest request.
		fwContext.setActivity(activity);	
		AdRequestConfiguration requestConfig = new AdRequestConfiguration(fwAdsUrl, fwProfile);
		SiteSectionConfiguration sitesecConfig = new SiteSectionConfiguration(siteSection, IConstants.IdType.CUSTOM);
        sitesecConfig.setPageViewRandom(0);
        
		requestConfig.setSiteSectionConfiguration(sitesecConfig);
		
		// A null title leaves the _fw_title key out of the request.
		if(null != title) {
			requestConfig.addKeyValueConfiguration(new KeyValueConfiguration("_fw_title", title));
		}

		// The asset duration is fixed at 600.0 here, against 0.0 in videoAdRequest.
		VideoAssetConfiguration vidConfig = new VideoAssetConfiguration(videoAsset, IConstants.IdType.CUSTOM, 600.0, 
                        IConstants.VideoAssetDurationType.EXACT, IConstants.VideoAssetAutoPlayType.ATTENDED);
		requestConfig.setVideoAssetConfiguration(vidConfig);


//		Slot configuration
		NonTemporalSlotConfiguration slotConfig = new NonTemporalSlotConfiguration(slotId, profile, w, h);
		// The profile goes into both the constructor and setSlotProfile; with the short overload
		// both get null.
		slotConfig.setSlotProfile(profile);
		slotConfig.setCompanionAcceptance(true);
		slotConfig.setAcceptPrimaryContentType(null);
		slotConfig.setAcceptContentType(null);

		requestConfig.addSlotConfiguration(slotConfig);

		fwContext.submitRequestWithConfiguration(requestConfig, 10.0);
	}

	/**
	 * Slot-ended events, not request completion, reach the callbacks from this request, still
	 * through onRequestComplete. A new random play value is drawn on every call.
	 */
	public void videoAdRequest(FragmentActivity activity, String siteSection, String videoAsset, FrameLayout videoDisplayBase) {
		int mRandom = random();

		IEventListener mOnRequestComplete = new IEventListener() {

			@Override
			public void run(IEvent e) {
				for (Iterator<Callback> iterator = mCallbacks.iterator(); iterator.hasNext();) {
					Callback callback = iterator.next();
					callback.onRequestComplete(e);
				}
			}
		};

		// Without this swap, each earlier video request would leave a listener behind and every
		// slot end would reach the callbacks once per request made.
		if (mSlotEndedListener != null) {
			fwContext.removeEventListener(fwConstants.EVENT_SLOT_ENDED(), mSlotEndedListener);
		}
		mSlotEndedListener = mOnRequestComplete;
		fwContext.addEventListener(fwConstants.EVENT_SLOT_ENDED(), mOnRequestComplete);
        fwContext.setActivity(activity);

		AdRequestConfiguration requestConfig = new AdRequestConfiguration(fwAdsUrl, fwProfile);
			
		SiteSectionConfiguration sitesecConfig = new SiteSectionConfiguration(siteSection, IConstants.IdType.CUSTOM);
        sitesecConfig.setPageViewRandom(0);
				
		requestConfig.setSiteSectionConfiguration(sitesecConfig);

		// Turns on the ad-unit-in-multiple-slots capability for this request only.
		CapabilityConfiguration capConfig = new CapabilityConfiguration(fwConstants.CAPABILITY_ADUNIT_IN_MULTIPLE_SLOTS(), IConstants.CapabilityStatus.ON);
		requestConfig.addCapabilityConfiguration(capConfig);

		VideoAssetConfiguration assetConfig = new VideoAssetConfiguration(videoAsset, IConstants.IdType.CUSTOM, 0.0,
                IConstants.VideoAssetDurationType.EXACT, IConstants.VideoAssetAutoPlayType.ATTENDED);
		// The page view random stays 0 while the video play random changes on each call.
		assetConfig.setVideoPlayRandom(mRandom);
		assetConfig.setVideoLocation(null);
		assetConfig.setFallbackId(null);

		requestConfig.setVideoAssetConfiguration(assetConfig);

		// Registered before submit so the context already has the frame when the response arrives.
		fwContext.registerVideoDisplayBase(videoDisplayBase);
		fwContext.submitRequestWithConfiguration(requestConfig, 5.0);
	}

	public IAdContext getAdContext() {
		return fwContext;
	}

	public IConstants getAdConstants() {
		return fwConstants;
	}
}
