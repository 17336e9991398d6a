package com.att.android.uverse.tablet.injection;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerFactory;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerReceiver;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.util.Log;

import java.util.Map;

/**
 * Stand-ins for the QuickPlay video library as the tablet reaches it. The library's manager and
 * playback controller (com.ixletor.att.ATTLibraryManager, ATTPlaybackController) stay out of the
 * build with the SDK's core, which needs classes the tree does not hold, and so do the tablet classes that drive
 * them: QuickPlayLibraryManager, the live player factory, the QuickPlay players and the New Relic
 * reporting agent. These stand-ins take their place so that the rest of the app runs: the library
 * never runs, no live player is made, and reports go to the log only.
 */
final class QuickPlayUnavailable {

    private static final String TAG = "QuickPlayUnavailable";

    private QuickPlayUnavailable() {
    }

    /** The library stays stopped. */
    static class LibraryManager implements QuickPlayManager {

        @Override
        public void initialize(Context context, AuthenticationStateManager authenticationStateManager, Handler uiThread, AppSettingsManager appSettings) {
        }

        @Override
        public void startQPLibrary() {
            Log.i(TAG, "the QuickPlay library is not in this build: not started");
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

    /** No live player can be made: the receiver gets null, as the factory's contract says. */
    static class PlayerFactory implements LiveTVPlayerFactory {

        @Override
        public void MakePlayer(LiveTvShow show, LinearLayout videoContainer, LiveTVPlayerReceiver receiver, ILiveTVPlayerDataProvider dataProvider) {
            receiver.receive(null);
        }
    }

    /** Playback reports go to the log. */
    static class Reporting implements ReportingAgent {

        @Override
        public void logLibraryAction(int actionType, Map<AttributeKey, ?> metaDataList) {
            Log.d(TAG, "library action " + actionType + " " + metaDataList);
        }

        @Override
        public void logConsumptionAction(int sessionType, int actionType, Map<AttributeKey, ?> metaDataList) {
            Log.d(TAG, "consumption action " + sessionType + "/" + actionType + " " + metaDataList);
        }

        @Override
        public void logExtendedConsumptionAction(int sessionType, int actionType, Map<AttributeKey, ?> metaDataList) {
            Log.d(TAG, "extended consumption action " + sessionType + "/" + actionType + " " + metaDataList);
        }
    }
}
