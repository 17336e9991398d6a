/*
 * Saves a token and its SSO auth type through LoginUtils on an AsyncTask background thread, so the
 * storage work does not run on the thread that calls execute.
 */
package com.att.astb.lib.services;

import android.os.AsyncTask;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.LoginUtils;

public class TokenSaveTask extends AsyncTask<Void, Void, Void> {

    private Token token;
    private SsoUserInfo.AuthType ssoModel;

    public TokenSaveTask(Token token, SsoUserInfo.AuthType ssoModel) {
       this.token = token;
       this.ssoModel = ssoModel;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        LoginUtils.saveToken(token, ssoModel);
        return null;
    }
}
