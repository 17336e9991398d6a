package com.att.halox.common.core;

import com.att.halox.common.beans.MKeChangePasswordResponseBean;

/**
 * Callback of the HaloX/login calls that report to a MKeChangePasswordListener.
 */
public interface MKeChangePasswordListener {
    void onSuccess(String string);
    void onFailure(MKeChangePasswordResponseBean mKeChangePasswordResponseBean);
}
