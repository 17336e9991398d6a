package com.att.halox.common.core;

import java.util.List;
import java.util.Map;

/**
 * Callback of the HaloX/login calls that report to a ConsentPermissionResponseListener.
 */
public interface ConsentPermissionResponseListener {
    void onSuccess(Map<String, List<String>> headers);
    void onSuccess(String response);
    void onFailed(String error);
}
