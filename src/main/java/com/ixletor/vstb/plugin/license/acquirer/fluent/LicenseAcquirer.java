package com.ixletor.vstb.plugin.license.acquirer.fluent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.Map;

/**
 * Acquires a license from a license server, synchronously or with a {@link Listener}. Each setter
 * returns the acquirer itself.
 *
 * @param <T> the acquirer's own type
 */
public interface LicenseAcquirer<T extends LicenseAcquirer<?>> {

    /**
     * Told how an asynchronous acquisition ended.
     */
    interface Listener {

        void onSuccess();

        void onError(ErrorInfo errorInfo);
    }

    T setUrl(String url);

    T setData(byte[] data);

    T setHeaderFields(Map<String, String> headerFields);

    T setRetryAttempts(int retries);

    /**
     * Acquires the license synchronously.
     */
    T acquire() throws Exception;

    T acquire(Listener listener);

    T cancel();

    byte[] getResponseBytes();

    ErrorInfo getErrorInfo();
}
