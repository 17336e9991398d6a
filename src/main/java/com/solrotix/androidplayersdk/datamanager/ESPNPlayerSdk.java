package com.solrotix.androidplayersdk.datamanager;

import android.content.Context;
import android.util.Log;

/**
 * Entry point of the player SDK: remembers the application context, the partner name and the
 * base URL of the catalog and authorization service, and loads the catalog in the background.
 */
public class ESPNPlayerSdk {
    public static final String SDKTAG = "ESPNPlayerSdk";
    public static final String DEFAULT_SERVICE_BASE_URL = "https://watch.api.example/player/v1";

    private static Context sContext;
    private static String sPartner;
    private static String sServiceBaseUrl = DEFAULT_SERVICE_BASE_URL;

    public static void init(Context context, String partner) {
        sContext = context != null ? context.getApplicationContext() : null;
        sPartner = partner;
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
