package com.att.halox.common.core;

import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;

/**
 * Receives the SIM's EAP-AKA token, or why none could be had.
 */
public interface EapAkaTokenListener {
    void onSuccess(EapAkaToken token);

    void onFailed(EapAkaError error);
}
