package com.ixletor.vstb.plugin.process.plugin;

/**
 * A process that runs one or more network requests and reports its response to a listener.
 */
public interface NetworkRequestProcess {

    /**
     * Initiates the network request process. Calling this method should initialize any and all
     * components necessary to execute the request.
     */
    void initiateProcess();
}
