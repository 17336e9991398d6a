package com.att.halox.common.core;

import com.att.halox.common.beans.ConsentCheckResponse;

/**
 * Callback of the HaloX/login calls that report to a ConsentInfoResponseListener.
 */
public interface ConsentInfoResponseListener {
    void onFailed(String string);
    void onSuccess(ConsentCheckResponse consentCheckResponse);
}
