package com.att.android.uverse.mra;

/**
 * Provide the memberID based on the current user context.
 * 
 *
 */
public interface AuthenticationMemberIdProvider {

    /**
     * Provide the member ID based on the session.
     * 
     * @return the memberID
     */
    public String getMemberID();
}
