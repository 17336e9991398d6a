/*
 * Drives a jump-to-channel filter through a popup anchored to the filter button. The popup holds
 * two interchangeable bodies in one frame. One is a list of channel ranges built from section
 * names for channels 1 to 3999. The other is a keypad that fills four digit boxes. The mode button
 * flips between the two bodies with a rotation animation. Choosing a range or pressing Go stores
 * the chosen channel in the popup, notifies the filter-changed listener and dismisses the popup.
 * `getSelectedChannel` reads that stored value back. Optionally, an orientation listener dismisses
 * the popup when the screen rotates while it is shown.
 */
package com.att.android.uverse.tablet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.BetterPopupWindow;
import com.att.android.uverse.FilterController;
import com.att.android.uverse.R;
import com.att.android.uverse.util.ChannelUtils;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;

public class JumpToChannelFilterController extends FilterController {
	private static final String TAG = "JumpToChannelFilterController";
	/**
	 * Value of the selected channel when Go is pressed with no digits or the digits fail to parse;
	 * it matches no range, so no list row is highlighted.
	 */
	private static final int NO_CHANNEL_SELECTED = -1;
	/**
	 * Upper bound of the channel walk in `getRangeValues`, so the ranges cover channels 1 to 3999.
	 */
	private static final int MAX_CHANNEL = 3999;
	
	/**
	 * Shared by `dismissOnOrientationChange`, the popup's `onShow` and the orientation listener,
	 * which dismisses the popup only when the configuration's orientation differs from this value.
	 */
	private int previousOrientation;
	
	private FragmentActivity owner;
	private BetterPopupWindow.OnPopupWindowStateChanged _onPopupWindowStateChanged;

	private JumpToChannelPopupWindow popupWindow;
	
	private OrientationEventListener orientationListener;
	
	public JumpToChannelFilterController(FragmentActivity context, Button back) {
		super(context, back);
		owner = context;		
		
		popupWindow = new JumpToChannelPopupWindow(getFilterButton());
		popupWindow.setFocusable(true);

		setOnFilterButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				popupWindow.showLikeQuickAction();
			}
		});
	}
	
	/**
	 * The selection lives in the popup, so this controller only forwards reads and writes.
	 */
	public int getSelectedChannel() {
		return popupWindow.getSelectedChannel();
	}

	/**
	 * The popup's setter also updates the range list's adapter and `ListView`, so those must
	 * already have been built.
	 */
	public void setSelectedChannel(int channelNumber) {
		popupWindow.setSelectedChannel(channelNumber);
	}

	/**
    * Set the listener that will be called when this popup is shown or dismissed.
    * 
    * @param listener
    */
   public void setOnPopupWindowStateChanged(BetterPopupWindow.OnPopupWindowStateChanged listener) {
		_onPopupWindowStateChanged = listener;
	}
   
   /**
    * Creates an orientation listener that dismisses the popup on rotation, disabling any earlier
    * one. It is enabled while the popup is shown and disabled when it is dismissed.
    */
   public void dismissOnOrientationChange() {
	   //
		// handle screen rotation
		//
	   previousOrientation = owner.getResources().getConfiguration().orientation;
	   // Disables the earlier listener so only the newest one can dismiss the popup.
	   if (orientationListener != null) {
		   orientationListener.disable();
	   }
	   // The new listener is not enabled here; `onShow` enables it and `onDismiss` disables it, so
	   // it reacts only while the popup is visible.
	   orientationListener = new
			 OrientationEventListener(owner, SensorManager.SENSOR_DELAY_UI) {

			 @Override
			 public void onOrientationChanged(int orientation) {
				 // Sensor callbacks come for every small angle change, so the popup is dismissed
				 // only when the resulting configuration orientation actually changes.
				 int newOrientation = owner.getResources().getConfiguration().orientation;
				 if (newOrientation != previousOrientation) {
					 popupWindow.dismiss();
					 previousOrientation = newOrientation;
				 }
			 }
		};
   }

	private class JumpToChannelPopupWindow extends BetterPopupWindow {
		public static final String DEFAULT_DIGIT_IN_BOXES = "0";
		public static final int FLIP_ANIMATION_DURATION = 350;

		/**
		 * With four boxes the keypad accepts at most four digits, so Go can parse values up to
		 * 9999.
		 */
		private static final int NUMBER_OF_DIGIT_BOXES = 4;

		private final Interpolator accelerator = new AccelerateInterpolator();
		private final Interpolator decelerator = new DecelerateInterpolator();

		private View islandView;
		private View keypadView;
		private LinearLayout rootLayout;

		private TextView[] digitBoxes;
		private View tunerPositionBoxesLayout;

		private FrameLayout bodyContainer;
		private Button modeButton;
		/**
		 * Counts the digits typed since the boxes were last emptied, from 0 to
		 * `NUMBER_OF_DIGIT_BOXES`; the append, delete and Go handlers all depend on it.
		 */
		private int numberOfEnteredDigits;

		/**
		 * Written by a list click, by the Go button and by `setSelectedChannel`, and read back
		 * through `getSelectedChannel`.
		 */
		private int selectedChannel = NO_CHANNEL_SELECTED;
		
		// Data support for the island view
		private ArrayList<ChannelRange> rangeValues;
		private FilterSelectionAdapter<ChannelRange> adapter;
		private ListView listView;

		private String keypadString;

		private String channelsString;

		// A range of channels from start to end with a string resource naming it
		private class ChannelRange {
			/**
			 * The range is inclusive at both ends, and `strResId` is the string id shared by every
			 * channel in it.
			 */
			public final int start;
			public final int end;
			public final int strResId;

			public ChannelRange(int start, int end, int strResId) {
				this.start = start;
				this.end = end;
				this.strResId = strResId;
			}

			/**
			 * `FilterSelectionAdapter` labels each row with `toString()`, so a row shows its
			 * range's section name.
			 */
			public String toString() {
				return owner.getString(strResId);
			}
			
			public boolean contains(int channel) {
				return start <= channel && channel <= end;
			}

		}

		public JumpToChannelPopupWindow(View anchorView) {
			super(anchorView);
		}
		
		/**
		 * The root view must be created first, because the keypad looks up its digit boxes in
		 * `rootLayout` and `setIslandVisible` writes the mode-button text loaded by
		 * `getModeButtonStrings`. The range list is therefore the body shown first.
		 */
		protected void onCreate() {
			super.onCreate();

			createRootView();
			getModeButtonStrings();

			createChannelRangeView();
			bodyContainer.addView(islandView);

			createKeypadView();
			bodyContainer.addView(keypadView);
			
			setIslandVisible();
			setContentView(rootLayout);
		}

		private void getModeButtonStrings() {
			keypadString = owner.getString(R.string.jump_to_channel_keypad);
			channelsString = owner.getString(R.string.jump_to_channel_channels);
		}

		/**
		 * Builds the list once and caches it. Consecutive channels whose section string id is
		 * equal are grouped into one range. For example, if channels 1–99 share id A and 100 has
		 * id B, then at i = 100 the range (1, 99, A) is added and a new run starts at 100.
		 */
		public ArrayList<ChannelRange> getRangeValues() {
			if (rangeValues != null) {
				return rangeValues;
			}
			rangeValues = new ArrayList<ChannelRange>();
			// -1 marks that no run has started yet, so nothing is added on the first channel.
			int id = -1;
			int start = 1;
			int i = 1;
			//channels go from 1 to 3999
			for (; i < MAX_CHANNEL + 1; i++) {
				int strId = ChannelUtils.getSectionNameStringId(i);
				if(strId != id) {
					if(id != -1) {
						rangeValues.add(new ChannelRange(start, i-1, id));
					}
					id = strId;
					start = i;
				}
			}			
			// When the loop ends, i is `MAX_CHANNEL + 1`, so this adds the last run, which ends at
			// 3999.
			rangeValues.add(new ChannelRange(start, i-1, id));
			return rangeValues;
		}

		public int getSelectedChannel() {
			return selectedChannel;
		}

		/**
		 * The ranges are consecutive and do not overlap, so at most one contains the channel. A
		 * channel outside 1–3999, including `NO_CHANNEL_SELECTED`, leaves the position at -1,
		 * which no row's position equals.
		 */
		public void setSelectedChannel(int selectedChannel) {
			this.selectedChannel  = selectedChannel;
			// find which item in the island view selectedChannel should
			// be selected. 
			ArrayList<ChannelRange> ranges = getRangeValues();
			int position = -1;
			for(ChannelRange cr : ranges) {
				if(cr.contains(selectedChannel))
					position = ranges.indexOf(cr);
			}
			Log.i(TAG, "found selectedChannel: " + selectedChannel + " at selectedPosition: " + position);
			adapter.setSelection(position);
			// Detaching and reattaching the adapter makes the `ListView` drop its recycled rows.
			// Every row is then rebuilt with the layout for its new view type, which matters
			// because the adapter's `getView` only inflates when it gets no view to reuse.
			listView.setAdapter(null);
			listView.setAdapter(adapter);

		}

		@Override
		protected void onShow() {
			super.onShow();
			// Each showing starts with empty digit boxes, whatever was typed last time.
			emptyDigitsBoxes();
			listView.setAdapter(adapter);
			if (orientationListener != null) {
				// Stores the orientation at show time, so a rotation that happened while the popup
				// was hidden does not dismiss it at once.
				previousOrientation = owner.getResources().getConfiguration().orientation;
				orientationListener.enable();
			}
			if (_onPopupWindowStateChanged != null) {
				_onPopupWindowStateChanged.onPopupWindowShow();
			}
		}

		@Override
		protected void onDismiss() {
			super.onDismiss();
			if (orientationListener != null) {
				orientationListener.disable();
			}
			if (_onPopupWindowStateChanged != null) {
				_onPopupWindowStateChanged.onPopUpWindowDismissed("Channel Jump");
			}
		}

		/**
		 * Neither switch method chooses the side directly; the animation end swaps to whichever
		 * body is currently hidden.
		 */
		public void switchToIslandView() {
			if (islandView == null) {
				createChannelRangeView();
			}
			switchWithFlipAnimation();
		}

		/**
		 * The flip has two halves of 350 ms each. The first half turns the root from 0° to 90°
		 * while speeding up, until it is edge-on. Then the bodies are swapped, and the second half
		 * turns from -90° to 0° while slowing down, so the swap is never seen.
		 */
		private void switchWithFlipAnimation() {
			ObjectAnimator visToInvis = ObjectAnimator.ofFloat(rootLayout, "rotationY", 0.f, 90f);
			visToInvis.setDuration(FLIP_ANIMATION_DURATION);
			visToInvis.setInterpolator(accelerator);
			final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(rootLayout, "rotationY", -90f, 0f);
			invisToVis.setDuration(FLIP_ANIMATION_DURATION);
			invisToVis.setInterpolator(decelerator);

			visToInvis.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator anim) {
					if (keypadView.getVisibility() == View.VISIBLE) {
						setIslandVisible();
					} else {
						setKeypadVisible();
					}
					invisToVis.start();
				}
			});
			visToInvis.start();
		}

		/**
		 * Sets the mode button text to the other mode's name. The keypad is made `INVISIBLE`
		 * rather than `GONE`, so it still takes part in the frame's layout, while the digit boxes
		 * are removed from layout.
		 */
		private void setIslandVisible() {
			modeButton.setText(keypadString);
			keypadView.setVisibility(View.INVISIBLE);
			islandView.setVisibility(View.VISIBLE);
			tunerPositionBoxesLayout.setVisibility(View.GONE);
			
		    islandView.announceForAccessibility(owner.getString(R.string.filter_channel_popup));
		}

		public void switchToKeypadView() {
			if (keypadView == null) {
				createKeypadView();
			}
			switchWithFlipAnimation();
		}

		private void setKeypadVisible() {
			modeButton.setText(channelsString);
			islandView.setVisibility(View.INVISIBLE);
			keypadView.setVisibility(View.VISIBLE);
			tunerPositionBoxesLayout.setVisibility(View.VISIBLE);

		    keypadView.announceForAccessibility(owner.getString(R.string.filter_channel_keypad_popup));
		}

		/**
		 * The adapter and `listView` are assigned before `setSelectedChannel` runs, because that
		 * method uses both of them to highlight the range that holds the current channel.
		 */
		private void createChannelRangeView() {
			View view = owner.getLayoutInflater().inflate(R.layout.jump_to_channel_islands, null);
			
			ArrayList<ChannelRange> ranges = getRangeValues();
			adapter = new FilterSelectionAdapter<ChannelRange>(JumpToChannelFilterController.this.getContext(), ranges);

			listView = new ListView(JumpToChannelFilterController.this.getContext());
			listView.setAdapter(adapter);
			//make sure the correct channel is selected
			setSelectedChannel(getSelectedChannel());
			
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);			
			listView.setLayoutParams(params);

			ViewGroup frame = (ViewGroup) view;
			frame.addView(listView);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ChannelRange range = (ChannelRange) parent.getItemAtPosition(position);
					// Choosing a range jumps to its first channel; the listener is notified before
					// the popup closes.
					selectedChannel = range.start;
					getOnFilterChangedListener().onFilterChanged(JumpToChannelFilterController.this);
					dismiss();
				}

			});
			islandView = view;
		}

		private void createRootView() {
			LayoutInflater inflater = LayoutInflater.from(JumpToChannelFilterController.this.getContext());
			rootLayout = (LinearLayout) inflater.inflate(R.layout.jump_to_channel_root, null);
			modeButton = (Button) rootLayout.findViewById(R.id.jumpToChannel_modeButton);
			bodyContainer = (FrameLayout) rootLayout.findViewById(R.id.jumpToChannel_bodyContainer);
			// The button shows whichever body is hidden, judging by the keypad's visibility.
			modeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (keypadView.getVisibility() == View.VISIBLE) {
						switchToIslandView();
					} else {
						switchToKeypadView();
					}
				}
			});
		}

		private void createKeypadView() {
			View view = owner.getLayoutInflater().inflate(R.layout.jump_to_channel_numberpad, null);

			View.OnClickListener gridOnClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each keypad button's tag holds its digit. A 0 typed while no digits have
					// been entered is ignored, so the boxes never hold a leading zero typed by the
					// user.
					String digit = v.getTag().toString();
					if (digit.equals("0") && numberOfEnteredDigits == 0) {
						return;
					}
					appendDigitToDigitsBoxes(digit);
				}
			}; 
			
			View.OnClickListener goButtonOnClickListener = new View.OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Concatenates all four boxes, padding zeros included. For example, typing 4
					// then 2 leaves "0","0","4","2", which parses to 42. With no digits, or text
					// that fails to parse, the selection becomes `NO_CHANNEL_SELECTED`. Either way
					// the listener is notified and the popup closes.
					if (numberOfEnteredDigits > 0) {
						StringBuilder builder = new StringBuilder(NUMBER_OF_DIGIT_BOXES);
						for (int i = 0; i < NUMBER_OF_DIGIT_BOXES; i++) {
							builder.append(digitBoxes[i].getText().toString());
						}
						String toParse = builder.toString();
						try {
							selectedChannel = Integer.parseInt(toParse);
						} catch (NumberFormatException nfex) {
							selectedChannel = NO_CHANNEL_SELECTED;
							Log.d(TAG, "Unable to parse the following number as an int: " + toParse);
						}
					} else {
						selectedChannel = NO_CHANNEL_SELECTED;	
					}
					getOnFilterChangedListener().onFilterChanged(JumpToChannelFilterController.this);
					dismiss();
				}
            };

			// Delete shifts every digit one box to the right, dropping the last one. For example,
			// "0","0","4","2" becomes "0","0","0","4".
			View.OnClickListener deleteButtonClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (numberOfEnteredDigits == 0) {
						return;
					}
					for (int i = NUMBER_OF_DIGIT_BOXES - 1; i > 0; i--) {
						digitBoxes[i].setText(digitBoxes[i-1].getText());
					}
					// The shift leaves the first box unchanged. It only holds a real digit when
					// all four boxes were full, so only then is it reset. For example,
					// "1","2","3","4" becomes "0","1","2","3".
					if (numberOfEnteredDigits == NUMBER_OF_DIGIT_BOXES) {
						digitBoxes[0].setText(DEFAULT_DIGIT_IN_BOXES);
					}
					numberOfEnteredDigits--;
				}

			};

			// The digit boxes sit in `rootLayout`, outside the keypad layout, so `createRootView`
			// must have run first.
			tunerPositionBoxesLayout = rootLayout.findViewById(R.id.tunerPositionBoxes_layout);

			initDigitsBoxes();

			Button gridButton1 = (Button) view.findViewById(R.id.jumpToChannel_keypad1);
			gridButton1.setOnClickListener(gridOnClickListener);
			Button gridButton2 = (Button) view.findViewById(R.id.jumpToChannel_keypad2);
			gridButton2.setOnClickListener(gridOnClickListener);
			Button gridButton3 = (Button) view.findViewById(R.id.jumpToChannel_keypad3);
			gridButton3.setOnClickListener(gridOnClickListener);
			Button gridButton4 = (Button) view.findViewById(R.id.jumpToChannel_keypad4);
			gridButton4.setOnClickListener(gridOnClickListener);
			Button gridButton5 = (Button) view.findViewById(R.id.jumpToChannel_keypad5);
			gridButton5.setOnClickListener(gridOnClickListener);
			Button gridButton6 = (Button) view.findViewById(R.id.jumpToChannel_keypad6);
			gridButton6.setOnClickListener(gridOnClickListener);
			Button gridButton7 = (Button) view.findViewById(R.id.jumpToChannel_keypad7);
			gridButton7.setOnClickListener(gridOnClickListener);
			Button gridButton8 = (Button) view.findViewById(R.id.jumpToChannel_keypad8);
			gridButton8.setOnClickListener(gridOnClickListener);
			Button gridButton9 = (Button) view.findViewById(R.id.jumpToChannel_keypad9);
			gridButton9.setOnClickListener(gridOnClickListener);
			Button gridButton0 = (Button) view.findViewById(R.id.jumpToChannel_keypad0);
			gridButton0.setOnClickListener(gridOnClickListener);

			Button del = (Button) view.findViewById(R.id.jumpToChannel_keypadButtonDel);
			del.setOnClickListener(deleteButtonClickListener);

            Button go = (Button) view.findViewById(R.id.jumpToChannel_keypadButtonGo);
            go.setOnClickListener(goButtonOnClickListener);

			keypadView = view;
		}

		private void initDigitsBoxes() {
			digitBoxes = new TextView[NUMBER_OF_DIGIT_BOXES];
			digitBoxes[0] = (TextView) rootLayout.findViewById(R.id.tunerPositionBoxes_firstDigit);
			digitBoxes[1] = (TextView) rootLayout.findViewById(R.id.tunerPositionBoxes_secondDigit);
			digitBoxes[2] = (TextView) rootLayout.findViewById(R.id.tunerPositionBoxes_thirdDigit);
			digitBoxes[3] = (TextView) rootLayout.findViewById(R.id.tunerPositionBoxes_fourthDigit);
			Typeface tunerDigitalFont = Typeface.createFromAsset(owner.getAssets(), "fonts/ds_digib.ttf");
			for(int i = 0; i < NUMBER_OF_DIGIT_BOXES; i++) {
				digitBoxes[i].setTypeface(tunerDigitalFont);
			}
			// Also resets `numberOfEnteredDigits` to 0, so a new keypad starts with no entered
			// digits.
			emptyDigitsBoxes();
		}

		private void emptyDigitsBoxes() {
			for(int i = 0; i < NUMBER_OF_DIGIT_BOXES; i++) {
				digitBoxes[i].setText(DEFAULT_DIGIT_IN_BOXES);
			}
			numberOfEnteredDigits = 0;
		}

		/**
		 * Shifts the digits one box left and puts the new one in the last box. For example,
		 * "0","0","0","4" plus 2 becomes "0","0","4","2". Once four digits have been entered,
		 * further input is ignored.
		 */
		private void appendDigitToDigitsBoxes(String text) {
			if (numberOfEnteredDigits == NUMBER_OF_DIGIT_BOXES) {
				// numbers array has reached its maximum length
				return;
			}
			for (int i = 0; i < NUMBER_OF_DIGIT_BOXES - 1; i++) {
				digitBoxes[i].setText(digitBoxes[i+1].getText());
			}
			digitBoxes[NUMBER_OF_DIGIT_BOXES - 1].setText(text);
			numberOfEnteredDigits++;
		}
	}
}
