package com.ixletor.vstb.plugin.process.plugin.base;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

/**
 * Base class of the plugins' network request processes.
 */
public abstract class AbstractNetworkRequestProcess implements NetworkRequestProcess {
}
