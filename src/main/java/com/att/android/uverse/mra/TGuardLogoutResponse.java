package com.att.android.uverse.mra;

/**
 * A logout response from the TGuard service
 */
public class TGuardLogoutResponse extends TextResult {

    private static final String ELEM_STATUS = "status";

    /**
     * Starts empty rather than null; only a "status" pair, matched ignoring case, replaces it.
     */
    private String status = "";

    @Override
    public void parseElement(String name, String content) {
        if(ELEM_STATUS.equalsIgnoreCase(name)) {
            status = content;
        }
    }

    /**
     * @return logout status
     */
    public String getStatus() {
        return status;
    }
}
