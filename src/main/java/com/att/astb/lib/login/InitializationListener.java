package com.att.astb.lib.login;

/**
 * Told when AuthnContext.initialize has queued its set-up.
 */
public interface InitializationListener {
    void onComplete();
}
