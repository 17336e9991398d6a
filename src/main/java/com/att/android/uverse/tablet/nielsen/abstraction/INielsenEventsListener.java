package com.att.android.uverse.tablet.nielsen.abstraction;

/**
 * Held weakly by NielsenSdkProvider, so an implementer must keep its own strong reference to stay
 * registered.
 */
public interface INielsenEventsListener {

    /**
     * Nielsen SDK has started up.
     */
    void onNielsenStartUp();

    /**
     * Nielsen SDK has returned the opt out url.
     *
     * @param optOutUrl - opt out url received from Nielsen.
     */
    void onNielsenOptOutUrlReceived(String optOutUrl);
}
