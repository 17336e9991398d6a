/*
 * startFromAppContext gathers sibling apps' shared logins and, only when it finds some, stores the
 * callback, the list and the header supplier in static fields before starting this screen in a new
 * task. onCreate shows the static list through SSOUsersAdapter, and picking a row reaches
 * processUserIDSelection, which refreshes the session with that login's refresh token behind a
 * loading dialog. Success and every cancel or failure path take the callback out of the static
 * field before calling it, so a stored callback is reported at most once.
 */
package com.att.astb.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.login.LoginSessionRefresher;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.util.AttPackageLister;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;

import java.util.ArrayList;

/**
 * Native single sign-on: lists the logins that sibling apps share through their TGuard content
 * providers; choosing one signs in with its refresh token. When no sibling shares a login the
 * flow fails at once (AuthFlow then tries the next method).
 */
public class SSOActivity extends BaseActivity {
    /**
     * Static so the launcher and the activity instance share it; it outlives the activity and is
     * cleared whenever it is reported.
     */
    private static AuthCallback callback;
    private static ArrayList<SsoUserInfo> ssoUsers = new ArrayList<>();

    public static void startFromAppContext(AuthCallback authCallback, ShapeSecurity shapeSecurity) {
        Context context = LoginSdkInitializer.getContext();
        ArrayList<SsoUserInfo> users = context == null ? new ArrayList<>() : loadSiblingUsers(context);
        if (users.isEmpty()) {
            if (authCallback != null) {
                authCallback.onFailed("No shared login found", AuthenticationMethod.NATIVE_SSO);
            }
            return;
        }
        callback = authCallback;
        ssoUsers = users;
        BaseActivity.shapeSecurity = shapeSecurity;
        Intent intent = new Intent(context, SSOActivity.class);
        // Needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The logins of sibling apps' TGuard providers ("<package>.TGuardContentProvider"). */
    static ArrayList<SsoUserInfo> loadSiblingUsers(Context context) {
        ArrayList<SsoUserInfo> users = new ArrayList<>();
        ArrayList<String> authorities = AttPackageLister.getContentProviderAuthorities();
        if (authorities == null) {
            return users;
        }
        for (String halo : authorities) {
            // Turns each listed Halo provider authority into the sibling's TGuard one, e.g.
            // com.x.HaloContentProvider becomes com.x.TGuardContentProvider; an authority without
            // that suffix is queried unchanged.
            String authority = halo.replace(".HaloContentProvider", ".TGuardContentProvider");
            try (Cursor c = context.getContentResolver().query(Uri.parse("content://" + authority), null, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    // Column 0 holds the login JSON; an exception on any row stops reading that
                    // provider but keeps the rows already added, and the next provider is still
                    // tried.
                    SsoUserInfo info = SsoUserInfo.fromJsonString(c.getString(0));
                    // Only logins that are not flagged removed and that carry a refresh token can
                    // be used to sign in.
                    if (!info.isUserRemoved() && info.getRefreshToken() != null) {
                        users.add(info);
                    }
                }
            } catch (Exception e) {
                LogUtil.LogMe("SSOActivity: " + authority + " not readable - " + e.getMessage());
            }
        }
        return users;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halo_login_selection_layout);
        RecyclerView list = findViewById(R.id.users_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SSOUsersAdapter(ssoUsers, this));
        findViewById(R.id.close_btn).setOnClickListener(v -> cancel());
        View different = findViewById(R.id.different_user);
        different.setOnClickListener(v -> cancel());
    }

    private void cancel() {
        AuthCallback cb = callback;
        // Cleared before finishing and calling, so a second close or failure finds null and
        // reports nothing.
        callback = null;
        finish();
        if (cb != null) {
            cb.onFailed("", AuthenticationMethod.NATIVE_SSO);
        }
    }

    /** Signs in with the chosen shared login. */
    public void processUserIDSelection(SsoUserInfo user, int position) {
        // Full-screen and not cancelable, so the user can't pick again while the refresh runs; the
        // refresher is handed this dialog.
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
        dialog.setContentView(R.layout.halo_loading_view);
        dialog.setCancelable(false);
        dialog.show();
        VariableKeeper.userID = user.getUserId();
        new LoginSessionRefresher(LoginSdkInitializer.getContext(), "User_SSO", "UserId_" + position,
                "/virtual/nativeoverview", "/halocsdk/virtual/login/sso", "Common Login SSO Pg")
                .refreshSessionWithUi(user.getUserId(), VariableKeeper.currentClientID, user.getRefreshToken(), false,
                        dialog, this, BaseActivity.shapeSecurity, new AuthCallback() {
                            @Override
                            public void onSuccess(Token token, Context context) {
                                AuthCallback cb = callback;
                                callback = null;
                                finish();
                                if (cb != null) {
                                    cb.onSuccess(token, context);
                                }
                            }

                            @Override
                            public void onFailed(Object message, AuthenticationMethod method) {
                                // Any refresh failure ends the flow as a NATIVE_SSO failure with
                                // an empty message, the same as a user cancel.
                                cancel();
                            }
                        });
    }
}
