/*
 * Two-method callback: one receives a code string on success, the other receives an untyped value
 * on failure.
 */
package com.att.astb.lib.comm.util.handler;

/**
 * Callback
 */
public interface ResultCallback {
    void onSuccess(String authorization_Code);
    void onFailed(Object retVal);
}
