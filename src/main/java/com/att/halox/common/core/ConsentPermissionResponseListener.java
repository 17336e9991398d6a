package com.att.halox.common.core;

import java.util.List;
import java.util.Map;

/* GEN */
public interface ConsentPermissionResponseListener {
    void onSuccess(Map<String,List<String>> arg0);
    void onSuccess(String arg0);
    void onFailed(String arg0);
}
