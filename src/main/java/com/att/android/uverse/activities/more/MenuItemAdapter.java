package com.att.android.uverse.activities.more;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.MRAAsyncTask;

/**
 * this is an adapter for a list that is managed hierarchically.  The user can
 *   navigate through how ever many nested levels that you specify, and return
 *   to the parent section, back to the root menu.
 * 
 *   MenuItem - contains the data that goes into the list, and a means to 
 *     access and return the view that exists for this interface.
 *   NavigableMenuItem - contains an ordered list of MenuItems.  When a menu item
 *     is selected that is a NavigableMenuItem, the list is rebuilt with that item
 *     as its root.
 *   MenuItemAdapter - merges the MenuItems of the current root with the 
 *     list and returns the view of each item.
 */
public class MenuItemAdapter extends ArrayAdapter<MenuItem>
{
	private ListPosition[] positions;
	private Activity activity;
	private NavigableMenuItem root;
	
	/**
	 * Needs an Activity as c, since it is cast for the return task. The list shows the children of
	 * root as they are now. Items added to root later appear only after rebuild.
	 */
	public MenuItemAdapter(Context c, NavigableMenuItem root)
	{
		super(c, R.layout.menu_item_adapter_item, R.id.menu_item_label, 
			root.getChildren().toArray(new MenuItem[root.getChildren().size()]));
		activity = (Activity)c;
		this.root = root;
		rebuildPositions();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = getItem(position);
		View v = item.getView(convertView, parent);
		if(item.isGrouped()) {
			int res = R.drawable.dark_blue_setting_background_whole;
			// Positions are worked out once, in the constructor, in getItem order. An ONLY item
			// keeps the "whole" background set above.
			switch(positions[position]) {
				case FIRST:
					res = R.drawable.dark_blue_setting_background_header;
					break;
				case MIDDLE:
					res = R.drawable.dark_blue_setting_background_middle;
					break;
				case LAST:
					res = R.drawable.dark_blue_setting_background_footer;
					break;
			}
		    v.setBackgroundResource(res);
		}
		return v;
	}
	/**
	 * Returns a new adapter and leaves this one unchanged. The caller must set the result on the
	 * ListView.
	 */
	public MenuItemAdapter rebuild(NavigableMenuItem root) {
		return new MenuItemAdapter(getContext(), root);
	}
	/**
	 * A run of grouped rows ends where the neighbour is missing or not grouped. The item's own
	 * grouping is not checked. Example with grouped A, grouped B, heading H, grouped C: FIRST,
	 * LAST, MIDDLE (not used, since H is not grouped), ONLY.
	 */
	private void rebuildPositions() {
		positions = new ListPosition[getCount()];
		for(int i = 0; i < positions.length; i ++) {
			MenuItem nextItem = null;
			MenuItem prevItem = null;
			
			if(i + 1 < positions.length) nextItem = getItem(i + 1);
			if(i - 1 >= 0) prevItem = getItem(i - 1);
			
			boolean groupEnd = ((nextItem == null || !nextItem.isGrouped()) ? true : false);
			boolean groupBeg = ((prevItem == null || !prevItem.isGrouped()) ? true : false);
			
			if(groupEnd && groupBeg) {
				positions[i] = ListPosition.ONLY;
			} 
			else if(groupBeg) {
				positions[i] = ListPosition.FIRST;
			}
			else if(groupEnd) {
				positions[i] = ListPosition.LAST;
			}
			else {
				positions[i] = ListPosition.MIDDLE;
			}
		}
	}
	public NavigableMenuItem getRoot() {
		return root;
	}
	/**
	 * Returns false at the top level, where there is no parent, so the caller can handle back
	 * itself. The title is changed before any callback runs.
	 */
	public boolean startReturn(ListView target) {
		NavigableMenuItem root = getRoot();
		if(root != null && root.getParent() != null) {
			//update the title
			root.getTitleTextView().setText(((NavigableMenuItem)root.getParent()).getTitle());
			//run the return callback in the background first if it wants to run
			ReturnCallback returner = root.getReturn();
    		// With no callback, or one that declines, the parent list is shown at once.
    		if(returner == null || !returner.isGoingToRun()) {			
    			doReturn(target);
			} 
			else {
				// Otherwise the callback runs in the task under a progress dialog, and the parent
				// is shown only in onFinish.
				NavigationReturn navi = new NavigationReturn(activity, returner);
				navi.setOwner(this);
				navi.setTarget(target);
				navi.execute();
			}
    		return true;
		}
		return false;
	}
	public void doReturn(ListView target) {
		NavigableMenuItem root = getRoot();
		if(root != null && root.getParent() != null) {
			target.setAdapter(rebuild((NavigableMenuItem)root.getParent()));
		}
	}
	
	/**
	 * setOwner and setTarget must be called before execute, because onFinish uses both.
	 */
	private class NavigationReturn extends MRAAsyncTask<Void, Void, Void>
	{
		private ListView target;
		private MenuItemAdapter owner;
		private ReturnCallback callback;
		private ActivityUtils u;
		public NavigationReturn(Activity owner, ReturnCallback callback) {
			super(owner);
			this.callback = callback;
			this.u = ActivityUtils.get(owner);
		}
		@Override
		public void onPreExecute() {
			u.getProgressDialog("Saving changes...").show();
		}
		@Override
		public void onSucceed(Void result) {
		}
		@Override
		public void onFinish() {
			// The dialog is closed before the adapter is swapped.
			u.cancelProgressDialog();
			owner.doReturn(target);
		}
		public void onReturn() throws Exception {
			callback.onReturn();
		}
		@Override
		public Void tryInBackground(Void... arg) throws Exception {
			onReturn();
			return null;
		}
		public void setTarget(ListView target) {
			this.target = target;
		}
		public void setOwner(MenuItemAdapter owner) {
			this.owner = owner;
		}
		
	}	
}
