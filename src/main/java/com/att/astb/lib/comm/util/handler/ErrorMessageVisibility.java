/*
 * Enumerates four show-or-hide settings, two for user ID error messages and two for password error
 * messages.
 */
package com.att.astb.lib.comm.util.handler;

/**
 * Error msg visibility
 */
public enum ErrorMessageVisibility {
    SHOW_USERID_ERROR_MSG ,
    HIDE_USERID_ERROR_MSG,
    SHOW_PASSWORD_ERROR_MSG,
    HIDE_PASSWORD_ERROR_MSG,
}
