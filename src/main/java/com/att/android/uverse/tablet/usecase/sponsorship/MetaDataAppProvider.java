/*
 * Supplies the device and app identity strings sent with each sponsorship check.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

public interface MetaDataAppProvider
{
	String getVersionNumber();

	String getDeviceID();

	String getModel();

	String getAppVersion();
	
	String getClientSource();

}
