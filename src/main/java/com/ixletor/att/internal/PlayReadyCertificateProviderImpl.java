/*
 * Opens DRM key and certificate files bundled as raw application resources, for a WM pair and a PR
 * pair. The four resource IDs are read once from the library configuration in the constructor.
 * Each getter opens a fresh stream on every call, and the caller owns and closes it.
 */
package com.ixletor.att.internal;

import android.app.Application;
import android.content.Context;

import com.ixletor.att.ATTLibraryConfiguration;
import com.ixletor.vstb.exposed.obmelia.PlayReadyCertificateProvider;

import java.io.InputStream;

/**
 * QuickPlay implementation for getting the {@link PlayReadyCertificateProvider}certificates.<br/>
 * Note: Please check {@link InputStream} of the certificates null safe.
 */
public final class PlayReadyCertificateProviderImpl implements PlayReadyCertificateProvider {
    /**
     * Holds only an Application context, as enforced by the constructor.
     */
    private final Context mAppContext;
    private final int wmDrmCertificateRawResourceID;
    private final int wmDrmKeyRawResourceID;
    private final int prDrmCertificateRawResourceID;
    private final int prDrmKeyRawResourceID;

    /**
     * Constructor of {@link PlayReadyCertificateProviderImpl}
     *
     * @param appContext Application context.
     */
    public PlayReadyCertificateProviderImpl(Context appContext, ATTLibraryConfiguration configuration) {
        // Make sure that we received an application context. If not, abort.
        if (!(appContext instanceof Application)) {
            // Any non-Application context, such as an Activity, is rejected here instead of being
            // kept.
            throw new IllegalArgumentException("PlayReadyCertificateProvider needs application Context!");
        }

        // Save a reference to the application context.
        mAppContext = appContext;

        // Each property is cast to int, so a missing property throws NullPointerException when
        // unboxed and a non-integer value throws ClassCastException.
        wmDrmCertificateRawResourceID = (int) configuration.getPropertyForKey("com.ixletor.att.config.WM_CERTIFICATE");
        wmDrmKeyRawResourceID = (int) configuration.getPropertyForKey("com.ixletor.att.config.WM_DRMKEY");
        prDrmCertificateRawResourceID = (int) configuration.getPropertyForKey("com.ixletor.att.config.PR_CERTIFICATE");
        prDrmKeyRawResourceID = (int) configuration.getPropertyForKey("com.ixletor.att.config.PR_DRMKEY");
    }

    @Override
    public InputStream getWMDRMKey() {
        // openRawResource throws Resources.NotFoundException if the configured ID names no raw
        // resource.
        return mAppContext.getResources().openRawResource(wmDrmKeyRawResourceID);
    }

    @Override
    public InputStream getWMDRMCertificate() {
        return mAppContext.getResources().openRawResource(wmDrmCertificateRawResourceID);
    }

    @Override
    public InputStream getPlayReadyKey() {
        return mAppContext.getResources().openRawResource(prDrmKeyRawResourceID);
    }

    @Override
    public InputStream getPlayReadyCertificate() {
        return mAppContext.getResources().openRawResource(prDrmCertificateRawResourceID);
    }
}
