package com.att.halox.common.core;

/**
 * Receives a parsed answer: the success object of type S, or the failure object of type F.
 */
public interface UniversalCallBack<S, F> {
    void onSuccess(S objectSuccess);

    void OnFailed(F objectFail);
}
