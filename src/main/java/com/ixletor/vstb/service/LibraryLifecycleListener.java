/*
 * Callbacks a service library receives when it is initialised or shut down, when user data should
 * be wiped, and when its association changes.
 */
package com.ixletor.vstb.service;

import android.content.Context;

import com.ixletor.vstb.exposed.model.library.Association;

/**
 * LifecycleListener for <b>Service</b> libraries.
 */
public interface LibraryLifecycleListener
{
    void onLibraryInit(Context ctx);

    void onLibraryDeInit();

    void onWipeUserDataRequested();

    void onAssociationChanged(Association newAssociation, Association oldAssociation);
}
