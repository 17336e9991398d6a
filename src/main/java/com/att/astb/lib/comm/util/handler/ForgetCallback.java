/*
 * Single-method callback that receives an integer status and an untyped result object.
 */
package com.att.astb.lib.comm.util.handler;

/**
 * Callback
 */
public interface ForgetCallback {
    void onForget(int status, Object result);
}
