package com.ixletor.vstb.plugin.process.plugin.mediaverification;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

/**
 * A process that verifies the policies of the cached media items.
 */
public interface MediaVerificationProcess extends NetworkRequestProcess {

    /**
     * Type of media verification to perform
     */
    enum RequestType {
    }

    void cancel();
}
