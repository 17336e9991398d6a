package com.att.halox.common.core;

import com.att.halox.common.beans.ConsentCheckResponse;

/* GEN */
public interface ConsentInfoResponseListener {
    void onFailed(String arg0);
    void onSuccess(ConsentCheckResponse arg0);
}
