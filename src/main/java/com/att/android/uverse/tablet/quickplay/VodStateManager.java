/*
 * Holds a VOD on/off flag in memory, false by default, and a list of content-update listeners
 * without duplicates. refresh and setPending do nothing, and getState answers null.
 */
package com.att.android.uverse.tablet.quickplay;

import android.content.Context;

import com.att.android.uverse.quickplay.QpContentUpdateListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.Log;
import com.google.inject.Singleton;

import java.util.ArrayList;

/**
 * Manages VOD state information.
 */
@Singleton
public class VodStateManager implements VodState {

    private static final String TAG = "VodStateManager";
    private boolean useVod = false;
    private ArrayList<QpContentUpdateListener> listeners = new ArrayList<>();

    /**
     * Default constructor.
     */
    public VodStateManager() {
        Log.i(TAG, "VodStateManager");
    }

    @Override
    public void refresh(Context context) {

    }

    @Override
    public boolean useVod() {
        return useVod;
    }

    @Override
    public void setVod(boolean useVod) {
        this.useVod = useVod;
    }

    @Override
    public void addQPContentUpdateListener(QpContentUpdateListener listener) {
        // contains compares with equals, so adding the same listener twice keeps one entry and a
        // single remove drops it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeQPContentUpdateListener(QpContentUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public VodState.State getState(long programId) {
        // Every program id gets null here, so callers must handle a null state.
        return null;
    }

    @Override
    public void setPending(long vcdsProgramId, boolean isPending) {

    }
}
