/*
 * Port that performs a set-sponsorship request and returns a boolean result, or throws one of
 * three checked exceptions: invalid nonce, not on network, or invalid manifest or sponsor.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.SponsorshipData;
import com.att.android.uverse.sponsorship.SponsorshipResponse;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipInvalidManifestOrSponsorException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipInvalidNonceException;
import com.att.android.uverse.tablet.usecase.sponsorship.exceptions.SetSponsorshipNotOnAttNetworkException;

public interface SetSponsorshipGateway
{
	/**
	 * The debug parameters mirror the fields of DebugSetSponsorshipUseCaseArgs.
	 */
	boolean setSponsorship(SponsorshipData sponsorshipData, boolean debugEnabled, int httpResponseCode, String xtfAccess, int xtfStatus, ReportRemoteErrorData.Builder builder, SponsorshipResponse response) throws 
		SetSponsorshipInvalidNonceException, 
		SetSponsorshipNotOnAttNetworkException,
		SetSponsorshipInvalidManifestOrSponsorException;
}
