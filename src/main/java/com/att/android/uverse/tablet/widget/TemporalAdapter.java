/*
 * Contract for an adapter over TimeSpan items: it returns the items and views for a given span,
 * and reports its overall start time and duration.
 */
package com.att.android.uverse.tablet.widget;

import android.util.Pair;
import android.view.View;

import com.att.android.uverse.TimeSpan;

import java.util.ArrayList;
import java.util.LinkedList;

public interface TemporalAdapter<T extends TimeSpan> {

	public ArrayList<T> getItemsForSpan(TimeSpan span);

	public ArrayList<Pair<T, View>> getViewsForSpan(TimeSpan span, ArrayList<Pair<T, View>> views, LinkedList<View> recycledViews);

	public long getStartTime();

	public long getDuration();

}
