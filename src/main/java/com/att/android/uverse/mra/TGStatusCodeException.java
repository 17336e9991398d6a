/*
 * Exception carrying a failed token-server TextResult. It exposes the result's status code and
 * error message, plus a localized message chosen by status code.
 */
package com.att.android.uverse.mra;

import android.content.Context;

import com.att.android.uverse.R;

public class TGStatusCodeException extends MRAException {
	private static final long serialVersionUID = 1L;
    private TextResult result;

	public TGStatusCodeException(final TextResult result) {
		// TGStatusCode does not override toString(), so the code's name appears twice, as in
		// "Error status code: SOFT_LOCK, SOFT_LOCK," followed by the error message.
		super("Error status code: " + result.getStatusCode() + ", "
				+ result.getStatusCode().toString() + ", "
				+ result.getErrorMessage());
		this.result = result;
	}

	public TGStatusCode getStatusCode() {
		return result.getStatusCode();
	}
	
	public String getDescription() {
		// A null message falls back to a fixed placeholder text.
		if (result.getErrorMessage() != null) {
			return result.getErrorMessage();
		}
		else {
			return "MRAStatusCodeException does not have a description";
		}
	}
	
	public String getUserDescription(final Context context) {

		// Zero means no case matched; UNKNOWN has no case, so it falls back to getDescription().
		int stringID = 0;

		switch (result.getStatusCode()) {
		case INVALID_CREDENTIALS:
			stringID = R.string.t_guard_error_invalid_credentials;
			break;
		case INVALID_APP_ID:
		case INVALID_AUTHZ_CODE:
		case INVALID_APP_ID_NOT_AUTHORIZED:
		case ID_COLLISION_ERROR:
		case INTERNAL_PROCESSING_ERROR:
		case INVALID_REQUEST:
			stringID = R.string.t_guard_error_communication;
			break;
		case EXPIRED_ATS_TOKEN:
			stringID = R.string.t_guard_error_ats_token_invalid;
			break;
		case SOFT_LOCK:
		case HARD_LOCK:
			stringID = R.string.t_guard_error_lock;
			break;
		case INACTIVE_USER_ID:
			stringID = R.string.t_guard_error_inactive_user;
			break;
		case UNAUTHORIZED_USER_ID:
			stringID = R.string.t_guard_error_unauthorized_id;
			break;
		case DIRTY_PASSWORD:
			stringID = R.string.t_guard_error_dirty_password;
			break;
		case ACCESS_ID_LOCK_LEVEL1:
			stringID = R.string.t_guard_error_access_id_lock_level_1;
			break;
		case ACCESS_ID_LOCK_LEVEL2:
			stringID = R.string.t_guard_error_access_id_lock_level_2;
			break;
		}
		if (stringID > 0) {
			// The display code is the format argument; for example, SOFT_LOCK fills
			// t_guard_error_lock with 205.1.
			return context.getString(stringID, result.getStatusCode().getDisplayCode());
		}

		return getDescription();
	}

	public TextResult getResult() {
		return result;
	}
}
