package com.att.halox.common.beans;

import com.att.halox.common.utils.MyError;

import java.util.List;

/**
 * Callback of the HaloX/login calls that report to a IDPsResponse.
 */
public interface IDPsResponse {
    void onIDPsError(List<MyError> list);
    void onIDPsResponse(List<FN_IDPsItem> list);
}
