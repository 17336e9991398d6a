/*
 * Declares read and write access to login session state: the auth and TG tokens, time zone, user,
 * member ID and password hash, and app ID. It also covers the in-progress and rejected-login
 * flags, the last login exception, a warning message, and forceExpireAuthToken. It extends
 * AuthenticationMemberIdProvider; setMemberID, setLoginWarningMessage and setLoginAttempted have
 * no getter declared in this interface.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.User;

import java.util.SimpleTimeZone;

public interface AuthenticationStateManager extends AuthenticationMemberIdProvider {

	public String getAuthToken();

	public void setAuthToken(String authToken);

	public void setTimeZone(SimpleTimeZone tz);

	public SimpleTimeZone getTimeZone();

	public boolean getLastLoginRejected();

	public void setLastLoginRejected(boolean lastLoginRejected);

	public boolean isAuthenticating();

	public void setAuthenticating(boolean authenticating);

	public String getAppID();

	public void setAppID(String appID);

	public void setLoginWarningMessage(String loginWarningMessage);

	public void setUser(User user);

	public User getUser();

	public void setMemberID(String memberID);

	public String getMemberPasswordHash();

	public void setMemberPasswordHash(String memberPasswordHash);

	public AuthenticationException getLastLoginException();

	public void setLastLoginException(AuthenticationException lastAuthException);

	public void setLoginAttempted(boolean loginAttempted);

	public String getTGAuthToken();

	public void setTGAuthToken(String tgAuthToken);

	public void forceExpireAuthToken();
}
