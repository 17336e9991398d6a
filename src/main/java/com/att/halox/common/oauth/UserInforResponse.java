package com.att.halox.common.oauth;

import com.att.halox.common.beans.UserInfor;
import com.att.halox.common.utils.MyError;

/* GEN */
public interface UserInforResponse {
    void onUserInforSuccess(UserInfor arg0);
    void onUserInforFailed(MyError arg0);
}
