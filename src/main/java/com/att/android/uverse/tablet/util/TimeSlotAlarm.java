/*
 * Sends a broadcast at each half-hour slot while at least one receiver is registered. The first
 * addReceiver sets the repeating alarm, and removing the last receiver cancels it. setShouldReload
 * makes the next addReceiver also send one broadcast at once.
 */
package com.att.android.uverse.tablet.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.att.android.uverse.util.TimeUtils;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashSet;

@Singleton
public class TimeSlotAlarm {
	/**
	 * Has no initializer here. It is read only after the static block has passed the class to
	 * ServiceUtils.populateConstants.
	 */
	@ServiceConstant
    public static String ACTION_TIME_SLOT_ALARM;
	
	/**
	 * In seconds, matching getCurrentTimeSeconds: 30 * 60 = 1800.
	 */
	private static int THIRTY_MINUTES = 30 * 60;
	
	static {
	    ServiceUtils.populateConstants(TimeSlotAlarm.class);
	}
	
	private UtilityContext context;
	
	private HashSet<BroadcastReceiver> receivers = new HashSet<BroadcastReceiver>();
	
	private boolean shouldReload;
	
	@Inject
	public TimeSlotAlarm(UtilityContext context) {
		this.context = context;
	}
	
	public void addReceiver(BroadcastReceiver receiver) {
		if (receivers.contains(receiver)) {
			return;
		}
		
		if (receivers.size() == 0) {
			registerAlarm();
		}
		
		IntentFilter filter = new IntentFilter(ACTION_TIME_SLOT_ALARM);
		context.registerReceiver(receiver, filter);
		receivers.add(receiver);
		
		// Sent after registering, so the new receiver is among those reached. Clearing the flag
		// means only one such broadcast goes out.
		if (shouldReload) {
			Intent intent = new Intent(ACTION_TIME_SLOT_ALARM);
			context.sendBroadcast(intent);
			shouldReload = false;
		}
	}
	
	public void removeReceiver(BroadcastReceiver receiver) {
		if (!receivers.contains(receiver)) {
			return;
		}
		
		context.unregisterReceiver(receiver);
		receivers.remove(receiver);
		
		if (receivers.size() == 0) {
			unregisterAlarm();
		}
	}
	
	public void setShouldReload(boolean shouldReload) {
		this.shouldReload = shouldReload;
	}
	
	/**
	 * Uses the same request code and action each time, so cancel matches the PendingIntent given
	 * to setRepeating.
	 */
	private PendingIntent getAlarmIntent() {
		return PendingIntent.getBroadcast(context, 0, new Intent(ACTION_TIME_SLOT_ALARM), 0);
	}
	
	private void registerAlarm() {
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	// first fire 30 seconds after the start of the next half-hour slot
    	long firstFire = TimeUtils.containingTimeSlot(TimeUtils.getCurrentTimeSeconds(), THIRTY_MINUTES)
    			+ THIRTY_MINUTES + 30L;
    	// If containingTimeSlot returns 3600, firstFire is 3600 + 1800 + 30 = 5430 s, passed as
    	// 5,430,000 ms. RTC does not wake a sleeping device.
    	alarmManager.setRepeating(AlarmManager.RTC, firstFire * 1000L, AlarmManager.INTERVAL_HALF_HOUR, getAlarmIntent());
	}
	
	private void unregisterAlarm() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	alarmManager.cancel(getAlarmIntent());
	}

}
