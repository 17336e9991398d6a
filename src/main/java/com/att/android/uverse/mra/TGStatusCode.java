/*
 * Lists the token server's numeric status codes, each paired with the text shown to users, and
 * looks up a constant by its code.
 */
package com.att.android.uverse.mra;

public enum TGStatusCode {
	/**
	 * Display codes drop a zero fraction, so 201.0 shows as 201.
	 */
	INVALID_CREDENTIALS(201.0, "201"),
	INVALID_APP_ID(201.1, "201.1"),
	INVALID_AUTHZ_CODE(201.2, "201.2"),
	INVALID_APP_ID_NOT_AUTHORIZED(201.3, "201.3"),
	ACCESS_ID_LOCK_LEVEL1(203.2, "203.2"),
	ACCESS_ID_LOCK_LEVEL2(203.3, "203.3"),
	ID_COLLISION_ERROR(205.5, "205.5"),
	INTERNAL_PROCESSING_ERROR(900.0, "900"),
	INVALID_REQUEST(902.0, "902"),
	EXPIRED_ATS_TOKEN(1302.0, "1302"),
	SOFT_LOCK(205.1, "205.1"),
	HARD_LOCK(205.2, "205.2"),
	INACTIVE_USER_ID(205.3, "205.3"),
	UNAUTHORIZED_USER_ID(205.4, "205.4"),
	DIRTY_PASSWORD(905.0, "905"),

	/**
	 * Fallback for any code not listed above.
	 */
	UNKNOWN(-1.0, "");

	private Double statusCode;
	private String displayCode;

    private TGStatusCode(final double statusCode, final String displayCode) {
    	this.statusCode = statusCode;
    	this.displayCode = displayCode;
    }

    public Double getCode() {
    	return statusCode;
    }

    public String getDisplayCode() {
    	return displayCode;
    }

    /**
     * Scans the constants in order using exact Double equality: 201.1 gives INVALID_APP_ID, while
     * 201.15 or null gives UNKNOWN. This overloads the enum's valueOf(String) and does not replace
     * it.
     */
    public static TGStatusCode valueOf(final Double code) {
        TGStatusCode statusCodes[] = values();
		int length = statusCodes.length;
		for (int i = 0; i < length; i++) {
			if (statusCodes[i].getCode().equals(code)) {
		    	return statusCodes[i];
			}
		}
		
		return UNKNOWN;
    }
}
