package com.att.android.uverse.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;

/**
 * An adapter that shows one entry (the selection) with a different appearance
 * than the rest.
 *
 * @param <T> Type of the items that this adapter will manage.
 */
public class FilterSelectionAdapter<T> extends ArrayAdapter<T> {
	public static final String TAG = "FilterSelectionAdapter";
	
	private static final int SELECTED = 0;
	private static final int NORMAL = 1;
	
	/**
	 * -1 matches no position, so every row uses the normal layout until setSelection is called.
	 */
	private int selection = -1;
	
	public FilterSelectionAdapter(Context context, ArrayList<T> data) {
		super(context, R.layout.jump_to_channel_island_list_item, data);
	}
	
	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
		// Forces the list to redraw so the old and new selected rows switch layouts.
		notifyDataSetChanged();
	}
	
	/**
	 * Return the view type for the given position: selected for the current
	 * selection, normal for every other position.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position == selection)
			return SELECTED;
		
		return NORMAL;
	}
	
    /**
     * Get a View that displays the data at the specified position in the data
     * set.
     *
     * @param position The position in the list of the new view to display.
     * @param convertView The View that is recycled, or null if a new one has to be inflated.
     * @param parent The ViewGroup that contains each of these list elements.
     * @return A View that depicts the data at the specified position. 
     */
	@Override
	public View getView(int position, View convertView,
			android.view.ViewGroup parent) {
		// A recycled view is reused as is; the list only hands back a view of the same view type,
		// so selected and normal layouts never get mixed.
		TextView t = (TextView) convertView;
		if(t == null)
		{
			LayoutInflater inflator = LayoutInflater.from(getContext());
			switch(getItemViewType(position)) {
				case SELECTED:
					Log.i(TAG, "inflating selected view");
					t = (TextView) inflator.inflate(R.layout.jump_to_channel_island_list_item_selected, null);
					break;
				case NORMAL:
				default:
					t = (TextView) inflator.inflate(R.layout.jump_to_channel_island_list_item, null);
					break;
			}
		}
		
		
		T data = getItem(position);
		String text = data.toString();
		if (data instanceof CategoryFilterValue) {
			CategoryFilterValue value = (CategoryFilterValue) data;
			// For a CategoryFilterValue of type 1 the genre's UI string replaces toString().
			if (value.getType() == 1) {
				text = value.getGenre().getUIString(getContext());
			}
		}

		t.setText(text);
		return t;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here SELECTED and
		// NORMAL.
		return 2;
	}
}
