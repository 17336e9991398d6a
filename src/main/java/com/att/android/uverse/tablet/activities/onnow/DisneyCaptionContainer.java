/*
 * Draws closed captions from the video SDK's timed-text callbacks as a vertical stack of fifteen
 * text rows laid over the video. Pop-on data clears the stack and places each cue on its own row
 * at a column-based left margin. Roll-up data appends text to one active row, shifts rows up on a
 * line break, and clears the screen on a clear event. Rows are created by updateMetrics, which
 * does nothing until setMediaPlayer has been called and runs again whenever the view's size
 * differs from the last measured size. Every render reschedules a five-second timer that blanks
 * all rows.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.util.SizeUtils;
import com.att.android.uverse.tablet.view.DisneyEnhancedCCTextView;
import com.att.android.uverse.util.Log;
import com.evtetec.datg.videoplatforms.sdk.media.CaptionCue;
import com.evtetec.datg.videoplatforms.sdk.media.CaptionData;
import com.evtetec.datg.videoplatforms.sdk.media.VPMediaPlayer;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.Vector;

import roboguice.RoboGuice;

/**
* A container for CC for Disney
* 
*/
public class DisneyCaptionContainer extends LinearLayout implements VPMediaPlayer.VPOnTimedTextListener {
	private static final String TAG = "DisneyCaptionContainer";

	// Constants for number of rows and number of cols on a full-sized screen
	private static final int TOTAL_CC_ROWS = 15;
	/**
	 * Column grid width: the scaled video width is divided by this to get one caption column's
	 * size.
	 */
	private static final int TOTAL_CC_COLS = 64;
	/**
	 * Fallback used when reading the display metrics throws.
	 */
	private static final float DEFAULT_DENSITY = 1.0f;
	/**
	 * Delay after the latest caption event before clearDisplay runs.
	 */
	private static final int CLEAR_CC_DISPLAY_TIME_MS = 5000;

	// Individual textviews for each caption row
	private SparseArray<DisneyEnhancedCCTextView> mCaptionLines;
	
	// Timeout handler to clear captions if we don't recv one for a number of ms
	private Handler mClearCCDisplayHandler = new Handler();
	/**
	 * A single shared instance, so removeCallbacks in timedClearCCDisplay can cancel the pending
	 * clear before a new one is posted.
	 */
	private Runnable mClearCCDisplayRunnable = new Runnable() {
		public void run() {
			clearDisplay();
		}
	};

	// Row currently receiving roll-up text
	private int mCurrentCaptionLine;

	// Video aspect ratio and caption column offset/width
	private float mVideoAspectRatio;
	/**
	 * mColOffsetX is the horizontal offset of the video frame inside the view, in pixels.
	 * mColWidth is one column's size divided by screen density.
	 */
	private int mColOffsetX, mColWidth;
 
	// Text of the active roll-up row
	private StringBuffer mActiveLineText;

	// Flag if we have any content in the textviews
	private boolean mHasContent;

	/**
	 * Set only by setEnabled. Roll-up text and line breaks are dropped while it is false; pop-on
	 * rendering does not check it.
	 */
	private boolean mEnabled;
	/**
	 * Stays null until setMediaPlayer is called, and updateMetrics returns early while it is null.
	 */
	private WeakReference<MediaPlayer> mediaPlayer;
	/**
	 * Size recorded by the last updateMetrics run; the layout listener compares the current size
	 * against it.
	 */
	private int mCCLayoutWidth;
	private int mCCLayoutHeight;
	
	/**
	 * Filled in by injectMembers at the end of the constructor; updateMetrics reads the caption
	 * format from it.
	 */
	@Inject private LiveAppSettingsManager liveAppSettingsManager;

	public DisneyCaptionContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mHasContent = false;
		mActiveLineText = new StringBuffer();

		mCaptionLines = new SparseArray<DisneyEnhancedCCTextView>(TOTAL_CC_ROWS);
		// Roll-up text is written into index 14, the bottom of rows 0 to 14.
		mCurrentCaptionLine = 14;
		
		ViewTreeObserver vto = getViewTreeObserver();
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Update metrics if current CC layout does not match the container layout size
				int width = getWidth();
				int height = getHeight();
				// Rebuilds metrics only when the size has changed. updateMetrics calls
				// setLayoutParams, which triggers another layout pass, so running it
				// unconditionally would keep re-triggering itself.
				if (width != mCCLayoutWidth || height != mCCLayoutHeight) {
					updateMetrics();
				}
			}
		};
		vto.addOnGlobalLayoutListener(listener);
		// The listener only fires on a later layout pass, so injection has finished before
		// updateMetrics can use the settings manager.
		RoboGuice.getInjector(context).injectMembers(this);
	}

	public DisneyCaptionContainer(Context context) {
		this(context, null);
	}
	
	/**
	 * Dispatches on caption mode. Pop-on replaces the whole screen; roll-up handles text,
	 * linebreak and clear events. Any other mode or event type is ignored.
	 */
	@Override
	public void onTimedText(VPMediaPlayer mp, VPMediaPlayer.TimedText text) {
		CaptionData data = text.getCaptionData();
		if (data.getMode() == CaptionData.CaptionMode.POP_ON) {
			clearDisplay();
			renderCCPopOn(data);
		} else if (data.getMode() == CaptionData.CaptionMode.ROLL_UP) {
			if (data.getEventType() == CaptionData.CaptionEventType.TEXT) {
				renderCCTextEvent(data);
			} else if (data.getEventType() == CaptionData.CaptionEventType.LINEBREAK) {
				renderCCLinebreakEvent();
			} else if (data.getEventType() == CaptionData.CaptionEventType.CLEAR) {
				clearDisplay();
				// Resets to the bottom row and an empty buffer, so the next roll-up line starts
				// fresh.
				mCurrentCaptionLine = 14;
				mActiveLineText.setLength(0);
			}
		}
	}

	/**
	 * Cue rows are 1-based, so row 1 maps to valueAt(0), the top view. The left margin is column
	 * times column width, for example column 4 with a 12px width gives 48; no frame offset is
	 * added here, unlike roll-up. mHasContent is set at once, before the posted runnable runs.
	 */
	private void renderCCPopOn(final CaptionData data) {
		timedClearCCDisplay();
		final Vector<CaptionCue> cues = data.getCues();
		((FragmentActivity)getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (CaptionCue c : cues) {
					DisneyEnhancedCCTextView tv = mCaptionLines.valueAt(c.getRow() - 1);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tv.getLayoutParams();
					lp.leftMargin = mColWidth * c.getColumn();
					lp.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
					lp.width =  LinearLayout.LayoutParams.WRAP_CONTENT;
					tv.setLayoutParams(lp);
					tv.updateText(c.getRawText());
					tv.setVisibility(View.VISIBLE);						
				}
			}
		});

		if (cues.size() > 0) {
			mHasContent = true;
		}
	}

	private void renderCCTextEvent(CaptionData data) {
		// Returns null until updateMetrics has built the rows; the null check below covers that
		// case.
		DisneyEnhancedCCTextView tv = mCaptionLines.get(mCurrentCaptionLine);
		timedClearCCDisplay();
		if (!isAbleToShowCaptions() || tv ==  null) {
			return;
		}
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tv.getLayoutParams();
		// Roll-up text is indented ten columns past the frame offset, for example offset 40 with a
		// 12px column gives a margin of 160.
		lp.leftMargin = mColOffsetX + (mColWidth * 10);
		tv.setLayoutParams(lp);
		Vector<CaptionCue> cues = data.getCues();
		// Each cue is appended to the buffer, so the row shows the whole line since the last
		// break: "HEL" followed by "LO" shows "HELLO".
		for (CaptionCue c : cues) {
			mActiveLineText.append(c.getRawText());
			tv.updateText(mActiveLineText.toString());										
		}
		tv.setVisibility(View.VISIBLE);						
		mHasContent = true;
	}

	private void renderCCLinebreakEvent() {
		timedClearCCDisplay();
		// Checking that the bottom row exists confirms the rows have been built before shifting
		// them.
		TextView tv = mCaptionLines.get(14);
		if (!isAbleToShowCaptions() || tv == null) {
			return;
		}
		
		moveUpCaptions();
		// The buffer is emptied after the shift, so new text starts on the blanked bottom row.
		mActiveLineText.setLength(0);
	}

	/**
	 * Each call pushes the clear back to five seconds after the latest caption event.
	 */
	private void timedClearCCDisplay() {
		if (mClearCCDisplayHandler.hasMessages(0)) {
			mClearCCDisplayHandler.removeCallbacks(mClearCCDisplayRunnable);
		}
		mClearCCDisplayHandler.postDelayed(mClearCCDisplayRunnable, CLEAR_CC_DISPLAY_TIME_MS);
		
	}


	/**
	 * For i from 12 to 15, copies row i into row i-1, so only rows 11 to 14 scroll as a four-line
	 * window. Row 15 does not exist, so the last pass is skipped by the null check. The bottom row
	 * is then blanked.
	 */
	private void moveUpCaptions() {
		for (int i = 12; i <= TOTAL_CC_ROWS; ++i) {
			DisneyEnhancedCCTextView row1 =  mCaptionLines.get(i - 1);
			DisneyEnhancedCCTextView row2 =  mCaptionLines.get(i);
			if (row1 != null && row2 != null) {
				row1.updateText(row2.getText());
				row1.setVisibility(row2.getVisibility());
			}
		}
		//Clear out the bottom row
		DisneyEnhancedCCTextView row = mCaptionLines.get(TOTAL_CC_ROWS - 1);
		row.updateText("");
		row.setVisibility(View.INVISIBLE);
	}
	
	private boolean isAbleToShowCaptions() {
		return mEnabled;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		if (!enabled) {
			clearDisplay();
			setVisibility(View.INVISIBLE);
		}
		else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 *  Set MediaPlayer used for video playback in onnow screen to extract video size
	 */
	public void setMediaPlayer(final MediaPlayer player) {
		mediaPlayer = new WeakReference<MediaPlayer>(player);
		// The video size is read immediately, so the player should already know its dimensions.
		setVideoSize(player.getVideoWidth(), player.getVideoHeight());
	}

	/**
	 * Skips posting when nothing has been drawn. The flag is reset synchronously, before the
	 * posted clearing runnable actually runs.
	 */
	public void clearDisplay() {
		if (!mHasContent) {
			return;
		}

		((FragmentActivity)getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mCaptionLines.size(); ++i) {
					DisneyEnhancedCCTextView tv = mCaptionLines.valueAt(i);
					tv.updateText("");
					tv.setVisibility(View.INVISIBLE);
				}
			}
		});

		mHasContent = false;
	}

	public void setVideoSize(int width, int height) {
		// For example, 1280x720 gives about 1.78.
		mVideoAspectRatio = (float)width / (float)height;
		updateMetrics();
	}

	private void updateMetrics() {
		if (mediaPlayer == null)
		{
			return;
		}

		float density = getScreenDensity();
		mCCLayoutWidth = getWidth();
		mCCLayoutHeight = getHeight();
		
		mColOffsetX = getXOffset();
		int rowHeight = getCCRowSize();
		// For example, a scaled width of 1280 gives 1280/64 = 20, and with density 2 this becomes
		// a column width of 10.
		mColWidth = (int)Math.ceil(getCCColSize() / density);
		
		PreferencesClosedCaptionPresentationModel ccPresentationFormat = liveAppSettingsManager.getClosedCaptionPreferenceFormat();
			// Missing rows are added in index order 0 to 14, so child order matches row order from
			// top to bottom. Rows that already exist only get their format and layout re-applied.
			for (int i = 0;i < TOTAL_CC_ROWS; ++i) {
				DisneyEnhancedCCTextView ccRow = mCaptionLines.get(i);

				if (ccRow == null) {
					DisneyEnhancedCCTextView row = new DisneyEnhancedCCTextView(getContext());
					row.applyClosedCaptionFormat(ccPresentationFormat);
					setTextViewPadding(row);
					row.setVisibility(INVISIBLE);
					row.setIncludeFontPadding(false);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,rowHeight);
					// Height 0 with weight 1 splits the container's height equally across the
					// fifteen rows; this overrides rowHeight given to the constructor.
					lp.height = 0;
					lp.weight = 1f;
					lp.leftMargin = mColOffsetX + (mColWidth * 10);
					addView(row, lp);
					mCaptionLines.put(i, row);
				}
				else {
					ccRow.applyClosedCaptionFormat(ccPresentationFormat);
					setTextViewPadding(ccRow);
					ccRow.setIncludeFontPadding(false);
	
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ccRow.getLayoutParams(); 
					lp.height = 0;
					lp.weight = 1f;
					lp.leftMargin = mColOffsetX + (mColWidth * 10);
					ccRow.setLayoutParams(lp);
				}
			}
	}
	
	private void setTextViewPadding(TextView row) {
		int scaledPadding = (int) SizeUtils.getScaledPixels(getContext(), 4);
		row.setPadding(scaledPadding, 0, scaledPadding, 0);
	}

	private float getScreenDensity() {
		float density = DEFAULT_DENSITY;
		
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			((FragmentActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			density = metrics.density;
		}
		catch (Exception e) {
			Log.e(TAG, "Could not get density from display metrics", e );
		}

		return density;
	}

	private int getVerticalPadding() {
		// Ten units scaled by density, for example 20px at density 2.
		return (int)(10.0f * getScreenDensity());
	}

	private int getScaledWidth() {
		float viewAR = (float)mCCLayoutWidth / (float)mCCLayoutHeight;
		
		// When the view is proportionally narrower than the video, the frame is sized from the
		// height. For example, a 1000x800 view (ratio 1.25) with a 1.78 video gives ceil(800*1.78)
		// = 1423. Otherwise the view's width is used.
		return (viewAR < mVideoAspectRatio) ?  (int)Math.ceil((float)mCCLayoutHeight *  mVideoAspectRatio) : mCCLayoutWidth;
	}

	private int getScaledHeight() {
		return mCCLayoutHeight;
	}
	
	private int getXOffset() {
		float viewAR = (float)mCCLayoutWidth / (float)mCCLayoutHeight;
		// Centers the wider frame; with the example above, (1000-1423)/2 = -211, using integer
		// division.
		return (viewAR < mVideoAspectRatio) ? (mCCLayoutWidth - getScaledWidth()) / 2 : 0;
	}

	private int getCCRowSize() {
		// For example, a height of 800 with 20px padding on each side gives (800-40)/15 = 50.
		return (getScaledHeight() - (getVerticalPadding() * 2)) / TOTAL_CC_ROWS;
	}

	private int getCCColSize() {
		return getScaledWidth() / TOTAL_CC_COLS;
	}
}
