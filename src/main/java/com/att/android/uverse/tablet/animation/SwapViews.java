/*
 * Runnable that finishes a flip: it hides the outgoing view, shows and focuses the incoming one,
 * then turns the incoming view about its Y axis back to flat. The started animator is kept in the
 * public field so callers can reach it once run has returned.
 */
package com.att.android.uverse.tablet.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class SwapViews implements Runnable {
	public ObjectAnimator animation;
	View image1;
	View image2;
	Boolean mDirection;
    long animationDuration;
    
    public SwapViews(View imageOut, View imageIn, Boolean direction, long animationDuration) {
        this.image1 = imageOut;
        this.image2 = imageIn;
        mDirection = direction;
        this.animationDuration = animationDuration;
    }

	public void run() {

		image1.setVisibility(View.GONE);
		image2.setVisibility(View.VISIBLE);
		image2.requestFocus();

		// At 90 or -90 degrees the incoming view starts edge-on; false flips from the other side,
		// and a null direction would throw when unboxed.
		int start = 90;
		if (mDirection == false)
			start = -90;

        animation = ObjectAnimator.ofFloat(image2, "rotationY", start, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(animationDuration);
        animation.start();
	}

}
