package com.att.halox.common.core;

import com.att.halox.common.beans.MKeChangePasswordResponseBean;

/* GEN */
public interface MKeChangePasswordListener {
    void onSuccess(String arg0);
    void onFailure(MKeChangePasswordResponseBean arg0);
}
