package com.ixletor.att.async;

/**
 * Interface for callback when asynchronous action has been completed.
 */
public interface AsynchronousActionListener {
    /**
     * Callback method to receive notification when the asynchronous action completes.
     */
    void onComplete();
}
