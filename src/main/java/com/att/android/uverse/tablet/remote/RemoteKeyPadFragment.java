/*
 * Shows the remote's number keypad plus channel, delete, enter, exit and last buttons, and
 * forwards each tap to the set-top box. One shared click listener maps the tapped view's id to a
 * RemoteKey and sends it through the host's STBCommandRequestListener. It then reports the tap
 * under a readable button name. Setup follows lifecycle order: onAttach captures the host,
 * onCreateView inflates and keeps the layout, and onActivityCreated finds the sixteen buttons and
 * attaches the listener. onDetach drops the host reference.
 */
package com.att.android.uverse.tablet.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.widget.ScreenFragment;
import com.att.uve.RemoteKey;

public class RemoteKeyPadFragment extends ScreenFragment {

	public final static String TAG = "RemoteKeyPadFragment";

	/**
	 * Set only between onAttach and onDetach, and every key tap is sent through it.
	 */
	STBCommandRequestListener mListener;

	private View btnExitToTV;
	private View btnLast;
	private View btnChannelPlus;
	private View btnChannelMinus;
	private View btnKeyPadNumberOne;
	private View btnKeyPadNumberTwo;
	private View btnKeyPadNumberThree;
	private View btnKeyPadNumberFour;
	private View btnKeyPadNumberFive;
	private View btnKeyPadNumberSix;
	private View btnKeyPadNumberSeven;
	private View btnKeyPadNumberEight;
	private View btnKeyPadNumberNine;
	private View btnKeyPadNumberZero;
	private View btnDelete;
	private View btnEnter;
	
	private View.OnClickListener onKeyClicked;
	
	/**
	 * Kept from onCreateView so that onActivityCreated, which runs later, can find the buttons
	 * inside it.
	 */
	private View fragmentLayout;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mListener = (STBCommandRequestListener) activity;
		} catch (ClassCastException e) {
			// The hosting activity has not implemented the listener interface
			ExceptionLogger.logException(e);
			// The cast failure is logged, then rethrown with a message that names the interface
			// the host must implement.
			throw new ClassCastException(
					"Host activity must implement STBCommandRequestListener ");
		}

	}

	@Override
	public void onDetach() {
		// Cleared before the base detach so the fragment holds no reference to the activity it is
		// leaving.
		mListener = null;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

        fragmentLayout = inflater.inflate(R.layout.remote_detail_keypad,
                container, false);
        

		return fragmentLayout;
	}


	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each id must exist in remote_detail_keypad. A missing one leaves its field null, and
		// setListeners dereferences every field.
		btnExitToTV = fragmentLayout.findViewById(R.id.remote_control_button_exit_to_tv);
		btnLast = fragmentLayout.findViewById(R.id.remote_control_button_last);
		btnChannelPlus = fragmentLayout.findViewById(R.id.remote_control_button_channel_plus);
		btnChannelMinus = fragmentLayout.findViewById(R.id.remote_control_button_channel_minus);
		btnKeyPadNumberOne = fragmentLayout.findViewById(R.id.remote_keypad_button_number_one);
		btnKeyPadNumberTwo = fragmentLayout.findViewById(R.id.remote_keypad_button_number_two);
		btnKeyPadNumberThree = fragmentLayout.findViewById(R.id.remote_keypad_button_number_three);
		btnKeyPadNumberFour = fragmentLayout.findViewById(R.id.remote_keypad_button_number_four);
		btnKeyPadNumberFive = fragmentLayout.findViewById(R.id.remote_keypad_button_number_five);
		btnKeyPadNumberSix = fragmentLayout.findViewById(R.id.remote_keypad_button_number_six);
		btnKeyPadNumberSeven = fragmentLayout.findViewById(R.id.remote_keypad_button_number_seven);
		btnKeyPadNumberEight = fragmentLayout.findViewById(R.id.remote_keypad_button_number_eight);
		btnKeyPadNumberNine = fragmentLayout.findViewById(R.id.remote_keypad_button_number_nine);
		btnKeyPadNumberZero = fragmentLayout.findViewById(R.id.remote_keypad_button_number_zero);
		btnDelete = fragmentLayout.findViewById(R.id.remote_keypad_button_delete);
		btnEnter = fragmentLayout.findViewById(R.id.remote_keypad_button_enter);
		
		setListeners();
	}

	private void setListeners() {
		// One listener instance serves all buttons and tells them apart by view id. A new button
		// therefore needs a branch here and a setOnClickListener call below.
		onKeyClicked = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Stays empty only if no branch matches; each of the sixteen buttons wired below
				// has a branch. For example, tapping the seven button sends RemoteKey.seven and
				// sets the name to "Seven".
				String name = "";
				
				int id = v.getId();
				if (id == R.id.remote_keypad_button_number_one) {
					mListener.sendCommandToBox(RemoteKey.one);
					name = "One";
				} else if (id == R.id.remote_keypad_button_number_two) {
					mListener.sendCommandToBox(RemoteKey.two);
					name = "Two";
				} else if (id == R.id.remote_keypad_button_number_three) {
					mListener.sendCommandToBox(RemoteKey.three);
					name = "Three";
				} else if (id == R.id.remote_keypad_button_number_four) {
					mListener.sendCommandToBox(RemoteKey.four);
					name = "Four";
				} else if (id == R.id.remote_keypad_button_number_five) {
					mListener.sendCommandToBox(RemoteKey.five);
					name = "Five";
				} else if (id == R.id.remote_keypad_button_number_six) {
					mListener.sendCommandToBox(RemoteKey.six);
					name = "Six";
				} else if (id == R.id.remote_keypad_button_number_seven) {
					mListener.sendCommandToBox(RemoteKey.seven);
					name = "Seven";
				} else if (id == R.id.remote_keypad_button_number_eight) {
					mListener.sendCommandToBox(RemoteKey.eight);
					name = "Eight";
				} else if (id == R.id.remote_keypad_button_number_nine) {
					mListener.sendCommandToBox(RemoteKey.nine);
					name = "Nine";
				} else if (id == R.id.remote_keypad_button_number_zero) {
					mListener.sendCommandToBox(RemoteKey.zero);
					name = "Zero";
				} else if (id == R.id.remote_control_button_channel_plus) {
					mListener.sendCommandToBox(RemoteKey.channelup);
					name = "Channel Plus";
				} else if (id == R.id.remote_control_button_channel_minus) {
					mListener.sendCommandToBox(RemoteKey.channeldown);
					name = "Channel Minus";
				} else if (id == R.id.remote_keypad_button_delete) {
					// The labels name the buttons, not the keys sent: Delete sends back and Enter
					// sends select.
					mListener.sendCommandToBox(RemoteKey.back);
					name = "Delete";
				} else if (id == R.id.remote_keypad_button_enter) {
					mListener.sendCommandToBox(RemoteKey.select);
					name = "Enter";
				} else if (id == R.id.remote_control_button_exit_to_tv) {
					mListener.sendCommandToBox(RemoteKey.exit);
					name = "Exit to TV";
				} else if (id == R.id.remote_control_button_last) {
					// Last is sent as the recent key.
					mListener.sendCommandToBox(RemoteKey.recent);
					name = "Last";
				}
				
				// Reported after the key is sent, under "Remote Control", with the name and the
				// name plus " Tapped", such as "Seven Tapped".
				_newRelicWrapper.reportUiButtonTapped("Remote Control", name, name + " Tapped");
			}
		};
		
		btnExitToTV.setOnClickListener(onKeyClicked);
		btnLast.setOnClickListener(onKeyClicked);
		btnChannelPlus.setOnClickListener(onKeyClicked);
		btnChannelMinus.setOnClickListener(onKeyClicked);
		btnKeyPadNumberOne.setOnClickListener(onKeyClicked);
		btnKeyPadNumberTwo.setOnClickListener(onKeyClicked);
		btnKeyPadNumberThree.setOnClickListener(onKeyClicked);
		btnKeyPadNumberFour.setOnClickListener(onKeyClicked);
		btnKeyPadNumberFive.setOnClickListener(onKeyClicked);
		btnKeyPadNumberSix.setOnClickListener(onKeyClicked);
		btnKeyPadNumberSeven.setOnClickListener(onKeyClicked);
		btnKeyPadNumberEight.setOnClickListener(onKeyClicked);
		btnKeyPadNumberNine.setOnClickListener(onKeyClicked);
		btnKeyPadNumberZero.setOnClickListener(onKeyClicked);
		btnDelete.setOnClickListener(onKeyClicked);
		btnEnter.setOnClickListener(onKeyClicked);
	}

	@Override
	public String getScreenTitle() {
		return "Remote";
	}

	@Override
	public String getTabTitle() {
		return "Keypad";
	}

}
