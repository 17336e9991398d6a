package com.att.android.uverse.tablet.injection;

import android.content.Context;
import android.os.Handler;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.ixletor.att.ATTLibraryManager;

/**
 * Stand-in for the QuickPlay library's manager as the tablet reaches it (QuickPlayLibraryManager):
 * bound, that manager stops the tablet's start, as the QuickPlay server configuration file that the
 * app settings name is not in the tree (nor is the library's native core), so the library never runs.
 */
final class QuickPlayUnavailable {

    private static final String TAG = "QuickPlayUnavailable";

    private QuickPlayUnavailable() {
    }

    /** The library's manager is made, as QuickPlayLibraryManager makes it, and stays stopped. */
    static class LibraryManager implements QuickPlayManager {

        @Override
        @Inject
        public void initialize(Context context, AuthenticationStateManager authenticationStateManager, Handler uiThread, AppSettingsManager appSettings) {
            ATTLibraryManager.getInstance(context.getApplicationContext());
        }

        @Override
        public void startQPLibrary() {
            Log.i(TAG, "the QuickPlay library can't start here: not started");
        }

        @Override
        public void resetQPLibrary() {
        }

        @Override
        public void stopQPLibrary() {
        }

        @Override
        public void restartQPLibrary() {
        }

        @Override
        public String getQPLibraryVersion() {
            return "";
        }

        @Override
        public void setInHomeWifi(boolean inHomeWifi) {
        }
    }
}
