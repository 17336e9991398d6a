package com.att.android.uverse.widget;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Animation;

/**
 * A wipe animated drawable wraps another drawable, varying the visible
 * portion from 0% to 100%. Coded as a ClipDrawable to support varying
 * the portion of the Drawable that is visible. Also implements Runnable
 * to control the timing of the animation.
 * 
 */
public class WipeAnimatedDrawable extends ClipDrawable implements Runnable {
	public static final String TAG = "WipeAnimatedDrawable";
	
	private boolean isWipingIn = true;
	/**
	 * -1 marks that no animation is in progress. isRunning relies on this, and uptimeMillis is
	 * never negative.
	 */
	private long startTimeMillis = -1;
	private long duration;
	/**
	 * Integer division gives 16 ms.
	 */
	private int frameLength = 1000 / 60; // Default frameLength at 60 FPS
	
	private Animation.AnimationListener listener;
	
	public WipeAnimatedDrawable(Drawable d, int gravity, int orientation, int durationMillis) {
		super(d, gravity, orientation);
		setLevel(0);
		duration = durationMillis;
	}
	
	private void renderFrame(long fromStartMillis) {
		int minLevel = 0;
		int maxLevel = 10000;
		
		// If the user is wiping out, then our
		// max and min are reversed
		if(!isWipingIn) {
			minLevel = 10000;
			maxLevel = 0;
		}
		
		int newLevel = minLevel;
		if(fromStartMillis > duration) {
			newLevel = maxLevel;
		}
		else if(fromStartMillis < 0) {
			newLevel = minLevel;
		}
		else {
			// Our current level is a percentage of the level range
			double passedPct = (double)fromStartMillis / (double)duration;
			// Levels run from 0 to 10000 over the duration. With a duration of 400 and 100 ms
			// elapsed, passedPct is 0.25. Wiping in gives 2500. Wiping out gives -2500, and the
			// +10000 below turns it into 7500, which falls toward 0.
			newLevel = (int)((double)(maxLevel - minLevel) * passedPct);
			
			// If the user is wiping out, add 10000 to the new level
			// to wipe out from the other end
			if(!isWipingIn) {
				newLevel = newLevel + 10000;
			}
		}
		
		setLevel(newLevel);
		
		invalidateSelf();
	}
	
	/**
	 * Animate painting this Drawable from nothing to its full visibility
	 */
	public void wipeIn() {
		isWipingIn = true;
		startTimeMillis = SystemClock.uptimeMillis();
		onAnimationStart();
		run();
	}
	
	/**
	 * Animate wiping out this Drawable so that it is not visible
	 */
	public void wipeOut() {
		isWipingIn = false;
		startTimeMillis = SystemClock.uptimeMillis();
		onAnimationStart();
		run();
	}

	/**
	 * Schedule an update for this drawable or stop the animation if it is done
	 */
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		long fromStart = (now - startTimeMillis);
		renderFrame(fromStart);
		if(fromStart < duration) {
			// Schedule a re-draw in getFrameLength ms
			// This is how "run" keeps getting called,
			// otherwise it's a one-time call to run
			scheduleSelf(this, now + getFrameLength());
		}
		else {
			onAnimationEnd();
			startTimeMillis = -1;
		}
	}
	
	public void show() {
		isWipingIn = true;
		// Rendering at exactly duration takes the percentage branch and yields 10000, fully
		// visible.
		renderFrame(duration);
	}
	
	public void hide() {
		isWipingIn = false;
		renderFrame(duration);
	}
	
	public boolean isRunning() {
		return startTimeMillis >= 0;
	}

	/**
	 * Get the length of each frame in milliseconds
	 * @return the frame length in ms (16 @ 60 Frames per second)
	 */
	public int getFrameLength() {
		return frameLength;
	}

	/**
	 * Set the frame length in ms
	 * @param frameLength length in MS of each frame when animating
	 */
	public void setFrameLength(int frameLength) {
		this.frameLength = frameLength;
	}

	/**
	 * @param listener the listener to set
	 */
	public void setAnimationListener(Animation.AnimationListener listener) {
		this.listener = listener;
	}
	
	private void onAnimationStart() {
		if(listener != null) {
			// Listeners receive null for the Animation argument and must not dereference it.
			listener.onAnimationStart(null);
		}
	}
	
	private void onAnimationEnd() {
		if(listener != null) {
			listener.onAnimationEnd(null);
		}
	}
}
