package com.ixletor.vstb.plugin.process.plugin.locationacquisition;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

/**
 * A process that acquires the location of the user's session.
 */
public interface LocationAcquisitionProcess extends NetworkRequestProcess {
}
