/*
 * Port that performs one sponsorship check; the outcome is a boolean or a general or roaming
 * exception.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.CheckSponsorshipGeneralException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.CheckSponsorshipRoamingException;

public interface CheckSponsorshipGateway
{
	/**
	 * Normal checks pass false, null and -1 for the three debug parameters.
	 */
	boolean checkSponsorship(String url, String iName, String version, String devId, String model, String appVersion, boolean debugEnabled, String xtfaccess, int xtfstatus) throws CheckSponsorshipGeneralException, CheckSponsorshipRoamingException;
}
