/*
 * Builds the body of a dcmIdTv request that holds only the session node, formatted once when the
 * request is constructed. Errors while formatting are logged and not rethrown, so construction
 * still completes.
 */
package com.att.uve;

import java.io.IOException;

/**
 * This class formats a DcmIdTv request.
 */
public class DcmIdTvRequest extends UveRequest {

	/**
	 * Construct a new DcmIdTvRequest.
	 */
	DcmIdTvRequest() {
		super("DcmIdTv");
		formatRequestBody();
	}

	/* (non-Javadoc)
	 * @see com.att.uve.UveRequest#formatRequestBody()
	 */
	@Override
	protected final void formatRequestBody() {
		UveLog.debug("DcmIdTvRequest", "format Request Body");
		try {
			startRequest("dcmIdTv");
			// Session id, friendly name and web admin password are read from the shared manager at
			// the moment the body is built.
			addSessionNode(uveManager.instance.session.getSessionId(), uveManager.friendlyName, uveManager.webAdminPassword);
			endRequest();
		} catch (IllegalArgumentException e) {
			UveLog.error("DcmIdTvRequest", "IllegalArgumentException: ", e);
		} catch (IllegalStateException e) {
			UveLog.error("DcmIdTvRequest", "IllegalStateException: ", e);
		} catch (IOException e) {
			UveLog.error("DcmIdTvRequest", "IOException: ", e);
		} catch (uveException e) {
			UveLog.error("DcmIdTvRequest", "uveException: ", e);
		}
	}

}
