/*
 * A toggle button that shows the all-filter selector drawable; only the two-argument constructor
 * sets that drawable, while the context-only one passes null attributes.
 */
package com.att.android.uverse.views;

import android.content.Context;
import android.util.AttributeSet;

import com.att.android.uverse.R;

public class AllFilterButton
   extends ToggleButton
{
   public AllFilterButton(Context context)
   {
      super(context, null);
   }

   public AllFilterButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      setButtonDrawable(R.drawable.selector_all_filter_button);
   }
}
