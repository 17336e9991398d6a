package com.att.astb.lib.login;

import com.att.astb.lib.comm.util.beans.userLogonInfo;

/**
 * Receives a saved user's information (null when there is none).
 */
public interface FetchUserInfoListener {
    void onSucess(userLogonInfo info);
}
