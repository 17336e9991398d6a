package com.att.halox.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Asks another installed app that carries this SDK (a partner package) for an EAP-AKA token,
 * by broadcast.
 */
public class EapSdkRequestManager {
    /** Action a partner package's receiver listens to. */
    public static final String ACTION_EAP_REQUEST = "com.att.halox.action.EAP_AKA_REQUEST";
    public static final String EXTRA_REQUESTER = "requester";
    public static final String EXTRA_ENVIRONMENT = "environment";
    public static final String EXTRA_SUBSCRIPTION_ID = "subscriptionId";

    /**
     * The first of the partner packages (other than the current one) that is installed and has a
     * receiver for the EAP request; "" when none has.
     */
    public static String queryInstalledPackagesForEAPReceiver(Context context, String[] partnerPackages,
                                                              String currentPackageName) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : partnerPackages) {
            if (pkg == null || pkg.equals(currentPackageName)) {
                continue;
            }
            Intent probe = new Intent(ACTION_EAP_REQUEST).setPackage(pkg);
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(probe, 0);
            if (receivers != null && !receivers.isEmpty()) {
                return pkg;
            }
        }
        return "";
    }

    /** Sends the EAP request to the partner package; its answer comes back by broadcast. */
    public static void sendBroadcastRequestToOtherSdkInstance(Context context, String packageName, String environment,
                                                              int subscriptionId) {
        Intent request = new Intent(ACTION_EAP_REQUEST).setPackage(packageName);
        request.putExtra(EXTRA_REQUESTER, context.getPackageName());
        request.putExtra(EXTRA_ENVIRONMENT, environment);
        request.putExtra(EXTRA_SUBSCRIPTION_ID, subscriptionId);
        context.sendBroadcast(request);
    }
}
