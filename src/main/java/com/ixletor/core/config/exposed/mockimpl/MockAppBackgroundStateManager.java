/*
 * A foreground/background state manager whose state is set by calls instead of being sensed.
 * setAppInForeground stores the flag and calls the matching notify method. Each notify override
 * sets the flag before running the base notification, so isAppInForeground already reports the new
 * state while that notification runs.
 */
package com.ixletor.core.config.exposed.mockimpl;

import com.ixletor.core.config.exposed.appstate.ApplicationStateManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class MockAppBackgroundStateManager extends ApplicationStateManager
{
	/**
	 * Starts in background, and nothing is notified until the first setAppInForeground call.
	 */
	private boolean mIsAppInForeground = false;

	public MockAppBackgroundStateManager(
			ScheduledThreadPoolExecutor scheduledThreadPool)
	{
		super(scheduledThreadPool);
	}

	@Override
	public boolean isAppInForeground()
	{
		return mIsAppInForeground;
	}

	public void setAppInForeground(boolean inForeground)
	{
		mIsAppInForeground = inForeground;

		if (mIsAppInForeground)
		{
			notifyAppMovedToForeground();
		}
		else
		{
			notifyAppPushedToBackground();
		}
	}

	@Override
	protected void notifyAppMovedToForeground() {
		mIsAppInForeground = true;
		super.notifyAppMovedToForeground();
	}

	@Override
	protected void notifyAppPushedToBackground() {
		mIsAppInForeground = false;
		super.notifyAppPushedToBackground();
	}
}
