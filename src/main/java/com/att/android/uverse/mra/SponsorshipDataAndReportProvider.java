/*
 * Abstracts fetching sponsorship data and sending a remote error report, both failing with
 * MRAException.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.SponsorshipData;

public interface SponsorshipDataAndReportProvider {
	SponsorshipData fetchSponsorshipData() throws MRAException;
	void sendReportRemoteError(String toolID, int seq, long buildNumber,
			String report, String message) throws MRAException;
}
