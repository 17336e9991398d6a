package com.evtetec.datg.videoplatforms.sdk.common;

/**
 * Callbacks of the SDK's asynchronous calls: onAsyncTask when the work starts on its background
 * thread, then onSuccess with the result or onError. Both run on that background thread.
 */
public interface AsyncHandler<T> {
    void onAsyncTask();

    void onSuccess(T result);

    void onError(Exception e);
}
