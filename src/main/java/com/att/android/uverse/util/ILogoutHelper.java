/*
 * Single-method contract for logging the user out, implemented by LogoutHelper.
 */
package com.att.android.uverse.util;

public interface ILogoutHelper {
  public void logout();
}
