package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;

/**
 * Receives the outcome of a push, SMS or QR sign-in request: status, kind, what the user chose and
 * an error (empty on success).
 */
public interface PushProcessListener {
    void onResponse(HaloCPushStatus status, HaloCPushType type, HaloCPushAction action, SDKError error);
}
