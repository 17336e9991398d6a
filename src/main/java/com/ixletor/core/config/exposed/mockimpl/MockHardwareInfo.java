/*
 * Hardware info with fixed answers: Wi-Fi network access, an emulator, and constant cellular and
 * network type codes.
 */
package com.ixletor.core.config.exposed.mockimpl;

import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;

public class MockHardwareInfo extends HardwareInfo {

	
	public MockHardwareInfo()
	{
		// The base class receives null, and the four overrides below return constants without
		// reading it.
		super(null);
	}

	@Override
	public NetworkStatus getNetworkStatus()
	{
		return NetworkStatus.WIFI_NETWORK_ACCESS;
	}

	@Override
	public int getCellularNetworkType()
	{
		return 13;
	}

	@Override
	public int getNetworkType()
	{
		return 8;
	}

	@Override
	public boolean isEmulator()
	{
		return true;
	}

}
