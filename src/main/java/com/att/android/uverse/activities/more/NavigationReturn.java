/*
 * Task that shows a progress dialog, runs the subclass's onReturn as its background step, then
 * closes the dialog and has the owner adapter go back to its parent menu in target.
 */
package com.att.android.uverse.activities.more;

import android.app.Activity;
import android.widget.ListView;

import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.MRAAsyncTask;

public abstract class NavigationReturn extends MRAAsyncTask<Void, Void, Void>
{
	private ListView target;
	private MenuItemAdapter owner;
	private ActivityUtils u;
	public NavigationReturn(Activity owner) {
		super(owner);
		u = ActivityUtils.get(owner);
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
		u.cancelProgressDialog();
		// setOwner and setTarget must be called before execute, since both are read here.
		owner.doReturn(target);
	}
	/**
	 * Always true here; a subclass may override it to skip the return work.
	 */
	public boolean isGoingToRun() {
		return true;
	}
	public abstract void onReturn() throws Exception;
	@Override
	public Void tryInBackground(Void... arg) throws Exception {
		onReturn();
		return null;
	}
	public ListView getTarget() {
		return target;
	}
	public void setTarget(ListView target) {
		this.target = target;
	}
	public MenuItemAdapter getOwner() {
		return owner;
	}
	public void setOwner(MenuItemAdapter owner) {
		this.owner = owner;
	}
}
