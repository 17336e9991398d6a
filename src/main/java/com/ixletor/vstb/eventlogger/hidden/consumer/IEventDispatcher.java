package com.ixletor.vstb.eventlogger.hidden.consumer;

/**
 * Sends the stored events to the event server.
 */
public interface IEventDispatcher {

    void startDispatchingProcess();

    void stopDispatchingProcess();

    /**
     * Sends pending events when a batch is due.
     */
    void dispatch();

    /**
     * Sends pending events; when immediateDispatch is true, without waiting for a full batch.
     */
    void dispatch(boolean immediateDispatch);

    boolean isReadyToDispatch();
}
