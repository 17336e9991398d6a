/*
 * Classifies the running Android device as a media console, tablet or phone, and maps that class
 * to a fixed name string. getDeviceClass checks the UI mode first and the screen size second, and
 * falls back to phone; getDeviceClassName builds on its result. getDeviceModelName joins the build
 * manufacturer and model. No state is kept between calls, so each call queries the system again.
 */
package com.ixletor.core.config.exposed.defaultimpl.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

public class DefaultDeviceClassProvider implements DeviceClassProvider
{

	/**
	 * Device Name constants.
	 */
	public static final String DEVICE_NAME_PHONE = "androidmobile";
	public static final String DEVICE_NAME_TABLET = "androidtablet";
	public static final String DEVICE_NAME_MEDIA_CONSOLE = "androidmediaconsole";
	public static final String DEVICE_NAME_UNKNOWN = "unknown";

	/**
	 * Smallest screen width, in density-independent pixels, that a large-layout screen must reach
	 * to count as a tablet.
	 */
	private static final float LANDSCAPE_MINIMUM_WIDTH = 552.0F;

	@Override
	public IDeviceInfo.DeviceClass getDeviceClass(Context context)
	{
		IDeviceInfo.DeviceClass deviceClass = null;

		// The TV check comes first, so a television with a large screen is reported as
		// MediaConsole, not Tablet.
		if(isMediaConsoleDevice(context))
		{
			deviceClass = IDeviceInfo.DeviceClass.MediaConsole;
		}
		else if(isTablet(context))
		{
			deviceClass = IDeviceInfo.DeviceClass.Tablet;
		}
		else
		{
			deviceClass = IDeviceInfo.DeviceClass.Phone;
		}
		return deviceClass;
	}

	@Override
	public String getDeviceClassName(Context context)
	{
		IDeviceInfo.DeviceClass deviceClass = getDeviceClass(context);
		String deviceClassName = DEVICE_NAME_UNKNOWN;

		switch(deviceClass)
		{
			case Phone:
				deviceClassName = DEVICE_NAME_PHONE;
				break;
			case Tablet:
				deviceClassName = DEVICE_NAME_TABLET;
				break;
			case MediaConsole:
				deviceClassName = DEVICE_NAME_MEDIA_CONSOLE;
				break;
		}
		return deviceClassName;
	}

	@Override
	public String getDeviceModelName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker when the model already begins with it: manufacturer "Acme"
		// with model "Acme X1" gives "Acme X1", and model "X1" gives "Acme X1". The match is
		// case-sensitive.
		if (model.startsWith(manufacturer))
		{
			return model;
		}
		else
		{
			return manufacturer + " " + model;
		}
	}

	public boolean isPhone(Context context)
	{
		int phoneType = SystemServiceUtils.getTelephonyManager(context).getPhoneType();
		// Any phone type other than none, such as GSM or CDMA, counts as phone hardware.
		return (phoneType != TelephonyManager.PHONE_TYPE_NONE);
	}

	public boolean isMediaConsoleDevice(Context context)
	{
		UiModeManager uiModeManager = SystemServiceUtils.getUiModeManager(context);
	    return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

    public boolean isTablet(Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Converts the shorter pixel side to dp, so the result does not depend on orientation:
        // 1200x1920 px at density 2.0 gives 600, which passes the 552 threshold.
        float smallestWidth = (float) Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // The size bits are ordered, so >= LARGE accepts both large and xlarge layouts, and the
        // width test must pass as well.
        return ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                && smallestWidth >= LANDSCAPE_MINIMUM_WIDTH);
    }

}
