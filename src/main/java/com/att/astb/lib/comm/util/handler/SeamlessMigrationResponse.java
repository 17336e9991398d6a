package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.exceptions.SDKError;

/**
 * Receives the outcome of moving saved logins to another client id.
 */
public interface SeamlessMigrationResponse {
    void onSuccess(MigrationResponse response);

    void onFailure(SDKError error);
}
