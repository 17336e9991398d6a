/*
 * Shows a full-screen loading dialog that cannot be cancelled while LoginUtils.loginWithSavedUser
 * signs in the userLogonInfo passed in the "userInfo" extra. On a restored instance, or when
 * LoginSdkInitializer has no context, it posts FinishBaseActivityEvent instead; a missing extra
 * shows the 500 error.
 */
package com.att.astb.lib.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LoginUtils;

import org.greenrobot.eventbus.EventBus;

public class RefreshTokenWaitActivity extends BaseActivity {

    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login starts only on a fresh creation with an SDK context, so a recreated activity never
        // repeats it.
        if((savedInstanceState == null) && (LoginSdkInitializer.getContext() != null)) {
            Bundle bundle = getIntent().getExtras();
            userLogonInfo userInfo = bundle == null ? null : (userLogonInfo) bundle.getSerializable("userInfo");
            if (userInfo != null) {
                progressDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
                progressDialog.setContentView(R.layout.halo_loading_view);
                progressDialog.setCancelable(false);
                progressDialog.show();
                LoginUtils.loginWithSavedUser(this,progressDialog, userInfo,"User_SavedPassword");
            } else {
                LoginUtils.showError("500", HaloErrorUtil.getLocalizedErrorMessage("500"));
            }
        }
        else{
            EventBus.getDefault().post(new FinishBaseActivityEvent());

        }
    }

    @Override
    public void finish() {
        // The dialog is dismissed through LoginUtils before the activity finishes. It is null when
        // no login was started.
        if(progressDialog!=null){
            LoginUtils.dismissDialog(this, progressDialog);
        }
        super.finish();
    }
}
