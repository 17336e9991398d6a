package com.ixletor.vstb.service;

import android.content.Context;

import com.ixletor.cpp.exposed.core.CppCore;

/**
 * Holds the library's native core. The core's library (libQPCore.so) is not in the tree, so here
 * {@link #initCppCore(Context)} fails with the UnsatisfiedLinkError of CppCore's loading.
 */
public enum VstbCppCoreWrapper {

    INSTANCE;

    /**
     * Creates the native core unless it exists.
     *
     * @param context the application context
     * @return true if this call created the core, false if it existed already
     */
    public synchronized boolean initCppCore(final Context context) {
        if (CppCore.getInstance() != null) {
            return false;
        }
        CppCore.CoreFactory.newInstance(context);
        return true;
    }

    /**
     * Destroys the native core.
     */
    public synchronized void destroyCppCore() {
        CppCore.CoreFactory.destroyInstance();
    }
}
