package com.att.android.uverse.tablet.animation;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;

/**
 * Drives the first half of a flip. When the outgoing view's animation ends without being
 * cancelled, it posts a SwapViews that hides that view and turns the incoming one into place.
 */
public final class DisplayNextView implements Animator.AnimatorListener {
	private static final String TAG = "DisplayNextView";
	View image1;
	View image2;
	Boolean mDirection;
    long animationDuration;
	Boolean sucessfullyCompleted = true;
    
    public DisplayNextView(View imageOut, View imageIn, Boolean direction, long animationDuration) {	        
        this.image1 = imageOut;
        this.image2 = imageIn; 
        mDirection = direction;
        this.animationDuration = animationDuration; 
    }

	public void onAnimationCancel(Animator arg0) {
		image1.getMatrix().reset();
		// onAnimationEnd is still called after a cancel, so this flag makes it skip the swap. The
		// flag is never set back to true.
		sucessfullyCompleted = false;
		return;
	}

	public void onAnimationEnd(Animator arg0) {
		if (sucessfullyCompleted){
			
			image1.bringToFront();
			/**
			 * The swap is posted to run on the view's UI thread.
			 */
			SwapViews swapViewRunnable = new SwapViews(image1, image2, mDirection, animationDuration);
			//share the animation with the view through its tag, once the swap has created it
			image1.post(() -> {
				swapViewRunnable.run();
				addAnimatorToChildsTag(swapViewRunnable.animation, image1);
			});
		}
	}
	
	/**
	 * Adds the passed in animator to the list kept in the view's tag
	 * @param animator animator to be added to the view's tag
	 * @param view view whose tag holds the animators
	 */
	private void addAnimatorToChildsTag(Animator animator, View view){
		// get any animators saved to the view's tag
		Object tag = view.getTag();
		// When the view has no tag yet, a new list is started. A tag of any other type is left as
		// it is, and the animator is not recorded.
		if (tag == null){
			tag = new ArrayList<Animator>();
		}
		if (tag instanceof ArrayList<?>){
			ArrayList<Animator> animatorsList = (ArrayList<Animator>) tag;
			animatorsList.add(animator);
			// Storing the list back in the tag lets a later call append to the same list.
			view.setTag(animatorsList);
		}
	}

	public void onAnimationRepeat(Animator arg0) {
		//not used
	}

	public void onAnimationStart(Animator arg0) {
		//not used
	}
}
