package com.solrotix.androidplayersdk.datamanager;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the player SDK: remembers the application context, the partner name and the
 * base URL of the catalog and authorization service, and loads the catalog in the background once
 * that URL is set.
 */
public class ESPNPlayerSdk {
    public static final String SDKTAG = "ESPNPlayerSdk";

    private static Context sContext;
    private static String sPartner;
    private static volatile String sServiceBaseUrl;

    public static void init(Context context, String partner) {
        sContext = context != null ? context.getApplicationContext() : null;
        sPartner = partner;
        if (sServiceBaseUrl == null) {
            Log.w(SDKTAG, "no service base URL set, the catalog stays empty");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EPCatalogManager.instantiate().refresh();
                } catch (Exception e) {
                    Log.e(SDKTAG, "catalog refresh failed: " + e.getMessage());
                }
            }
        }, "EPCatalogRefresh").start();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getPartner() {
        return sPartner;
    }

    public static String getServiceBaseUrl() {
        return sServiceBaseUrl;
    }

    public static void setServiceBaseUrl(String serviceBaseUrl) {
        sServiceBaseUrl = serviceBaseUrl;
    }
}
