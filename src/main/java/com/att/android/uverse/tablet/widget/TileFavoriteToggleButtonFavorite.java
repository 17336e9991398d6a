/*
 * Subclass of FavoriteProgressToggleButton that adds no behaviour, only passing its constructor
 * arguments through to the superclass.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TileFavoriteToggleButtonFavorite extends FavoriteProgressToggleButton{

	public TileFavoriteToggleButtonFavorite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public TileFavoriteToggleButtonFavorite(Context context) 
	{
        super(context);
  
	}
}
