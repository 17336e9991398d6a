/*
 * Holds the context and latest NotificationMessage needed to open SWYWNotificationActivity, and
 * records whether that activity is running. Callers set the context and message first.
 * startSWYWActivity then builds the intent and launches it only while the app is in the
 * foreground. createSWYWIntent returns null until a context is set, and cancelNotification removes
 * a posted notification by id through the system NotificationManager.
 */
package com.att.android.uverse.tablet.notification;

import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.notification.SWYWNotificationActivity;
import com.att.android.uverse.tablet.widget.BackgroundStateProvider;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class SWYWNotificationManager implements NotificationIntentParams {

	private final String TAG = getClass().getSimpleName();

	@Inject
	private BackgroundStateProvider _backgroundStateProvider;

	/**
	 * This flag is only stored and read here; callers are responsible for updating it.
	 */
	private boolean isSWYWActivityRunning;
	private Context context;
	private NotificationMessage notificationMessage;

	public boolean getIsSWYWActivityRunning() {

		return isSWYWActivityRunning;
	}

	public void setIsSWYWActivityRunning(boolean isSWYWActivityRunning) {

		this.isSWYWActivityRunning = isSWYWActivityRunning;
	}

	public void setContext(Context context) {

		this.context = context;
	}

	public void setNotificationMessage(NotificationMessage message) {
		this.notificationMessage = message;
	}

	/**
	 * When the app is in the background, nothing is launched.
	 */
	public void startSWYWActivity() {
		if (_backgroundStateProvider.isAppInForeground()) {
			Intent startSWYW = createSWYWIntent();
			if (startSWYW != null) {
				context.startActivity(startSWYW);
			}
		}
	}
	public Intent createSWYWIntent() {
		if (context == null) {
			return null;
		}
		Intent startLauncher = new Intent(context, SWYWNotificationActivity.class);
		// NEW_TASK together with CLEAR_TASK starts the activity as the root of a fresh task, which
		// also lets a non-activity context start it.
		startLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startLauncher.setAction("ACTION_LAUNCHED_FROM_NOTIFICATION");
		startLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The launcher category is added only when the provider exists and reports that the app is
		// not in the foreground.
		if (_backgroundStateProvider != null && !_backgroundStateProvider.isAppInForeground()) {
			startLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
		}

		// Without a message the intent carries no extras. The extra keys come from string
		// resources, and the URL extra is taken from refId1.
		if (notificationMessage != null) {
			startLauncher.putExtra(context.getString(R.string.swyw_notification_broadcast_receiver_id), notificationMessage.getNid());
			startLauncher.putExtra(context.getString(R.string.swyw_notification_broadcast_receiver_title), getTitle());
			startLauncher.putExtra(context.getString(R.string.swyw_notification_broadcast_receiver_text), notificationMessage.getText());
			startLauncher.putExtra(context.getString(R.string.swyw_notification_broadcast_receiver_url), notificationMessage.getRefId1());
		}
		return startLauncher;

	}

	private String getTitle() {
		return context.getString(R.string.notification_title_swyw);
	}

	/**
	 * Does nothing until a context has been set.
	 */
	public void cancelNotification(int notificationId) {
		if (context == null) {
			return;
		}
		android.app.NotificationManager notificationManager =
				(android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}
}
