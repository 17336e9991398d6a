package com.att.astb.lib.login;

import com.att.astb.lib.comm.util.beans.userLogonInfo;

import java.util.List;

/**
 * Receives the saved users (null when they can't be read).
 */
public interface FetchListOfUsersListener {
    void onResponse(List<userLogonInfo> users);
}
