/*
 * Supplies the tablet code with one Guice-managed LiveDataManager. It adds no behaviour beyond a
 * log line written at construction. Its constructor passes the shared dependencies straight up to
 * the parent class.
 */
package com.att.android.uverse.tablet.database;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.database.LiveDataManager;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.MRAWebServiceDelegate;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.Executor;

/**
 * Guice builds one instance per injector and hands that same object to every injection point.
 */
@Singleton
public class LinkedDataManager extends LiveDataManager {
    private static final String TAG = "LinkedDataManager";

    /**
     * Guice calls this constructor, resolving each parameter from its bindings.
     */
    @Inject
    public LinkedDataManager(final UtilityContext utilCon,
                             final MRAWebService webService,
                             VodState vodState,
                             final ErrorListener errorListener,
                             final MRAWebServiceDelegate wsDelegate,
                             final AppSettingsManager settingsManager,
                             final Executor executor,
                             final SupportedNetworkProviderFlags supportedNetworkProviderFlags,
                             final VODDatabaseDownloader vodDatabaseDownloader) {
        // The parent receives the utility context, web service, VOD state, error listener,
        // settings, provider flags and downloader, in the order its constructor expects.
        super(utilCon, webService, vodState, errorListener, settingsManager, supportedNetworkProviderFlags, vodDatabaseDownloader);
        // Writes an info entry under TAG each time an instance is built, which under the singleton
        // scope is once per injector.
        Log.i(TAG, "LiveDataManager");
    }
}
