/*
 * Crossfades two views: topView fades in from transparent while bottomView fades out, and
 * bottomView is set to GONE once its animation ends. Extending the platform AnimationUtils keeps
 * that class's static helpers reachable through this name.
 */
package com.att.android.uverse.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationUtils extends android.view.animation.AnimationUtils {

    public static void crossfade(final View topView, final View bottomView, int duration) {
        // A null view makes the call a no-op, as does a finished crossfade, e.g. top VISIBLE with
        // bottom GONE.
        if (topView == null || bottomView == null) {
            return;
        }

        if (topView.getVisibility() == View.VISIBLE && bottomView.getVisibility() == View.GONE) {
            return;
        }

        // Alpha is zeroed before the view is made visible so it never appears at full opacity
        // first.
        topView.setAlpha(0f);
        topView.setVisibility(View.VISIBLE);

        // Clears any listener left on this view's animator so an earlier end callback cannot hide
        // it.
        topView.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null);

        bottomView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE rather than INVISIBLE removes it from layout and matches the
                        // early-exit check above.
                        bottomView.setVisibility(View.GONE);
                    }
                });
    }
}
