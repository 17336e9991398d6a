/*
 * Receives the result of one sponsorship check; the success and roaming callbacks carry the
 * heartbeat interval and the arguments to use for the next check.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.sponsorship.SponsorshipResponse;

public interface CheckSponsorshipPresenter
{
	void sponsorshipHeartbeatLost(SponsorshipResponse response);
	void sponsorshipHeartbeatCompletedSuccessfully(int heartbeatInterval, CheckSponsorshipUseCaseArgs args);
	void checkSponsorshipRoamingRetry(int heartbeatInterval, CheckSponsorshipUseCaseArgs args, SponsorshipResponse response);
	void checkSponsorshipGeneralError(SponsorshipResponse flurryResponse);
}
