/*
 * A compound button that is clickable, vertically centered and fixed at 42 density-independent
 * pixels wide.
 */
package com.att.android.uverse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

public class ToggleButton
   extends CompoundButton
{
   public ToggleButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);

      setClickable(true);
      setGravity(Gravity.CENTER_VERTICAL);

      // Density turns dp into pixels: at density 2.0 the width is 84 px, and the int cast drops
      // any fraction.
      final float scale = getResources().getDisplayMetrics().density;
      setWidth((int) (42.0f * scale));
   }
}
