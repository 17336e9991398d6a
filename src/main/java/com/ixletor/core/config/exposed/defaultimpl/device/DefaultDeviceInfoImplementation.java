/*
 * Implements IDeviceInfo for Android by delegating to pluggable providers and by querying system
 * services on each call. The device id, device class and model name come from providers that
 * default to DefaultDeviceIdProvider and DefaultDeviceClassProvider. The security and DRM id
 * providers start as null and must be set through their setters. SIM, carrier and phone-number
 * methods read the TelephonyManager and return null or an Unknown state when the SIM is not ready
 * or a value is absent. The battery level comes from the sticky battery broadcast, and emulator
 * detection from HardwareInfo short-circuits the security and trusted-time checks.
 */
package com.ixletor.core.config.exposed.defaultimpl.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.DeviceIdProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DrmDeviceIdProvider;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

public class DefaultDeviceInfoImplementation implements IDeviceInfo
{

	/**
	 * The SIM operator string holds a three-digit country code followed by the network code; five
	 * characters is the shortest string the split accepts.
	 */
	private static final int SIM_OPERATOR_MCC_LENGTH = 3;
	private static final int SIM_OPERATOR_CODE_MIN_LENGTH = 5;

	private final Context mContext;;
	private DeviceIdProvider mDefaultDeviceIdProvider;
	private DeviceClassProvider mDeviceClassProvider;
	private DeviceSecurityProvider mDeviceSecurityProvider; // defaulted to null.
	private DrmDeviceIdProvider mDrmDeviceIdProvider;
	private HardwareInfo mHardwareInfo;

	public DefaultDeviceInfoImplementation(Context context)
	{
		mContext = context;
		mDefaultDeviceIdProvider = new DefaultDeviceIdProvider();
		mDeviceClassProvider = new DefaultDeviceClassProvider();
		// Until setDeviceSecurityProvider is called, the security and trusted-time checks throw on
		// real hardware.
		mDeviceSecurityProvider = null;
		mDrmDeviceIdProvider = null;
		mHardwareInfo = new HardwareInfo(mContext);
	}

	@Override
	public String getUniqueID()
	{
		// The default provider caches its id per instance, so swapping providers through
		// setDeviceIdProvider drops that cache. A new default provider still reads the same saved
		// preference.
		return mDefaultDeviceIdProvider.getDeviceId(mContext);
	}

	@Override
	public DeviceClass getDeviceClass()
	{
		return mDeviceClassProvider.getDeviceClass(mContext);
	}

	@Override
	public String getDeviceClassName()
	{
		return mDeviceClassProvider.getDeviceClassName(mContext);
	}

	@Override
	public String getPlatformId()
	{
		return "android";
	}

	@Override
	public boolean hasMobilePhoneHardware()
	{
		return SystemServiceUtils.getTelephonyManager(mContext).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	@Override
	public String getMobileCountryCode()
	{
		String slimOperatorName = getSimOperatorName();
		String mcc = null;
		if (slimOperatorName != null)
		{
			// Example: operator "310260" gives MCC "310"; a string shorter than five characters
			// yields null.
			if (slimOperatorName.length() >= SIM_OPERATOR_CODE_MIN_LENGTH) // need 5 characters at least
			{
				mcc = slimOperatorName.subSequence(0, SIM_OPERATOR_MCC_LENGTH).toString();
			}
		}
		return mcc;
	}

	@Override
	public String getMobileNetworkCode()
	{
		String mobileNetworkCode = null;
		String simOperatorName = getSimOperatorName();
		if (simOperatorName != null && simOperatorName.length() >= SIM_OPERATOR_CODE_MIN_LENGTH) // need 5 characters
																									// at least
		{
			// Everything after the three-digit country code is the network code, so "310260" gives
			// "260" and "31015" gives "15".
			mobileNetworkCode = simOperatorName.subSequence(SIM_OPERATOR_MCC_LENGTH, simOperatorName.length())
					.toString();
		}
		return mobileNetworkCode;
	}

	@Override
	public String getMobileCarrierCountryCode()
	{
		String mobileCarrierCountryCode = null;
		TelephonyManager telMan = SystemServiceUtils.getTelephonyManager(mContext);

		// The ISO code is read only when the SIM is ready. It is upper-cased with Locale.ROOT so
		// the result does not depend on the user's locale; for example, "us" becomes "US".
		if (telMan != null && telMan.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			mobileCarrierCountryCode = telMan.getSimCountryIso();
			if (mobileCarrierCountryCode != null)
			{
				mobileCarrierCountryCode = mobileCarrierCountryCode.toUpperCase(Locale.ROOT);
			}
		}

		return mobileCarrierCountryCode;
	}

	@Override
	public String getMobileCarrierName()
	{
		String carrierName = null;
		TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);
		if (telephonyManager != null)
		{
			carrierName = telephonyManager.getNetworkOperatorName();
			if (carrierName != null)
			{
				// An empty operator name is reported as null, the same as the case with no
				// telephony service.
				if (carrierName.equals(""))
				{
					carrierName = null;
				}
			}
		}
		return carrierName;
	}

	@Override
	public String getMobilePhoneNumber()
	{
		String phoneNumber = null;
		TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);
		if (telephonyManager != null)
		{
			try
			{
				phoneNumber = telephonyManager.getLine1Number();
			}
			catch (SecurityException e)
			{
			    //ignore this exception, no phoneNumber will be set which will be smart phone/tablet behavior.
			}
		}
		return phoneNumber;
	}

	@Override
	public SimCardState getSimCardState()
	{
		// Media consoles get NotSupported without any telephony query; the device class comes from
		// the configured class provider.
		if(getDeviceClass() == DeviceClass.MediaConsole)
		{
			return SimCardState.NotSupported;
		}

		// Because the state starts as UNKNOWN, a missing TelephonyManager maps to
		// SimCardState.Unknown through the default branch.
		int simState = TelephonyManager.SIM_STATE_UNKNOWN;

		TelephonyManager telMan = SystemServiceUtils.getTelephonyManager(mContext);

		if (telMan != null)
		{
			simState = telMan.getSimState();
		}

		SimCardState state = SimCardState.Unknown;
		switch (simState)
		{
		case TelephonyManager.SIM_STATE_ABSENT:
			state = SimCardState.Unavailable;
			break;
		// Network, PIN and PUK locks all collapse into Locked.
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			state = SimCardState.Locked;
			break;
		case TelephonyManager.SIM_STATE_READY:
			state = SimCardState.Available;
			break;
		default:
			state = SimCardState.Unknown;
		}
		return state;
	}

	@Override
	public int getBatteryPercent()
	{
		// Read the sticky battery broadcast without registering a receiver.
		Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// With no sticky battery broadcast the level cannot be read, and this is reported as -1.
		if (batteryIntent == null)
		{
			return -1;
		}

		// A missing EXTRA_PRESENT is treated as present, so only an explicit false gives -3.
		boolean isPresent = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);

		if (!isPresent)
		{
			return -3;
		}

		int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		if (temp != -1 && scale != -1)
		{
			// Float division keeps the fraction before scaling: level 7 on scale 8 gives 0.875 *
			// 100 = 87.5, truncated to 87, and level 45 on scale 100 gives 45.
			return (int) (((1.0f * temp) / (1.0f * scale)) * 100); // show 0-100% added precision for division
		}

		// A missing level or scale extra also gives -1.
		return -1;
	}

	@Override
	public String getUniqueDrmDeviceIdForPlugin(String drmPluginUuid)
	{
		// With no DRM provider, or with one that returns null for this plugin, the general unique
		// id is used instead.
		if (mDrmDeviceIdProvider == null)
		{
			return getUniqueID();
		}

		String drmDeviceId = mDrmDeviceIdProvider.getUniqueDrmDeviceIdForPlugin(mContext, drmPluginUuid);
		if (drmDeviceId == null)
		{
			return getUniqueID();
		}

		return drmDeviceId;
	}

	@Override
	public DeviceSecurityResults getDeviceSecurityResults()
	{
		//if the device is an emulator, just say security is ok.
		if(mHardwareInfo.isEmulator())
		{
			// On emulators, security is reported as passing without consulting any provider, so
			// this works even when no provider is set.
			return new DeviceSecurityResults(true, null, null);
		}
		else if(mDeviceSecurityProvider == null)
		{
			// On real hardware a security provider is required; callers must set one first or
			// handle this exception.
			throw new UnsupportedOperationException("Checked for is secure is not supported with out device info provided");
		}
		return mDeviceSecurityProvider.getDeviceSecurityResults(mContext);
	}

	@Override
	public boolean isTimeTrusted()
	{
		//if the device is an emulator, just say time is trusted.
		if(mHardwareInfo.isEmulator())
		{
			return true;
		}
		else if( mDeviceSecurityProvider == null)
		{
			// Follows the same rule as getDeviceSecurityResults: real hardware needs a security
			// provider.
			throw new UnsupportedOperationException("Checked for is time trusted is not supported with out device info provided");
		}
		return mDeviceSecurityProvider.isTimeTrusted(mContext);
	}

	@Override
	public void setDeviceIdProvider(DeviceIdProvider defaultDeviceIdProvider)
	{
		// Null restores a fresh default provider instead of leaving the field empty, so
		// getUniqueID keeps working.
		if(defaultDeviceIdProvider == null)
		{
			mDefaultDeviceIdProvider = new DefaultDeviceIdProvider();
		}
		else
		{
			mDefaultDeviceIdProvider = defaultDeviceIdProvider;
		}
	}

	@Override
	public DeviceIdProvider getDeviceIdProvider()
	{
		return mDefaultDeviceIdProvider;
	}

	@Override
	public void setDeviceClassProvider(DeviceClassProvider mDeviceClassProvider)
	{
		this.mDeviceClassProvider = mDeviceClassProvider;
	}

	@Override
	public DeviceClassProvider getDeviceClassProvider()
	{
		return mDeviceClassProvider;
	}

	@Override
	public void setDeviceSecurityProvider(DeviceSecurityProvider mDeviceSecurityProvider)
	{
		this.mDeviceSecurityProvider = mDeviceSecurityProvider;
	}

	@Override
	public DeviceSecurityProvider getDeviceSecurityProvider()
	{
		return mDeviceSecurityProvider;
	}

	@Override
	public void setDrmDeviceIdProvider(DrmDeviceIdProvider drmDeviceIdProvider)
	{
		mDrmDeviceIdProvider = drmDeviceIdProvider;
	}

	@Override
	public DrmDeviceIdProvider getDrmDeviceIdProvider()
	{
		return mDrmDeviceIdProvider;
	}

	private String getSimOperatorName()
	{
		String simOperatorName = null;
		TelephonyManager telephonyManager = SystemServiceUtils.getTelephonyManager(mContext);
		// Returns null unless the SIM is ready; both the country-code and network-code methods
		// depend on this.
		if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			simOperatorName = telephonyManager.getSimOperator();
		}
		return simOperatorName;
	}

	@Override
	public HardwareInfo getHardwareInfo()
	{
		return mHardwareInfo;
	}

	@Override
	public String getDeviceModelName()
	{
		// Model-name formatting belongs to the class provider, so a custom provider can change it.
		return mDeviceClassProvider.getDeviceModelName();
	}

}
