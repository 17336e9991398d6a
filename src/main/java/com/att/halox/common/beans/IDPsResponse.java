package com.att.halox.common.beans;

import com.att.halox.common.utils.MyError;

import java.util.List;

/* GEN */
public interface IDPsResponse {
    void onIDPsError(List<MyError> arg0);
    void onIDPsResponse(List<FN_IDPsItem> arg0);
}
