/*
 * Work run before leaving a submenu, if isGoingToRun returns true.
 */
package com.att.android.uverse.activities.more;

public interface ReturnCallback
{
	public void onReturn() throws Exception;
	public boolean isGoingToRun();
}
