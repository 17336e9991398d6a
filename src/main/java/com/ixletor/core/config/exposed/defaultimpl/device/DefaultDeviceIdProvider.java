/*
 * Supplies a device id that stays the same across calls and app restarts. The first getDeviceId
 * call on an instance resolves the id in this order: a value saved in private shared preferences,
 * else the platform ANDROID_ID, else a random UUID. Any newly chosen value is saved so that later
 * runs reuse it. The result is cached in mId for the life of the instance, so the lookup runs once
 * per instance.
 */
package com.ixletor.core.config.exposed.defaultimpl.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.ixletor.core.config.exposed.device.DeviceIdProvider;

import java.util.UUID;

public class DefaultDeviceIdProvider implements DeviceIdProvider
{

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	private String mId;

	public DefaultDeviceIdProvider()
	{
		mId = null;
	}

	@Override
	public String getDeviceId(Context context)
	{
		String deviceId;
		if (mId == null)
		{
			initializeDeviceId(context);
		}
		deviceId = mId;
		return deviceId;
	}

	public String getAndroidId(Context context)
	{
		String androidId = null;
		// Any failure while reading the setting yields null, which makes the caller fall back to a
		// random UUID.
		try
		{
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId != null)
			{
				// This one specific value is discarded, so the caller falls through to a random id
				// instead.
				if ("9774d56d682e549c".equals(androidId)) //this is the known bug value on some devices
				{
					androidId = null;
				}
			}
		}
		catch(Exception e)
		{
			//ignore
		}
		return androidId;
	}

	private String getStoredDeviceId(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		return prefs.getString(PREFS_DEVICE_ID, null);
	}

	private void saveDeviceId(Context context, String deviceId)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		prefs.edit().putString(PREFS_DEVICE_ID, deviceId).apply();
	}

	private void initializeDeviceId(Context context)
	{
		if (mId == null)
		{

			String savedDeviceId = getStoredDeviceId(context);
			if (savedDeviceId != null)
			{
				mId = savedDeviceId;
			}
			else
			{
				String androidId = getAndroidId(context);
				if (androidId != null)
				{
					// An empty ANDROID_ID is not used; mId stays null, and a UUID is generated
					// below.
					if (androidId.length() > 0)
					{
						mId = androidId;
					}
				}
				if (mId == null)
				{
					mId = UUID.randomUUID().toString();
				}
				// apply() writes asynchronously, but mId is already set, so this call's result
				// does not wait for the write.
				saveDeviceId(context, mId);
			}
		}

		//If running on the emulator and the device id is all 0's, use a fixed non-zero device id.
		if(Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("vbox86"))
		{
			// Runs only on emulator hardware, and the loop stops at the first character that is
			// not '0'. A replacement made here is kept only in mId and is not written to
			// preferences.
			boolean deviceIdHasAllZeros = true;
			for(int index = 0; index < mId.length() && deviceIdHasAllZeros; ++index)
			{
				char nextCharacter = mId.charAt(index);
				if(nextCharacter != '0')
				{
					deviceIdHasAllZeros = false;
				}
			}

			if(deviceIdHasAllZeros)
			{
				mId = "1234567890";
			}
		}
	}

}
