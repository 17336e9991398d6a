/*
 * Menu row that holds an ordered list of child rows. When clicked, it swaps the list's adapter for
 * one built from those children and sets the screen title. Each child is linked back to it through
 * setParent. find searches the tree depth-first by title resource. An optional ReturnCallback lets
 * MenuItemAdapter run work before going back to the parent.
 */
package com.att.android.uverse.activities.more;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ViewUtils;

import java.util.ArrayList;

public class NavigableMenuItem extends MenuItem
{
	private ArrayList<MenuItem> children = new ArrayList<MenuItem>();
	public String title;
	private String titleBarString;
	private TextView titleTextView;
	private ReturnCallback navReturn;
	public static final long serialVersionUID = 1L;
	
	public NavigableMenuItem(Context c, int titleId) {
		this(c, titleId, null);
	}
	
	public NavigableMenuItem(Context c, int titleId, Integer titleBarId) {
		super(c, titleId);
		title = c.getResources().getString(titleId);
		if(titleBarId != null) {
			titleBarString = c.getResources().getString(titleBarId);
		}
		else
			titleBarString = null;
		// c must be an Activity whose layout holds the title TextView; this lookup runs once, at
		// construction.
		Activity ownerActivity = (Activity)c;
		titleTextView = (TextView) ownerActivity.findViewById(R.id.titleText);
	}
	
	@Override
	public String toString() {
		return title;
	}
	public ArrayList<MenuItem> getChildren() {
		return children;
	}
	/**
	 * Null children are ignored; returns this so calls can be chained.
	 */
	public NavigableMenuItem add(MenuItem in) {
		if(in != null) {
			children.add(in);
			in.setParent(this);
		}
		return this;
	}
	
	/**
	 * Checks itself, then each child in order, going into a submenu before the next sibling;
	 * returns the first match, or null.
	 */
	public MenuItem find(int titleId) {
		if(getTitleId() == titleId) {
			return this;
		}
		else {
			for(MenuItem child : getChildren()) {
				if(child.getTitleId() == titleId) {
					return child;
				}
				else if(child instanceof NavigableMenuItem) {
					MenuItem grandchild = ((NavigableMenuItem)child).find(titleId);
					if(grandchild != null) {
						return grandchild;
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean onItemClick(ListView list, MenuItemAdapter adapter, View view) {
		// Rebuilds only when the base class did not handle the click. The title bar shows
		// titleBarString if one was given, else title.
		if(!super.onItemClick(list, adapter, view)) {
			list.setAdapter(adapter.rebuild(this));
			String s = (titleBarString == null ? title : titleBarString);
			titleTextView.setText(s);
		}
		return true;
	}
	@Override
	public View getView(View convertView, ViewGroup parent) {
	    final View view = super.getView(convertView, parent);
	    final View moreArrow = ViewUtils.findTaggedViewById(view, R.id.menu_item_moreArrowImageView);
	    if(moreArrow != null) {
	        moreArrow.setVisibility(View.VISIBLE);
	    }
	    
	    return view;
	}
	@Override
	public boolean isGrouped() {
		return true;
	}
	public ReturnCallback getReturn() {
		return navReturn;
	}
	/**
	 * Returns this so it can be chained with add.
	 */
	public NavigableMenuItem setReturn(ReturnCallback navReturn) {
		this.navReturn = navReturn;
		return this;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public TextView getTitleTextView() {
		return titleTextView;
	}
	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}
}
