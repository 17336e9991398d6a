package com.att.android.uverse.tablet.livetv.util;

/**
 * Callback interface that receives a single result
 */
public interface SingleMethodSingleArgumentListener<T> {
    /**
     * Called once per result with the value of type T.
     */
    void handleResult(T result);
}
