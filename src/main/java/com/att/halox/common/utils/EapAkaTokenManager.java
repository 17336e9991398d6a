/*
 * Fetches an EAP-AKA token through one of two routes and reports the result to one stored
 * listener. launchEapAka saves its arguments in static fields. It then uses the hot plugin when
 * the plugin is registered and either carrier privileges or a specific service in another package
 * is present. Failing that, it broadcasts to a partner package that has an EAP receiver, and
 * otherwise it fails at once. The plugin route replies through the ResponseListener built in
 * launchHotPlugin, and the broadcast route replies through handleOtherInstanceResponse; both
 * report to the stored listener. Because this state is static, a new launch replaces the listener
 * and parameters of any call still pending.
 */
package com.att.halox.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.core.EapAkaTokenListener;
import com.att.halox.common.core.HaloXPluginManager;
import com.dalvarel.IProtocol.bridge.PluginCallBack;
import com.dalvarel.IProtocol.bridge.ResponseListener;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;

import java.util.Arrays;

class EapAkaTokenManager {


    /**
     * Subscription from the last accepted launchEapAka call; 0 means no particular subscription.
     */
    private static int subscriptionId = 0;
    private static String pluginParameter1 = "";
    private static String pluginParameter2 = "";
    /**
     * Set by launchEapAka to STAGE for SIM_LAB and to PROD otherwise, then passed as the flag to
     * the plugin or the broadcast.
     */
    private static String environment = "PROD";
    /**
     * Listener of the most recent accepted launchEapAka call; every later success or failure, from
     * either route, is delivered here.
     */
    private static EapAkaTokenListener tokenListener;

    /**
     * Builds the callback that carries the stored parameters into the hot plugin and turns its
     * reply into a token or an error. The parameter getters read the static fields when the plugin
     * calls them, not when the callback is built.
     */
    private static void launchHotPlugin(final Context context) {
        PluginCallBack pluginCallBack = new PluginCallBack() {
            @Override
            public ResponseListener loadListener() {
                return new ResponseListener() {
                    @Override
                    public void onResponse(Object o) {
                        String msg;
                        if (o != null) {
                            // A non-null reply counts as a token unless its string form contains
                            // the error marker; in that case the whole reply text becomes the
                            // error message.
                            if (!(o + "").contains("aka_error_start")) {
                                tokenListener.onSuccess(new EapAkaToken(o + ""));
                                return;
                            }
                            msg = o + "";
                        } else {
                            msg = "MkxEap plugin did not return AKA token";
                        }
                        EapAkaTokenManager.reportError(msg);
                    }
                };
            }

            @Override
            public String parameter1() {
                return pluginParameter1;
            }

            @Override
            public String parameter2() {
                return pluginParameter2;
            }

            @Override
            public String parameter3() {
                return context.getPackageName();
            }

            @Override
            public String parameter4() {
                // Sent as a decimal string, so subscription 3 reaches the plugin as "3".
                return Integer.toString(subscriptionId);
            }

            @Override
            public UniversalLogSupporter logProvider() {
                return HaloXPluginRegistry.pluginLogger;
            }
        };
        // The plugin id must match the one checked in launchEapAka; the callback itself is passed
        // as the plugin's data object.
        HaloXPluginRegistry.getInstance(context).invokePlugin(context, "EapAkaHotPlugin", environment, pluginCallBack);
    }


    /**
     * Entrypoint of EapAkaTokenManager to initiate EAP AKA token fetch operation
     */
    static void launchEapAka(Context context, EapAkaTokenListener tListener, EapAkaSIM simEnv,
                             String konyId, String sdkKey, String[] partnerPackages, int subId) {

        if (SdkConfiguration.make_Release.equals(ReleaseID.DROID_SMART_DEVICE) && context != null && simEnv != null && tListener != null) {
            String errorMessage = null;
            LogUtils.d("d", "in EapAkaTokenManager.LauchEapAkaTokenLogic");
            // Parameters and the listener are stored before a route is chosen, because the plugin
            // callback and any later response read these static fields.
            pluginParameter1 = konyId;
            pluginParameter2 = sdkKey;
            environment = simEnv.equals(EapAkaSIM.SIM_LAB) ? "STAGE" : "PROD";
            setTokenListener(tListener);
            subscriptionId = subId;

            boolean hasPrivileges = hasCarrierPrivileges(context, subId);
            HaloXPluginManager haloXPluginManager = HaloXPluginRegistry.getInstance(context);
            boolean hasPlugin = haloXPluginManager.isPluginAvaiable("EapAkaHotPlugin");
            boolean isMkxInstalled = isMobileKeyInstalled(context);
            String currentPackageName = context.getPackageName();

            // An empty value here disables the broadcast route below.
            String pkgWithEapReceiver = "";
            // The query is skipped only when the current package name is itself one of the listed
            // names.
            if (partnerPackages != null && !Arrays.asList(partnerPackages).contains(currentPackageName)) {
                pkgWithEapReceiver = EapSdkRequestManager.queryInstalledPackagesForEAPReceiver(context, partnerPackages, currentPackageName);
            }
            // The plugin route wins whenever the plugin is registered and either check passes. For
            // example, with the plugin present, no privileges and the service installed, the
            // plugin is still chosen. Only when this fails is a partner package with an EAP
            // receiver used.
            if (hasPlugin && (hasPrivileges || isMkxInstalled)) {
                launchHotPlugin(context);
            } else if (!TextUtils.isEmpty(pkgWithEapReceiver)) {
                EapSdkRequestManager.sendBroadcastRequestToOtherSdkInstance(context, pkgWithEapReceiver, environment, subscriptionId);
            } else {
                errorMessage = "No options available for performing EAP";
            }
            if (errorMessage != null) notifyFailure(errorMessage);

        } else {
            // The listener given to this call is not stored; this failure goes to it directly, if
            // one is given.
            if (tListener != null) {
                // The listener is non-null here. So when context and SIM environment are also
                // present, the release check is what failed, and the message reflects that.
                tListener.onFailed(new EapAkaError((context != null && simEnv != null) ?
                        "Could not invoke EAP" : "null arguments passed"));
            }
        }
    }


    /**
     * Handles the reply another package's SDK instance sends after the broadcast route. Success
     * needs a non-empty bundle, a non-empty status equal to success ignoring case, and a non-empty
     * token; on that path the variable err holds the token. For example, status "SUCCESS" with a
     * token passes, while status "success" with an empty token is reported as a failed response.
     */
    static void handleOtherInstanceResponse(Bundle bundle) {
        String err;
        String status;

        if (bundle != null && !bundle.isEmpty() && !TextUtils.isEmpty(status = bundle.getString("status")) &&
                !TextUtils.isEmpty(err = bundle.getString("token")) && status.equalsIgnoreCase("success")) {
            LogUtils.d("d", "successful response from other SDK instance");
            if (getTokenListener() != null) {
                getTokenListener().onSuccess(new EapAkaToken(err));
            }
        } else {
            // A non-empty bundle that misses any success condition gets a different message from a
            // null or empty bundle.
            if (bundle != null && !bundle.isEmpty()) {
                LogUtils.d("d", "failure response from other SDK instance");
                err = "Failed EapAka Token response";
            } else {
                LogUtils.d("d", "empty response from other SDK instance");
                err = "Invalid EapAka Token response";
            }
            notifyFailure(err);
        }
    }

    private static void setTokenListener(EapAkaTokenListener tListener) {
        tokenListener = tListener;
    }

    /**
     * Lets other classes report a failure to the stored listener; with no listener stored, the
     * error is dropped.
     */
    static void reportError(String err) {
        notifyFailure(err);
    }


    /**
     * Returns true when the app holds the privileged phone-state permission or when the
     * TelephonyManager for the subscription reports carrier privileges. Any exception is logged
     * and yields false.
     */
    static boolean hasCarrierPrivileges(Context context, int subId) {
        try {
            // Holding the privileged phone-state permission returns true without checking carrier
            // privileges.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A subId of 0 uses the default manager instead of creating one for subscription
                // 0.
                TelephonyManager tManager = subId != 0 ? telephonyManager.createForSubscriptionId(subId) : telephonyManager;
                if (!tManager.hasCarrierPrivileges()) {
                    LogUtils.d("d", "hasCarrierPrivileges is false");
                    return false;
                }
                LogUtils.d("d", "hasCarrierPrivileges is true");
            }
            return true;
        } catch (Exception e) {
            LogUtils.e("d", e.getMessage());
        }
        return false;
    }

    /**
     * Failures are silently dropped when no listener has been stored yet.
     */
    private static void notifyFailure(String err) {
        if (getTokenListener() != null) {
            getTokenListener().onFailed(new EapAkaError(err));
        }

    }

    /**
     * True only when the named package is installed and the string form of its declared services
     * includes the EAP service class name. A missing package throws and yields false, and a null
     * services array becomes "null", which does not match.
     */
    static boolean isMobileKeyInstalled(Context context) {
        try {
            return Arrays.toString(context.getPackageManager().getPackageInfo("com.att.csoiam.mobilekey", PackageManager.GET_SERVICES).services).contains("com.att.csoiam.mobilekey.EapService.MyEapService");
        } catch (Exception unused) {
            return false;
        }
    }

    private static EapAkaTokenListener getTokenListener() {
        return tokenListener;
    }
}
