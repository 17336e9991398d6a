/*
 * Answers device queries with fixed values, plus a few fields that setters can change. The default
 * class and security providers are anonymous classes that read this object's deviceClass and
 * deviceSecurityResults fields, so setDeviceClass changes both getDeviceClass and the provider's
 * answer. getDeviceClassName and getUniqueDrmDeviceIdForPlugin go through whichever provider is
 * installed, passing a null Context. getDeviceClass, isTimeTrusted and getDeviceSecurityResults
 * answer directly.
 */
package com.ixletor.core.config.exposed.mockimpl;

import android.content.Context;

import com.ixletor.core.config.exposed.device.DeviceClassProvider;
import com.ixletor.core.config.exposed.device.DeviceIdProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityProvider;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.core.config.exposed.device.DrmDeviceIdProvider;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.device.IDeviceInfo;

/**
 * A Mock IDeviceInfo for testing
 */
public class MockDeviceInfo implements IDeviceInfo
{
	/**
	 * Returned by getUniqueID and used as the DRM id fallback; setDeviceId changes it.
	 */
	private String deviceId = "mockdevice";
	private DeviceClass deviceClass = DeviceClass.Phone;
	private DeviceSecurityResults deviceSecurityResults = new DeviceSecurityResults(true, null, null);
	/**
	 * No method here assigns this field, so the default security provider's isTimeTrusted reports
	 * false, while this class's own isTimeTrusted returns true.
	 */
	private boolean isTimeTrusted;
	private DeviceClassProvider mDeviceClassProvider = new DeviceClassProvider()
	{
		@Override
		public DeviceClass getDeviceClass(Context context)
		{
			return deviceClass;
		}

		@Override
		public String getDeviceClassName(Context context)
		{
			return "mockdevice";
		}

		@Override
		public String getDeviceModelName()
		{
			return "mockDeviceModelName";
		}
	};

	private DeviceSecurityProvider mDeviceSecurityProvider = new DeviceSecurityProvider()
	{
		@Override
		public DeviceSecurityResults getDeviceSecurityResults(Context context)
		{
			return deviceSecurityResults;
		}

		@Override
		public boolean isTimeTrusted(Context context)
		{
			return isTimeTrusted;
		}
	};

	private DrmDeviceIdProvider mDrmDeviceIdProvider = new DrmDeviceIdProvider()
	{
		@Override
		public String getUniqueDrmDeviceIdForPlugin(Context context, String drmPluginClassname)
		{
			// Returns null for every plugin, so getUniqueDrmDeviceIdForPlugin falls back to the
			// device id.
			return null;
		}
	};

	@Override
	public String getDeviceModelName()
	{
		return "mockDeviceModelName";
	}

	@Override
	public void setDeviceIdProvider(DeviceIdProvider provider)
	{
	}

	@Override
	public DeviceIdProvider getDeviceIdProvider()
	{
		return null;
	}

	@Override
	public int getBatteryPercent()
	{
		return -1;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public void setDeviceClass(DeviceClass deviceClass)
	{
		this.deviceClass = deviceClass;
	}

	@Override
	public String getDeviceClassName()
	{
		// Passes a null Context, so a provider installed through setDeviceClassProvider must work
		// without one. A null provider makes this throw NullPointerException.
		return this.mDeviceClassProvider.getDeviceClassName(null); 
	}

	@Override
	public SimCardState getSimCardState()
	{
		return SimCardState.Available;
	}

	@Override
	public String getUniqueID()
	{
		return deviceId;
	}

	@Override
	public DeviceClass getDeviceClass()
	{
		return deviceClass;
	}

	@Override
	public String getUniqueDrmDeviceIdForPlugin(String drmPluginClassname)
	{
		// Falls back to the device id when no provider is set or the provider returns null. For
		// example, with the default provider and no setDeviceId call, any plugin name yields
		// "mockdevice".
		if (mDrmDeviceIdProvider == null) {
			return getUniqueID();
		} else {
			String uniqueId = mDrmDeviceIdProvider.getUniqueDrmDeviceIdForPlugin(null, drmPluginClassname);
			if (uniqueId == null) {
				return getUniqueID();
			}
            return uniqueId;
		}
	}

	@Override
	public boolean hasMobilePhoneHardware()
	{
		return true;
	}

	@Override
	public String getMobilePhoneNumber()
	{
		return "444-444-4444";
	}

	@Override
	public String getMobileCarrierName()
	{
		return "MockCarrier";
	}

	@Override
	public String getMobileCountryCode()
	{
		return "0";
	}

	@Override
	public String getMobileCarrierCountryCode()
	{
		return "QP";
	}

	@Override
	public String getMobileNetworkCode()
	{
		return "0";
	}

	@Override
	public DeviceSecurityResults getDeviceSecurityResults()
	{
		 // Replaces the field with a fresh (true, null, null) result on each call, so the default
		 // security provider then returns this newest instance. The value never depends on earlier
		 // calls.
		 deviceSecurityResults = null;
		 deviceSecurityResults = new DeviceSecurityResults(true, null, null);
		 return deviceSecurityResults;
	}

	@Override
	public boolean isTimeTrusted()
	{
		return true;
	}

	@Override
	public void setDeviceClassProvider(DeviceClassProvider provider)
	{
		mDeviceClassProvider = provider;
	}

	@Override
	public DeviceClassProvider getDeviceClassProvider()
	{
		return mDeviceClassProvider;
	}

	@Override
	public void setDeviceSecurityProvider(DeviceSecurityProvider provider)
	{
		mDeviceSecurityProvider = provider;
	}

	@Override
	public DeviceSecurityProvider getDeviceSecurityProvider()
	{
		return mDeviceSecurityProvider;
	}

	@Override
	public void setDrmDeviceIdProvider(DrmDeviceIdProvider provider)
	{
		mDrmDeviceIdProvider = provider;
	}

	@Override
	public DrmDeviceIdProvider getDrmDeviceIdProvider()
	{
		return mDrmDeviceIdProvider;
	}

	@Override
	public HardwareInfo getHardwareInfo()
	{
		// Builds a new MockHardwareInfo on each call, so callers never share an instance.
		return new MockHardwareInfo();
	}

	@Override
	public String getPlatformId() {
		return "android";
	}
}
