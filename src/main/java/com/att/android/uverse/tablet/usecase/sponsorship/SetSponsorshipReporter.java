/*
 * Sends one remote-error report for a URL and HTTP code; failures throw MRAException.
 */
package com.att.android.uverse.tablet.usecase.sponsorship;

import com.att.android.uverse.mra.MRAException;

public interface SetSponsorshipReporter
{
	void sendReportRemoteError(String urlString, int httpResponseCode, long time, String nonce, String version) throws MRAException;
}
