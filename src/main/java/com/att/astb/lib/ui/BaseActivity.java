package com.att.astb.lib.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.att.astb.lib.comm.util.beans.ErrorInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.HaloErrorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the login library's screens: they all finish together when a FinishBaseActivityEvent is
 * posted, and show errors by code in the same dialog.
 */
public class BaseActivity extends AppCompatActivity {
    /** The bot-defence header supplier of the flow in progress, shared by its screens. */
    public static ShapeSecurity shapeSecurity;

    private AlertDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishBaseActivityEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /** Shows the title and message configured for the error code (the code itself when none). */
    public void showErrorDialog(final String errorCode) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            ErrorInfo info = HaloErrorUtil.buildErrorInfo(errorCode);
            String title = !TextUtils.isEmpty(info.getErrorTitle()) ? info.getErrorTitle() : errorCode;
            String message = !TextUtils.isEmpty(info.getErrorMessage()) ? info.getErrorMessage() : errorCode;
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                    .create();
            errorDialog.show();
        });
    }
}
