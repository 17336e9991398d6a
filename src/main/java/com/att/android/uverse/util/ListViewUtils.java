package com.att.android.uverse.util;

import android.widget.ListView;

public class ListViewUtils {

	//The log tag
	public final static String TAG = "ListViewUtils";
	
	/**
	 * Gets the position of top item.
	 * 
	 * @param listview The ListView to search in.
	 * @return The position of the top item.
	 */
	public static int getTopPosition(ListView listview) {

		if (null != listview) {
			// Returns -1 (ListView.INVALID_POSITION) when no row covers the top-left pixel.
			return listview.pointToPosition(0, 0);
		} else {
			return 0;
		}
	}

	/**
	 * Sets the position to the top.
	 * 
	 * @param listview The ListView
	 * @param position The position
	 */
	public static void setTopPosition(ListView listview, int position) {

		// A null list or -1 from getTopPosition does nothing.
		if (null != listview && -1 != position) {
			listview.setSelectionFromTop(position, 0);
		}
	}
}
