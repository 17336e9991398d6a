/*
 * Builds the POST request for unsubscribing from VOD by appending "/UnsubscribeVOD" to the MRA
 * root and naming UnsubscribeVODReq as its element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class UnsubscribeVODRequest extends MRAPostRequest {
	public static final String ELEM_UNSUBSCRIBE_VOD_REQ =
		"UnsubscribeVODReq";

	public UnsubscribeVODRequest(String mraRoot, String mraToken)
	throws IOException {
		super(mraRoot + "/UnsubscribeVOD", mraToken,
				ELEM_UNSUBSCRIBE_VOD_REQ);
	}
}
