/*
 * A toggle button drawn with the favorites-filter selector; the drawable is set only by the
 * two-argument constructor, while the context-only one forwards null attributes.
 */
package com.att.android.uverse.views;

import android.content.Context;
import android.util.AttributeSet;

import com.att.android.uverse.R;

public class FavoritesFilterButton
   extends ToggleButton
{
   public FavoritesFilterButton(Context context)
   {
      super(context, null);
   }

   public FavoritesFilterButton(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      setButtonDrawable(R.drawable.selector_favorites_filter_button);
   }
}
