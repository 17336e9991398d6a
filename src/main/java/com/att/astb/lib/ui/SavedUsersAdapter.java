/*
 * Backs the saved-user picker of a login screen: each row shows a stored user ID and an avatar and
 * subtitle built from that user's service and group names. The rows come straight from the
 * activity's user list. The names come from a cached service-info JSON when it yields any, or else
 * from the decoded ID token, and each raw code is mapped through remote config. Tapping a row
 * checks that login may proceed and reloads the stored record. It then either fetches a token,
 * after a biometric prompt when that is accepted, or opens the re-login screen. The overflow
 * button opens a delete sheet that hands the row to the activity's undo snackbar.
 */
package com.att.astb.lib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.authentication.AuthCallback;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.login.biometric.BiometricHelper;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.AccessibilityAnnouncer;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonGroupConfig;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonServiceConfig;
import com.att.halox.common.beans.AccountTypes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no copy of the user list: every lookup goes back to the activity. The per-row click
 * handlers share this instance's selection and click-gate state.
 */
class SavedUsersAdapter extends RecyclerView.Adapter<SavedUsersAdapter.ViewHolder> {
    private static final String TAG = "SavedUsersAdapter: ";

    /**
     * The record being logged in, set by processSavedUserInfo to the freshly reloaded copy and
     * read later by the biometric success callback.
     */
    private userLogonInfo selectedUser = null;
    final LoginSavedSelectionActivity loginSavedSelectionActivityRef;
    final AuthCallback listenerForAlternateAuthenticationPaths;
    /**
     * Static, so every instance shares it: each new adapter overwrites the value passed on to the
     * re-login screen.
     */
    private static ShapeSecurity shapeSecurity;
    /**
     * Kept as a field so the cancel and remove listeners created in displayRemoveAlert can dismiss
     * the same dialog.
     */
    AlertDialog alertDialog;

    public boolean isUserClicked = false;

    /**
     * Gate that lets only the first row tap start a login; in this class it is set back to true
     * only when the login precondition fails.
     */
    public boolean isClickable = true;

    /**
     * The listener may be null, and the login paths check for that before wrapping it.
     */
    SavedUsersAdapter(final LoginSavedSelectionActivity loginSavedSelectionActivityRef, AuthCallback listenerForAlternateAuthenticationPaths,ShapeSecurity shapeSecurity) {
        this.loginSavedSelectionActivityRef = loginSavedSelectionActivityRef;
        this.listenerForAlternateAuthenticationPaths = listenerForAlternateAuthenticationPaths;
        SavedUsersAdapter.shapeSecurity = shapeSecurity;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View shapePasscodeView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.halo_saved_id_view, parent, false);
        return new ViewHolder(shapePasscodeView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // This writes a global flag on every bind, so it holds the value of whichever row was
        // bound most recently, not of the row last tapped.
        final userLogonInfo userInfo = loginSavedSelectionActivityRef.getUserInfos().get(position);
        String idtoken = userInfo.getId_token();
        VariableKeeper.isFromIDCollision = userInfo.isFromIDCollision();
        String username = "";

        try {

            ArrayList<String> serviceGroupFriendlyNames = new ArrayList<>();

            // Cached service info wins only when it is non-blank and yields at least one friendly
            // name; an empty result falls back to the ID token.
            if(userInfo.getTempServiceInfoHolder() != null && userInfo.getTempServiceInfoHolder().trim().length()>0){
                serviceGroupFriendlyNames = parseServiceInfo(userInfo);
                if(serviceGroupFriendlyNames.size()==0)
                    serviceGroupFriendlyNames = parseIdToken(idtoken);
            }
            else
                serviceGroupFriendlyNames = parseIdToken(idtoken);

            if(userInfo.isFromIDCollision()){
                if(userInfo.getTempServiceInfoHolder() != null && userInfo.getTempServiceInfoHolder().trim().length()>0){
                    serviceGroupFriendlyNames = parseServiceInfo(userInfo);
                    if(serviceGroupFriendlyNames.size()==0)
                        serviceGroupFriendlyNames = parseIdToken(idtoken);
                }
                else
                    serviceGroupFriendlyNames = parseIdToken(idtoken);
            }

            // Joins names with " • " and puts no separator before the first, e.g. ["Wireless",
            // "Internet"] gives "Wireless • Internet".
            for(String friendlyName : serviceGroupFriendlyNames){
                if(username.trim().length()>0)
                    username += " • ";
                username += friendlyName;
            }

            // The avatar is chosen by counting the pieces around the bullet. Two or more names
            // give the combined avatar, and one name is matched case-insensitively against known
            // labels. An empty username splits into one empty string, so it also lands on the
            // default avatar.
            String serviceNames[] = username.split("•");
            if (serviceNames.length > 1) {
                holder.avatarImage.setImageResource(R.drawable.avatar_all);
            }
            else if (serviceNames.length == 1) {
                if (serviceNames[0].equalsIgnoreCase("U-verse")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_uverse);
                }
                else if (serviceNames[0].equalsIgnoreCase("DSL")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_dsl);
                }
                else if (serviceNames[0].equalsIgnoreCase("Wireless")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_wireless);
                }
                else if (serviceNames[0].equalsIgnoreCase("Wireless Internet")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_internet);
                }
                else if (serviceNames[0].equalsIgnoreCase("VoIP")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_voip);
                }
                else if (serviceNames[0].equalsIgnoreCase("Internet")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_internet);
                }
                else if (serviceNames[0].equalsIgnoreCase("Wireline Home Phone")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_wireless_phone);
                }
                else if (serviceNames[0].equalsIgnoreCase("Wireline Phone")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_wireless_phone);
                }
                else if (serviceNames[0].equalsIgnoreCase("DIRECTV")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_directv);
                }
                else if (serviceNames[0].equalsIgnoreCase("High Speed Internet")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_internet);
                }
                else if (serviceNames[0].equalsIgnoreCase("DIRECTV STREAM")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_watchtv);
                }
                else if (serviceNames[0].equalsIgnoreCase("Watch TV")) {
                    holder.avatarImage.setImageResource(R.drawable.avatar_watchtv);
                } else {
                    holder.avatarImage.setImageResource(R.drawable.avatar_default);
                }
            } else {
                holder.avatarImage.setImageResource(R.drawable.avatar_default);
            }
        } catch (Exception e) {
            LogUtil.LogMe("Error reading json: " + e.getLocalizedMessage());
        }

        // A blank subtitle is hidden instead of showing an empty line.
        if (username.trim().equalsIgnoreCase("")) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setVisibility(View.VISIBLE);
        }
        holder.subTitle.setText(username);

        // Colliding IDs get a brand prefix; other IDs have their placeholder domain stripped by
        // the shared helper.
        if (userInfo.isFromIDCollision()) {
            holder.mainTitle.setText(displayPrefixUserIDForCollision(userInfo.getUserid()));
        }else{
            holder.mainTitle.setText(AccountTypes.removeDummyUserIdDomain(userInfo.getUserid()));
        }

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog;
                // A fresh full-screen dialog is built on every tap, and the listeners below are
                // attached only after show(), once the content view is inflated.
                dialog = new Dialog(loginSavedSelectionActivityRef, R.style.DialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final Window window = dialog.getWindow();
                dialog.setContentView(R.layout.halo_save_password_delete_modal);
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // Bottom-aligned, stretched across the full width
                    window.setGravity(Gravity.BOTTOM | Gravity.START | Gravity.END);
                }
                dialog.show();

                View deleteLayout = dialog.findViewById(R.id.delete_modal_holder);
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Delete does not remove anything here. It passes the row's absolute
                        // position to the activity, which shows the undo snackbar.
                        loginSavedSelectionActivityRef.showUndoSnackBar(holder.getAbsoluteAdapterPosition());
                    }
                });
                View cancelLayout = dialog.findViewById(R.id.cancel_modal_holder);
                cancelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });


            }
        });

        holder.saveduserIdHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is disabled at once and the whole window is made untouchable, so further
                // taps cannot start a second login while this one runs.
                holder.itemView.setEnabled(false);
                holder.saveduserIdHolder.setClickable(false);
                // The user is read again at tap time by the current adapter position, so rows
                // moved or removed since binding resolve to the right record.
                userLogonInfo selectedUser = loginSavedSelectionActivityRef.getUserInfos().get(holder.getAdapterPosition());
                loginSavedSelectionActivityRef.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if(isClickable){
                    holder.loadingView.setVisibility(View.VISIBLE);
                isClickable = false;
                // Passes a one-based position, so the first row becomes 1, which later appears in
                // the metrics label as "UserId_1".
                processSavedUserInfo(selectedUser, holder.getAdapterPosition() + 1);
                }
                LogUtil.LogMe("SavedUsersAdapter: User Selection Event Tracking : " + holder.subTitle.getText().toString());
            }
        });

        // If the delete option holds accessibility focus while the row is bound, its description
        // is announced.
        if(holder.deleteOption.hasFocus()){
            AccessibilityAnnouncer.announce(loginSavedSelectionActivityRef,holder.itemView, loginSavedSelectionActivityRef.getResources().getString(R.string.delete_text_desc));
        }
    }

    private String displayPrefixUserIDForCollision(String userID){
        SharedPreferences sharedPrefObj = null;

        // Initialization
        String userGroups = "";
        String userNameAndGroups = "";

        try {
            // A SecurityException while reading this user's preferences removes the stored user.
            // userGroups then stays empty, so the prepaid check cannot match.
            sharedPrefObj = LoginUtils.getUserPreferences(userID);
        // getString may return null here, which the prepaid branch allows for.
        if(sharedPrefObj != null)
            userGroups = sharedPrefObj.getString("userGroups", null);
        } catch (Exception e) {
            LogUtil.LogMe(e.getMessage());
            if(e instanceof java.lang.SecurityException)
                LoginUtils.removeUser(userID);
        }

        userNameAndGroups= userID;

        if(userID.contains("@slid.dum")){
            userNameAndGroups = "Example Telecom - " + userID.replace("@slid.dum", "");
        }
        else if(userID.contains("@telecom.example")){
            userNameAndGroups = "Example Telecom - " + userID.replace("@telecom.example", "");
        }
        else if(userID.contains("@dtv")){
            userNameAndGroups = "DirecTV - " + userID.replace("@dtv", "");
        }
        else if(userGroups !=null && userGroups.contains("PREPAID")){
            userNameAndGroups = "Example Telecom Prepaid - "+userID;
        }

        return userNameAndGroups;
    }

    /**
     * The cached JSON is an object keyed by the value held in the temp refresh-token field. That
     * entry carries comma-separated "titanSvcList" and "userGroups" strings. Service names are
     * added before group names, and a name already in the list is not added again.
     */
    private ArrayList<String> parseServiceInfo(userLogonInfo userInfo) {
        String userGroups = "";
        String titanServices = "";
        ArrayList<String> serviceGroupFriendlyNames = new ArrayList<>();

        try {
            JSONObject info = new JSONObject(userInfo.getTempServiceInfoHolder());
            // A missing entry for that key throws, which the outer catch logs, and the method
            // returns an empty list so the caller falls back to the ID token.
            JSONObject serviceInfoJson = info.getJSONObject(userInfo.getTempRefreshTokenHolder());

            // Each key has its own try, so a missing service list still lets the group list be
            // read.
            try {
                if(serviceInfoJson.getString("titanSvcList") != null) {
                    titanServices = serviceInfoJson.getString("titanSvcList");
                    String titanSvcArr[] = titanServices.split(",");
                    serviceGroupFriendlyNames = getTitanFriendlyNames(titanSvcArr,serviceGroupFriendlyNames);
                }
            } catch (JSONException j) {
                LogUtil.LogMe("Error reading json: " + j.getLocalizedMessage());
            }

            try {
                if(serviceInfoJson.getString("userGroups") != null) {
                    userGroups = serviceInfoJson.getString("userGroups");
                    String userGroupsArr[] = userGroups.split(",");
                    serviceGroupFriendlyNames = getGroupFriendlyNames(userGroupsArr, serviceGroupFriendlyNames);
                }
            } catch (JSONException j) {
                LogUtil.LogMe("Error reading json: " + j.getLocalizedMessage());
            }
        } catch (Exception ef){
            LogUtil.LogMe("Error reading json: " + ef.getLocalizedMessage());

        }

        return  serviceGroupFriendlyNames;
    }

    /**
     * A null token and the literal string "null" are both treated as no token and give an empty
     * list. Note the token uses the keys "titanSvcLst" and "usergroups", which are spelled
     * differently from the cached JSON.
     */
    private ArrayList<String> parseIdToken(String id_token) {
        String userGroups = "";
        String titanServices = "";
        ArrayList<String> serviceGroupFriendlyNames = new ArrayList<>();

        try {

            if(id_token != null && !id_token.equals("null")){
                JSONObject idtokenJson = LoginUtils.decodeIdToken(id_token);

                try {
                    // The service entry in the token is itself a JSON string and is parsed again
                    // before the nested lookup.
                    if (idtokenJson.getString("titanSvcLst") != null) {
                        titanServices = idtokenJson.getString("titanSvcLst");
                        JSONObject titanServiceJson = new JSONObject(titanServices);
                        serviceGroupFriendlyNames = getTitanFriendlyNames(titanServiceJson, serviceGroupFriendlyNames);
                    }
                } catch (JSONException j) {
                    LogUtil.LogMe("Error reading json: " + j.getLocalizedMessage());
                }

                try {
                    if (idtokenJson.getString("usergroups") != null) {
                        userGroups = idtokenJson.getString("usergroups");
                        String userGroupsArr[] = userGroups.split(",");
                        serviceGroupFriendlyNames = getGroupFriendlyNames(userGroupsArr, serviceGroupFriendlyNames);
                    }
                } catch (JSONException j) {
                    LogUtil.LogMe("Error reading json: " + j.getLocalizedMessage());
                }
            }

        } catch (Exception ef){
            LogUtil.LogMe("Error reading json: " + ef.getLocalizedMessage());
        }

        return  serviceGroupFriendlyNames;
    }

    /**
     * Reads only the first element of the "titanSvc" array and takes its comma-separated
     * "svcList"; an empty array adds nothing. Parse errors are logged and the list is returned as
     * it was.
     */
    private ArrayList<String> getTitanFriendlyNames(JSONObject titanServiceJson, ArrayList<String> serviceFriendlyNames) {
        try {
            JSONArray titanServiceArr = titanServiceJson.getJSONArray("titanSvc");
            if (titanServiceArr.length() > 0) {
                JSONObject titanServiceObj = titanServiceArr.getJSONObject(0);
                String titanSvcArr[] = titanServiceObj.getString("svcList").split(",");
                serviceFriendlyNames = getTitanFriendlyNames(titanSvcArr, serviceFriendlyNames);
            }
        } catch (Exception ex) {
            LogUtil.LogMe("Error reading json: " + ex.getLocalizedMessage());
        }
        return serviceFriendlyNames;
    }

    /**
     * Appends to the list passed in and returns that same list, so callers can chain the service
     * and group lookups into one ordered result.
     */
    private ArrayList<String> getTitanFriendlyNames(String[] titanSvcArr, ArrayList<String> serviceFriendlyNames) {
        for (String titanSvcc : titanSvcArr) {
            // Each code is trimmed before lookup, so "A, B" looks up "A" and "B"; a new loader is
            // created for every entry.
            RemoteJsonServiceConfig serviceMap = new RemoteConfigLoader().LoadServiceFriendlyNameFromService(titanSvcc.trim(), loginSavedSelectionActivityRef);
            String friendlyName = "";
            if (serviceMap != null) {
                friendlyName = serviceMap.getServiceFriendlyName();
            }
            // Codes with no config entry, or a blank friendly name, are skipped, and duplicates
            // are kept out so a name shows only once in the subtitle.
            if ((friendlyName.trim().length() > 0) && !serviceFriendlyNames.contains(friendlyName)) {
                serviceFriendlyNames.add(friendlyName);
            }
        }
        return serviceFriendlyNames;
    }

    /**
     * Same contract as the service lookup, but it maps user-group codes through the group
     * friendly-name config.
     */
    private ArrayList<String> getGroupFriendlyNames(String[] userGroupsArr, ArrayList<String> serviceFriendlyNames) {
        for (String userGroups : userGroupsArr) {
            RemoteJsonGroupConfig groupMap = new RemoteConfigLoader().LoadGroupFriendlyNameFromGroup(userGroups.trim(), loginSavedSelectionActivityRef);
            String friendlyName = "";
            if (groupMap != null) {
                friendlyName = groupMap.getGroupFriendlyName();
            }
            if ((friendlyName.trim().length() > 0) && !serviceFriendlyNames.contains(friendlyName)) {
                serviceFriendlyNames.add(friendlyName);
            }
        }
        return serviceFriendlyNames;
    }

    /**
     * Shows a confirm dialog for removing a saved user, with the prefix and postfix strings around
     * the display form of the ID.
     */
    private void displayRemoveAlert(final userLogonInfo user) {

        ViewGroup viewGroup = loginSavedSelectionActivityRef.findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(loginSavedSelectionActivityRef).inflate(R.layout.halo_remove_user_alert_view, viewGroup, false);
        TextView messageText = (TextView) dialogView.findViewById(R.id.message_txt);
        messageText.setText(loginSavedSelectionActivityRef.getResources().getString(R.string.remove_dialog_prefix) + " " + AccountTypes.removeDummyUserIdDomain(user.getUserid()) + " " + loginSavedSelectionActivityRef.getResources().getString(R.string.remove_dialog_postfix));
        AlertDialog.Builder builder = new AlertDialog.Builder(loginSavedSelectionActivityRef, R.style.DialogStyle);
        builder.setView(dialogView);

        // Metrics calls here and in the cancel handler run only when the metrics provider returns
        // a non-empty visitor ID.
        if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/removeid/modal", "Remove", "Body");
            SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/removeid/modal","Common Login Remove ID Modal Pg", "", LoginUtils.getSdkLanguage().toString());
        }

        alertDialog = builder.create();

        View btnCancel = dialogView.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())){
                    SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Cancel", "Body");
                    SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/multipleids","Common Login Multiple ID Pg", "", LoginUtils.getSdkLanguage().toString());
                }
                alertDialog.dismiss();
            }
        });
        View btnRemove = dialogView.findViewById(R.id.remove_btn);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The no-argument Handler posts to the looper of the calling thread, here the UI
                // thread of the click.
                Handler handler = new Handler();
                // After 25 ms the stored record is reloaded by ID and passed to the activity for
                // removal, and only then is the dialog dismissed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loginSavedSelectionActivityRef.removeUser(LoginUtils.getUserInfo(user.getUserid()));
                        alertDialog.dismiss();
                    }
                }, 25);
            }
        });
        alertDialog.show();
    }

    /**
     * On the error path the error dialog for code "600" is shown and the code's text, localized
     * message and number are logged. isClickable is reset so the user can tap again.
     */
    private void processSavedUserInfo(final userLogonInfo selectedUser , final int position){

        if(!LoginUtils.canProceedWithLogin()){
            loginSavedSelectionActivityRef.showErrorDialog("600");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(TAG);
            stringBuilder.append("error_description: ");
            stringBuilder.append(HaloErrorUtil.getErrorText("600"));
            stringBuilder.append(" error_message: ");
            stringBuilder.append(HaloErrorUtil.getLocalizedErrorMessage("600"));
            stringBuilder.append(" error_code: ");
            stringBuilder.append("600");
            LogUtil.LogMe(stringBuilder.toString());
            isClickable = true;
            return;
        }

        this.selectedUser = selectedUser;
        // The record is reloaded from storage by ID, so login uses the latest saved tokens. If
        // none is found, the method returns without further action.
        userLogonInfo userInfo= LoginUtils.getUserInfo(this.selectedUser.getUserid());
        if(userInfo !=null) {

            this.selectedUser = userInfo;
            loginOrShowBiometric(userInfo, position);

        }
    }

    /**
     * Records the chosen ID in the global keeper before either branch, so later steps can read it.
     */
    private void loginOrShowBiometric(userLogonInfo userInfo, int position) {
        VariableKeeper.userID = userInfo.getUserid();
        // A silent token fetch needs three things: a stored refresh token, keep-me-signed-in set,
        // and no forced login. If any is missing, the user is sent to the re-login screen.
        boolean stsCondition = userInfo.getToken().getRefresh_token() != null  && userInfo.isKeepMeSignedIn() && !VariableKeeper.isForceLoginUser;
        if (stsCondition) {
            // With biometrics accepted the prompt runs first; otherwise the saved refresh token is
            // used right away, tagged "User_SavedPassword".
            boolean isBiometricLoginAccepted = userInfo.isKeepMeSignedIn() && BiometricHelper.isBiometricLoginAccepted(LoginSdkInitializer.getContext());
            if (isBiometricLoginAccepted) {
                showBiometricForLogin(userInfo, position);
            } else {
              loginSavedSelectionActivityRef.fetchToken(userInfo, "User_SavedPassword", position);
            }
        } else {
            // Before the re-login screen opens, a click is tracked with the one-based row position
            // and the previous page is set to the multiple-IDs page.
            SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "UserId_" + position , "Body" );
            SSAFMetricsProvider.getInstance().setPreviousPageUrl( "/halocsdk/virtual/login/multipleids" );
            if(listenerForAlternateAuthenticationPaths != null ){
                // The wrapper forwards success and then closes the selection activity. On failure
                // it reports an empty message and a null method, not the values it received.
                LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),LoginSdkInitializer.getContext(),false,shapeSecurity, new AuthCallback() {
                    @Override
                    public void onFailed(Object o, AuthenticationMethod authenticationMethod) {
                        listenerForAlternateAuthenticationPaths.onFailed("",null);
                    }

                    @Override
                    public void onSuccess(Token token, Context context) {
                        listenerForAlternateAuthenticationPaths.onSuccess(token, context);
                        loginSavedSelectionActivityRef.finish();
                    }
                });
            }else {
                // With no outside listener the re-login screen gets no callback, and the activity
                // stays open.
                LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),LoginSdkInitializer.getContext(),false,shapeSecurity,null);
            }
        }
    }

    /**
     * The success path fetches a token for the selectedUser field, which processSavedUserInfo set
     * to the same reloaded record as userInfo.
     */
    private void showBiometricForLogin(final userLogonInfo userInfo, final int position) {
        BiometricHelper.showBiometricPrompt(loginSavedSelectionActivityRef, new BiometricHelper.BiometricAuthListener() {
            // This flag belongs to this one listener instance, so each prompt gets its own single
            // fallback, however many errors it reports.
            boolean bioPromptDismissed = false;
            @Override
            public void onAuthenticationSuccessful(BiometricPrompt.AuthenticationResult result) {
                String authenticationType =  "User_Biometric";

                // A device PIN, pattern or password is tagged "User_Passcode"; a biometric match
                // or a null result keeps "User_Biometric".
                if (result != null && result.getAuthenticationType() == BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL) {
                    authenticationType =  "User_Passcode";
                }

                loginSavedSelectionActivityRef.fetchToken(selectedUser, authenticationType, position);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Fall back to the re-login screen only once per prompt
                if(!bioPromptDismissed){
                    bioPromptDismissed = true;
                    if(listenerForAlternateAuthenticationPaths != null){
                        // Same wrapping as in loginOrShowBiometric: success forwards the token and
                        // closes the activity, and failure reports empty values.
                        LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),LoginSdkInitializer.getContext(),false,shapeSecurity,new AuthCallback() {
                            @Override
                            public void onFailed(Object o, AuthenticationMethod authenticationMethod) {
                                listenerForAlternateAuthenticationPaths.onFailed("",null);
                            }

                            @Override
                            public void onSuccess(Token token, Context context) {
                                listenerForAlternateAuthenticationPaths.onSuccess(token, context);
                                loginSavedSelectionActivityRef.finish();
                            }
                        });

                    }else{

                        LoginUI.showReLoginScreenAfterIdSelection(userInfo.getUserid(),LoginSdkInitializer.getContext(), false,shapeSecurity,null);

                    }
                }
            }
        });
    }

    /**
     * Counts the activity's list on each call, so any change to that list must be followed by the
     * matching adapter notification.
     */
    @Override
    public int getItemCount() {
        return loginSavedSelectionActivityRef.getUserInfos().size();
    }


     /**
      * Caches the row's views. The spinner is looked up inside the tappable holder, so it must be
      * a descendant of that layout.
      */
     static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout deleteOption;
        public LinearLayout saveduserIdHolder;
        private TextView mainTitle;
        private TextView subTitle;
        private RelativeLayout rlMain;
        private final LinearLayout moreButton;
        private ImageView avatarImage;
         private LinearLayout loadingView;
         private ImageView goBtn;

        ViewHolder(final View savedIdView) {
            super(savedIdView);
            avatarImage = (ImageView) savedIdView.findViewById(R.id.avatar);
            mainTitle = (TextView) savedIdView.findViewById(R.id.main_title);
            subTitle = (TextView) savedIdView.findViewById(R.id.sub_title);
            rlMain = (RelativeLayout) savedIdView.findViewById(R.id.rlMain);
            moreButton = (LinearLayout) savedIdView.findViewById(R.id.threedots);
            saveduserIdHolder = (LinearLayout) savedIdView.findViewById(R.id.saveduser_id_holder);
            deleteOption = (LinearLayout) savedIdView.findViewById(R.id.swiped_delete_option);
            loadingView = (LinearLayout) saveduserIdHolder.findViewById(R.id.spin_kit);
        }
    }

}
