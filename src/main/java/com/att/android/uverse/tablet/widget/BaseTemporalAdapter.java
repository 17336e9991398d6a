package com.att.android.uverse.tablet.widget;

import android.util.Pair;
import android.view.View;

import com.att.android.uverse.TimeSpan;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * This provides a partial implementation of the TemporalAdapter interface
 * that reuses previously created views where possible.
 * 
 * Subclasses supply the items for a time span through getItemsForSpan and
 * the view for a single item through getViewForTimeSpan.
 */
public abstract class BaseTemporalAdapter<T extends TimeSpan> implements
		TemporalAdapter<T> {

	private long startTime;
	private long duration;
	
	@Override
	public long getStartTime() {
		return startTime;
	}
	
	@Override
	public long getDuration() {
		return duration;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	@Override
	public ArrayList<Pair<T, View>> getViewsForSpan(TimeSpan requestedTimeSpan,
			ArrayList<Pair<T, View>> priorViews, LinkedList<View> unusedViews) {
		// Result is a list in increasing offset order of views that match the layout
		ArrayList<Pair<T, View>> viewsForCurrentLayout = new ArrayList<Pair<T, View>>();
		
		// Get the items and views that match those items
		// This is also ordered in terms of ascending time from requested start.
		ArrayList<T> itemsForTimespan = getItemsForSpan(requestedTimeSpan);
		
		// Merge walk over two lists that must both be sorted by ascending start time. Every branch
		// advances at least one index, so the loop ends.
		int newItemIndex = 0;
		int oldViewIndex = 0;
		
		//Do as much matching of up old elements and new items as possible.
		while (newItemIndex < itemsForTimespan.size() && 
				oldViewIndex < priorViews.size()) {
			
			TimeSpan newItemSpan = (TimeSpan) itemsForTimespan.get(newItemIndex);
			Pair<T, View> oldViewElem = (Pair<T, View>) priorViews.get(oldViewIndex);
			TimeSpan oldItemSpan = oldViewElem.first;
			
			// Same start and same end: the old pair is reused as is, with no rebinding.
			if (newItemSpan.getStart() == oldItemSpan.getStart() &&
					newItemSpan.getEnd() == oldItemSpan.getEnd()) {
				//In this case the items match and we can put the item at the index directly 
				viewsForCurrentLayout.add(oldViewElem);
				newItemIndex++;
				oldViewIndex++;
			} else if (newItemSpan.getStart() == oldItemSpan.getStart()) {
				
				//Same start but a different end: rebind the old view to the new item
				//and move on to the next element in the two lists.
				viewsForCurrentLayout.add(createView((T)newItemSpan, oldViewElem.second));
				newItemIndex++;
				oldViewIndex++;
			} else if (newItemSpan.getStart() < oldItemSpan.getStart()) {
				//This is when the old view is to the right of the new item;
				//take a view from the unused pool for the new item.
				viewsForCurrentLayout.add(createView((T)newItemSpan, unusedViews.poll()));
				// poll() returns null when the pool is empty, so getViewForTimeSpan must accept a
				// null convertView and create a view.
				newItemIndex++;
			} else if (newItemSpan.getStart() > oldItemSpan.getStart()) {
				//We've got an item to the left of the new view that's not reused
				//it can be used for another element elsewhere.
				unusedViews.push(oldViewElem.second);
				oldViewIndex++;
			}
		}
		
		//If we ran out of old elements but still have some new ones.
		while (newItemIndex < itemsForTimespan.size()) {
			// Views for the remaining new items come from the pool, or are null if the pool is
			// empty.
			viewsForCurrentLayout.add(createView(itemsForTimespan.get(newItemIndex), unusedViews.poll()));
			newItemIndex++;
		}
		
		//If there are still old elements to the right of the evaluated data that we won't need
		//anymore we can move all those back to the unused stack.
		while (oldViewIndex < priorViews.size()) {
			// Old views past the last new item go back to the pool for later calls.
			unusedViews.push(priorViews.get(oldViewIndex).second);
			oldViewIndex++;
		}
		
		return viewsForCurrentLayout;
	}
	
	private Pair<T,View> createView(T item, View v) {
		return Pair.create(item, getViewForTimeSpan(item, v));
	}

	@Override
	public abstract ArrayList<T> getItemsForSpan(TimeSpan timespan);
	public abstract View getViewForTimeSpan(T timeSpan, View convertView);

}
