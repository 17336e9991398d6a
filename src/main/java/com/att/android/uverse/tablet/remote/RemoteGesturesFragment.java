/*
 * Turns gestures drawn on a RemoteDetailGesture view into remote-control keys for the set-top box.
 * Each gesture callback logs the same gesture-done analytics event. It then passes one RemoteKey
 * to the host activity, which must implement STBCommandRequestListener and is captured in
 * onAttach. The gesture view itself is the fragment's root, and the titles label it as the
 * Gestures tab of the Remote screen.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.widget.ScreenFragment;
import com.att.uve.RemoteKey;

public class RemoteGesturesFragment extends ScreenFragment
{

	public final static String TAG = "RemoteGesturesFragment";

	private STBCommandRequestListener stbCommandRequestListener;
	
	/**
	 * Forward and back gestures map to the right and left keys. Replay and forward map to skip
	 * back and skip forward, and OK maps to select.
	 */
	private RemoteDetailGesture.RemoteGestureListener detailGestureListener = new RemoteDetailGesture.RemoteGestureListener()
	{

		@Override public void onStop() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.stop); }
		@Override public void onRewind() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.rwd); }
		@Override public void onReplay() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.skipback); }
		@Override public void onPlayPause() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.playpause); }
		@Override public void onOk() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.select); }
		@Override public void onNavigateUp() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.up); }
		@Override public void onNavigateForward() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.right); }
		@Override public void onNavigateDown() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.down); }
		@Override public void onNavigateBack() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.left); }
		@Override public void onForward() { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.skipfwd); }
		@Override public void onFastForward()  { mFlurry.logEvent(FlurryEvent.REMOTE_CONTROL_GESTURE_DONE); sendCommandToBox(RemoteKey.ffwd); }
		
	};

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		super.onCreateView(inflater, container, savedInstanceState);

		// Created in code with no attribute set and used as the whole content view; the view from
		// the base onCreateView is not used.
		RemoteDetailGesture remoteDetailGesture = new RemoteDetailGesture(getActivity(), null);
		remoteDetailGesture.setListener(detailGestureListener);
		
		return remoteDetailGesture;
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		try
		{
			// The cast happens at attach time, so a host that does not implement the interface
			// fails here and not at the first gesture.
			stbCommandRequestListener = (STBCommandRequestListener) activity;
		}
		catch (ClassCastException e)
		{
			ExceptionLogger.logException(e);
			// The cast failure is logged first, then replaced with a message that names the
			// required interface.
			throw new ClassCastException("Host activity must implement STBCommandRequestListener ");
		}

	}
	
	/**
	 * Every gesture passes through here to the host captured in onAttach.
	 */
	private void sendCommandToBox(RemoteKey key) {
		stbCommandRequestListener.sendCommandToBox(key);
	}

	@Override
	public String getScreenTitle()
	{
		return "Remote";
	}

	@Override
	public String getTabTitle()
	{
		return "Gestures";
	}
	
}
