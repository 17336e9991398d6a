// Stand-in for the APIGuard SDK (com.apiguard3), a proprietary request-signing library that no
// package registry here serves. A plain stand-in: it keeps the configuration it is initialised
// with and signs nothing, so the headers it hands out for a request are an empty, writable map.
package com.apiguard3;

import android.app.Application;
import android.util.Log;

import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIGuard {
    /** Asks for the headers that apply to any URL. */
    public static final String ANY_URL = "*";

    private static APIGuard sharedInstance;

    private Application application;
    private Callback callback;
    private int configResId;
    private String environment;

    public interface Callback {
        void checkCertificates(List<Certificate> certificates, String host);

        void log(String message);
    }

    public interface InitializationCallback extends Callback {
        void onInitializationSuccess();

        void onInitializationFailure(String reason);
    }

    public static synchronized APIGuard getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new APIGuard();
        }
        return sharedInstance;
    }

    public synchronized void initialize(Application application, Callback callback, int configResId, String environment) {
        this.application = application;
        this.callback = callback;
        this.configResId = configResId;
        this.environment = environment;
        Log.d("APIGuard(stand-in)", "initialize for " + environment + " with config resource " + configResId);
        if (callback instanceof InitializationCallback) {
            ((InitializationCallback) callback).onInitializationSuccess();
        }
    }

    /** The headers to add to a request to url: none, the stand-in signs nothing. */
    public Map<String, String> getRequestHeaders(String url, byte[] body) {
        return new HashMap<>();
    }
}
