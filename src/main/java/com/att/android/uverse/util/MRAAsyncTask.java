/*
 * Base for background tasks tied to an Activity; onFail passes the exception and owning activity
 * to ErrorHandler.
 */
package com.att.android.uverse.util;

import android.app.Activity;

public abstract class MRAAsyncTask <Params, Progress, Result> extends AsyncTaskWithError <Params, Progress, Result> {

	protected Activity owner;
	
	public MRAAsyncTask(Activity owner) {
		this.owner = owner;
	}

	@Override
	protected void onFail(Exception e) {
		ErrorHandler.handleException(owner, e);
	}
	
	
	}
