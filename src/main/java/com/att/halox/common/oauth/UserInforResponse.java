package com.att.halox.common.oauth;

import com.att.halox.common.beans.UserInfor;
import com.att.halox.common.utils.MyError;

/**
 * Callback of the HaloX/login calls that report to a UserInforResponse.
 */
public interface UserInforResponse {
    void onUserInforSuccess(UserInfor userInfor);
    void onUserInforFailed(MyError myError);
}
