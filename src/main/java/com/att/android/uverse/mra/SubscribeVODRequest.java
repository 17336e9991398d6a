/*
 * Builds the POST request for subscribing to VOD by appending "/SubscribeVOD" to the MRA root and
 * naming SubscribeVODReq as its element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class SubscribeVODRequest extends MRAPostRequest {
	public static final String ELEM_SUBSCRIBE_VOD_REQ = "SubscribeVODReq";
	
	public SubscribeVODRequest(String mraRoot, String mraToken)
	throws IOException {
		super(mraRoot + "/SubscribeVOD",
				mraToken, ELEM_SUBSCRIBE_VOD_REQ);
	}
}
