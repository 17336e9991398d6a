/*
 * Shows the saved user IDs for the current client and lets the user sign in with one, swipe one
 * away with an undo bar, or open the full login screen to add another. Callers launch it through
 * the static startFromAppContext, which stores the callback, back-key choice and shape security in
 * static fields that onCreate and later clicks read. onCreate loads the saved users and shows a
 * full-screen loading dialog while their service info is fetched. It then either fills the list
 * through showAccounts or hands off to LoginActivity and finishes. A swiped row leaves the list at
 * once, but the stored user is deleted only when the undo bar is dismissed without undo.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.LoginSessionRefresher;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.AccessibilityAnnouncer;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginSavedSelectionActivity extends BaseActivity {

    private final static String TAG = "LoginSavedSelectionActivity ";
    private RecyclerView usersListView;
    private ImageView backBtn;
    private ImageView closeButton;
    private ImageView closeButton1;
    ProgressDialog initialProgressDialog;
    private Dialog progressDialog;
    private SavedUsersAdapter savedUsersAdapter;
    /**
     * Rows shown by the adapter, also exposed through getUserInfos. Swipe removal and undo edit
     * this list in place; removeUser and updateUserList replace its contents with what storage
     * returns.
     */
    private ArrayList<userLogonInfo> users = new ArrayList<>();
    private TextView usersHeader;
    private LinearLayout differentUser;
    private View addDifferentUser;
    Snackbar snackbar;
    private View noMoreSavedIds;
    private View addaUserLayout;
    ArrayList<userLogonInfo> savedUsers;
    private String userID;
    /**
     * Static, so it is kept across instances; startFromAppContext sets it and onCreate uses it to
     * pick which back and close buttons show.
     */
    private static boolean isFromPriorScreen;
    private Activity mActivity;
    ArrayList<userLogonInfo> userToberemoved;
    private boolean isEditMode = false;
    private static boolean launchedViaRestore = true;
    private SDKLIB_LANGUAGE language = null;
    /**
     * Static callback set by startFromAppContext. When it is null, sign-in, add-user and cancel
     * fall back to the LoginUtils defaults and pass no callback on.
     */
    private static AuthCallback listenerForAlternateAuthenticationPaths;
    /**
     * Set by the undo action and read in the undo bar's dismiss callback to decide whether the
     * stored user is really deleted.
     */
    private boolean undoClicked = false;
    private boolean deleteInProgress = false;
    private LinearLayout deleteOption;
    private static Map<String, String> savedIdShapeHeaders;
    // True while the undo snackbar is shown indefinitely because accessibility is enabled
    private boolean snackbarLengthIsIndifinite = false;

    /**
     * Must run before the activity is created, because onCreate reads the static fields set here.
     * The start uses the SDK's application context rather than an Activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set.
     */
    public static void startFromAppContext(AuthCallback listenerForAlternateAuthenticationPaths, boolean isFromPriorScreen, ShapeSecurity shapeSecurity) {
        LoginSavedSelectionActivity.listenerForAlternateAuthenticationPaths = listenerForAlternateAuthenticationPaths;
        LoginSavedSelectionActivity.isFromPriorScreen = isFromPriorScreen;
        BaseActivity.shapeSecurity = shapeSecurity;
        launchedViaRestore = false;
        Intent intent = new Intent(LoginSdkInitializer.getContext(), LoginSavedSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoginSdkInitializer.getContext().startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the adapter is reattached, its clicks are re-enabled
        // and FLAG_NOT_TOUCHABLE is cleared so the window takes touches again.
        if (hasFocus) {
            usersListView.setAdapter(savedUsersAdapter);
            savedUsersAdapter.isClickable = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With accessibility on, the undo bar never times out, so any touch on the screen
        // dismisses it. That dismissal reaches the dismiss callback and commits the deletion. The
        // flag only turns true after a snackbar has been built, so snackbar is set whenever this
        // check passes.
        if (snackbarLengthIsIndifinite && snackbar.getDuration() == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            snackbar.dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Full setup runs only on a fresh launch with an initialized SDK context. Otherwise, for
        // example when the activity is recreated from saved state, it only posts
        // FinishBaseActivityEvent on EventBus.
        if (savedInstanceState == null && LoginSdkInitializer.getContext() != null) {
            setContentView(R.layout.halo_login_selection_layout);
            if (language == null) {
                language = LoginUtils.getSdkLanguage();
            }
            // An invalid environment shows and logs error "600", but setup still continues below.
            if (!LoginUtils.isEnvironmentValid()) {
                showErrorDialog("600");
                LogUtil.LogMe(TAG + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " +
                        HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: " + "600");
            }
            // The userID field is not assigned anywhere in this class, so this writes its default
            // null into the shared VariableKeeper.
            VariableKeeper.userID = userID;
            usersListView = findViewById(R.id.users_list);
            backBtn = findViewById(R.id.back_btn);
            closeButton = findViewById(R.id.close_btn);
            closeButton1 = findViewById(R.id.close_btn1);
            savedUsersAdapter = new SavedUsersAdapter(this, listenerForAlternateAuthenticationPaths, shapeSecurity);
            usersListView.setLayoutManager(new LinearLayoutManager(this));
            usersListView.setAdapter(savedUsersAdapter);
            usersHeader = findViewById(R.id.users_header);
            differentUser = findViewById(R.id.different_user);
            addDifferentUser = findViewById(R.id.add_user_text);
            noMoreSavedIds = findViewById(R.id.no_saved_user_id_txt);
            addaUserLayout = findViewById(R.id.add_a_user_layout);
            setUIAttributesFromBuildInXml();
            showOrHideBackKey(isFromPriorScreen);
            // Rows whose saveduser_id_holder is swiped reveal swiped_button_holder. A tap on the
            // delete option starts the undo flow for that position, and the undo text is announced
            // for screen-reader users.
            SwipeToDelete swipeToDelete = new SwipeToDelete(this, usersListView);
            swipeToDelete.setSwipeOptionViews(R.id.swiped_delete_option).setSwipeable(R.id.saveduser_id_holder, R.id.swiped_button_holder, new SwipeToDelete.OnSwipeOptionsClickListener() {
                @Override
                public void onSwipeOptionClicked(int viewId, int position) {
                    if (viewId == R.id.swiped_delete_option) {
                        showUndoSnackBar(position);
                        AccessibilityAnnouncer.announce(mActivity, usersListView, getString(R.string.undo_message_text));
                    }
                }
            });
            usersListView.addOnItemTouchListener(swipeToDelete);
            savedUsers = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
            if (savedUsers != null && savedUsers.size() > 0) {
                // The loading dialog is full screen and not cancelable. It stays up until
                // showAccounts or onDestroy dismisses it.
                progressDialog = new Dialog(mActivity, android.R.style.Theme_DeviceDefault_NoActionBar);
                progressDialog.setContentView(R.layout.halo_loading_view);
                progressDialog.setCancelable(false);
                progressDialog.show();
                UserServiceInfoHelper.fetchServiceInfo(savedUsers, false, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                    @Override
                    public void onResponse(List<userLogonInfo> userInfoList, String error) {
                        // The error string is ignored. A null or empty result sends the user to
                        // the plain login screen and closes this one.
                        if (userInfoList != null && userInfoList.size() > 0) {
                            showAccounts(userInfoList);
                        } else {
                            LoginActivity.startMe(LoginSavedSelectionActivity.this, null, false,  false,  false,  false, false, false, false, null, false, null, shapeSecurity);
                            LoginSavedSelectionActivity.this.finish();
                        }
                    }
                });
            } else {
                // With no saved users for the client, the user goes straight to LoginActivity with
                // no callback.
                LoginActivity.startMe(LoginSavedSelectionActivity.this, null, false,  false, false, false, false, false, false, null, false, null, shapeSecurity);
                finish();
            }
        } else {
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }
    }

    private void setUIAttributesFromBuildInXml() {

    }

    /**
     * true shows the back arrow together with close_btn1; false shows only close_btn. In both
     * cases exactly one close button is visible.
     */
    private void showOrHideBackKey(boolean show) {
        if (show) {
            closeButton.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            closeButton1.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
            closeButton1.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * sso is true only when the client enabled two-factor, no auth progress token exists yet, and
     * EAP_AUTH or SNAP is among the methods. It is passed on as LoginActivity's ninth argument.
     * When a listener exists, success is forwarded and also finishes this screen. Failures reach
     * the listener as onFailed("", null), so the original error object and method are not passed
     * on.
     */
    private void addUserButtonClick() {
        boolean sso = false;
        if (VariableKeeper.hasClientSetTwoFactorToEnabled && TextUtils.isEmpty(VariableKeeper.authProgressToken) && (LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.EAP_AUTH) || LoginSdkInitializer.authenticationMethods.contains(AuthenticationMethod.SNAP))) {
            sso = true;
        }
        ShapeSecurity shapeSecurity = BaseActivity.shapeSecurity;
        AuthCallback authCallback = null;
        if (listenerForAlternateAuthenticationPaths != null) {
            authCallback = new AuthCallback() {
                @Override
                public void onSuccess(Token token, Context context) {
                    listenerForAlternateAuthenticationPaths.onSuccess(token, context);
                    LoginSavedSelectionActivity.this.finish();
                }
                @Override
                public void onFailed(Object o, AuthenticationMethod method) {
                    listenerForAlternateAuthenticationPaths.onFailed("", null);
                }
            };
        }
        LoginActivity.startMe(this, authCallback, true, false, false, false, false, false, sso, null,false,null, shapeSecurity);
    }

    /**
     * Only the in-memory list changes here; storage is untouched. The empty-state check runs even
     * for a negative position. For example, removing position 0 from a one-user list leaves it
     * empty, so the "no saved IDs" and add-a-user views appear and the different-user link hides.
     */
    public void removeItem(int position) {
        if (position > -1) {
            users.remove(position);
            savedUsersAdapter.notifyDataSetChanged();
            deleteInProgress = false;
        }
        if (users.size() == 0) {
            noMoreSavedIds.setVisibility(View.VISIBLE);
            addaUserLayout.setVisibility(View.VISIBLE);
            differentUser.setVisibility(View.GONE);
        }
    }

    /**
     * Results are appended to users, not swapped in, and the adapter refresh is posted through
     * runOnUiThread. Every button listener is attached only here, so none of the buttons respond
     * before the accounts load.
     */
    private void showAccounts(List<userLogonInfo> user) {
        users.addAll(user);
        hideProgressDialog();
        usersHeader.setVisibility(View.VISIBLE);
        differentUser.setVisibility(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                savedUsersAdapter.notifyDataSetChanged();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SSAFMetricsProvider.getInstance().linkTracking(SSAFMetricsProvider.getInstance().getPreviousPageUrl(), "Back", "Body");
                SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
            }
        });
        // Both close buttons behave the same: they cancel the login flow, then send tracking only
        // when the metrics ID is non-empty. The activity itself is not finished here.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLoginFlow();
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
                }
            }
        });
        closeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLoginFlow();
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/virtual/nativeunauthenticatedoverviewsignin", "Close_x", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("");
                }
            }
        });
        differentUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Use a different user ID", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/multipleids");
                }
                addUserButtonClick();
            }
        });
        // Any indefinite undo bar is dismissed first; its dismiss callback then deletes the
        // pending user from storage before the add-user screen opens.
        addaUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Add a user ID", "Body");
                    SSAFMetricsProvider.getInstance().setPreviousPageUrl("/halocsdk/virtual/login/multipleids");
                }
                if (snackbar != null && snackbar.getDuration() == BaseTransientBottomBar.LENGTH_INDEFINITE) {
                    snackbar.dismiss();
                }
                addUserButtonClick();
            }
        });
    }

    /**
     * Refreshes the session for the chosen saved user with that user's stored refresh token, and
     * records the user ID in VariableKeeper first. The position only labels the tracking link:
     * position 2 gives "UserId_2". The dialog passed on is the same loading dialog created in
     * onCreate.
     */
    public void fetchToken(userLogonInfo userInfo, String finger, int position) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception c) {
        }
        VariableKeeper.userID = userInfo.getUserid();
        LoginSessionRefresher loginSessionRefresher = null;
        if (listenerForAlternateAuthenticationPaths != null) {
            // qrPushFlow is checked before pushSMSFlow. If both are true the result is
            // "/halocsdk/virtual/login/signinrequest"; if neither is, it is
            // "/virtual/nativeoverview".
            String url = VariableKeeper.qrPushFlow ? "/halocsdk/virtual/login/signinrequest" : VariableKeeper.pushSMSFlow ? "/halocsdk/virtual/login/agent/signinpermission" : "/virtual/nativeoverview";
            loginSessionRefresher = new LoginSessionRefresher(LoginSdkInitializer.getContext(), finger, "UserId_" + position, url, "/halocsdk/virtual/login/multipleids", "Common Login Multiple ID Pg");
            loginSessionRefresher.refreshSessionWithUi(userInfo.getUserid(), VariableKeeper.currentClientID, userInfo.getToken().getRefresh_token(), true, progressDialog, this, shapeSecurity, new AuthCallback() {
                @Override
                public void onSuccess(Token token, Context context) {
                    listenerForAlternateAuthenticationPaths.onSuccess(token, context);
                    LoginSavedSelectionActivity.this.finish();
                }

                @Override
                public void onFailed(Object o, AuthenticationMethod method) {
                    listenerForAlternateAuthenticationPaths.onFailed("", null);
                }
            });
        } else {
            // Without a listener, the tracking URL is always "/virtual/nativeoverview" and no
            // callback is passed to the refresher.
            loginSessionRefresher = new LoginSessionRefresher(LoginSdkInitializer.getContext(), finger, "UserId_" + position, "/virtual/nativeoverview", "/halocsdk/virtual/login/multipleids", "Common Login Multiple ID Pg");
            loginSessionRefresher.refreshSessionWithUi(userInfo.getUserid(), VariableKeeper.currentClientID, userInfo.getToken().getRefresh_token(), true, progressDialog, this, shapeSecurity, null);
        }
    }

    public ArrayList<userLogonInfo> getUserInfos() {
        return users;
    }

    /**
     * Case-insensitive comparison. A null str1 throws NullPointerException; a null str2 simply
     * gives false.
     */
    private boolean isEqual(String str1, String str2) {
        return str1.equalsIgnoreCase(str2);
    }

    /**
     * Dismissal goes through LoginUtils with the activity. It is also called from onDestroy so the
     * dialog does not outlive its window.
     */
    private void hideProgressDialog() {
        LoginUtils.dismissDialog(mActivity, progressDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * With a listener, failure is reported and the flow is reset; otherwise LoginUtils cancels the
     * flow. Neither path finishes the activity.
     */
    public static void cancelLoginFlow() {
        if (listenerForAlternateAuthenticationPaths != null) {
            listenerForAlternateAuthenticationPaths.onFailed("", null);
            LoginUtils.resetLoginFlow();
        } else {
            LoginUtils.cancelLoginFlow();
        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clicks are re-enabled and the adapter reattached on every resume. Page tracking is sent
        // only when saved users exist and the metrics ID is non-empty.
        savedUsersAdapter.isClickable = true;
        usersListView.setAdapter(savedUsersAdapter);
        if (savedUsers != null && savedUsers.size() > 0 && !"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/multipleids", "Common Login Multiple ID Pg", "", language.toString());
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Deletes the user from storage at once, then reloads users from storage. The adapter is not
     * notified here, and a null reload keeps the old list.
     */
    public void removeUser(userLogonInfo userLogonInfo) {
        LoginUtils.removeUser(userLogonInfo.getUserid());
        ArrayList<userLogonInfo> userList = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
        if (userList != null) {
            users.clear();
            users.addAll(userList);
        }
        if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Remove", "Body");
        }
    }

    /**
     * Puts the removed user back at its original index, so the order returns. For example, a user
     * removed at index 1 of 3 leaves two rows, and restoring inserts it at index 1 again. Only a
     * non-negative position hides the empty-state views; showUndoSnackBar calls this only with
     * positions above -1.
     */
    public void restoreItem(int position, userLogonInfo userLogonInfo) {
        if (position > -1) {
            noMoreSavedIds.setVisibility(View.GONE);
            addaUserLayout.setVisibility(View.GONE);
            differentUser.setVisibility(View.VISIBLE);
        }
        users.add(position, userLogonInfo);
        savedUsersAdapter.notifyDataSetChanged();
    }

    public void showUndoSnackBar(int position) {
        if (position > -1) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            // Two spaces, then the trash icon span replaces the second one, followed by three
            // spaces, the undo message and a trailing space.
            text.append(" ").append(" ");
            text.setSpan(new ImageSpan(mActivity, R.drawable.undo_trash_bin_red), text.length() - 1, text.length(), 0);
            text.append("   ").append(getString(R.string.undo_message_text)).append(" ");
            usersListView.scrollToPosition(position);
            // The row is captured before removeItem drops it, so undo can reinsert the same object
            // and the dismiss callback knows whose ID to delete.
            final userLogonInfo userRemoved = users.get(position);
            removeItem(position);
            // With accessibility on, the bar stays until a touch or the undo action. Otherwise it
            // uses LENGTH_LONG and deletion follows its timeout.
            if (((AccessibilityManager) mActivity.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled()) {
                snackbarLengthIsIndifinite = true;
                snackbar = Snackbar.make(usersListView, text,
                        Snackbar.LENGTH_INDEFINITE);
            } else {
                snackbarLengthIsIndifinite = false;
                snackbar = Snackbar.make(usersListView, text,
                        Snackbar.LENGTH_LONG);
            }
            View snackbarView = snackbar.getView();
            snackbarView.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.snack_bar_background));
            Typeface rg = ResourcesCompat.getFont(mActivity, R.font.att_aleck_sans_rg);
            Typeface md = ResourcesCompat.getFont(mActivity, R.font.att_aleck_sans_md);
            TextView button = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
            button.setTypeface(rg);
            button.setTextSize(14.0F);
            snackbar.setTextColor(getColor(R.color.snack_bar_text_color));
            // The action view is styled a second time; the md typeface and settings applied here
            // are what remain.
            button = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
            button.setTypeface(md);
            button.setTextSize(14.0F);
            button.setAllCaps(false);
            button.setGravity(Gravity.CENTER);
            // setPadding, setMargins, setMinimumHeight and setPaddingRelative take raw pixels
            // here, not dp.
            button.setPadding(0, 18, 60, 0);
            snackbar.setActionTextColor(getColor(R.color.undo_text_color));
            snackbar.getView().setFocusable(true);
            Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
            params.setMargins(12, 0, 12, 48);
            snackBarView.setMinimumHeight(56);
            snackBarView.setPaddingRelative(8, 0, 8, 14);
            snackbar.getView().setLayoutParams(params);
            snackbar.setAction(R.string.undo_text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    undoClicked = true;
                    restoreItem(position, userRemoved);
                    if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                        SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Undo", "Body");
                    }
                }
            });
            // onDismissed also fires after the action click, with undoClicked already true, so
            // only a dismissal without undo deletes the stored user.
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    if (!undoClicked) {
                        LoginUtils.removeUser(userRemoved.getUserid());
                        if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Remove", "Body");
                        }
                    }
                }
            });
            snackbar.show();
            // Reset after show so an earlier undo does not block deletion for this bar.
            undoClicked = false;
        }
    }

    /**
     * Replaces users with the stored list for the current client without notifying the adapter. A
     * null result keeps the current contents.
     */
    public void updateUserList() {
        ArrayList<userLogonInfo> userList = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
        if (userList != null) {
            users.clear();
            users.addAll(userList);
        }
    }
}
