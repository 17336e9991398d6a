/*
 * Decides whether a live TV show can be played and, if it can't, which failure flag to report.
 * checkPlayability(LiveTvShow) dispatches through a visitor. A linear show is resolved to the
 * broadcast now on its tuner position and run through an ordered chain of content conditions. A
 * non-linear show is checked only for its channel lock. Every lock state and condition comes from
 * the injected ShowStreamingPermission, and on the linear path DynamicChannelHelper has the last
 * word on SDK streamability; the first check that fails decides the flag.
 */
package com.att.android.uverse.tablet.livetv;

import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.activities.onnow.ContentCondition;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.TabletStreamingLockState;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.util.Log;

public class ChannelPlayabilityStatusChecker implements IChannelPlayabilityStatusChecker {
    private static final String TAG = ChannelPlayabilityStatusChecker.class.getSimpleName();

    /**
     * Source of every lock state and condition answer below, shared by the linear and non-linear
     * paths.
     */
    private ShowStreamingPermission mShowStreamingPermission;
    /**
     * Used only on the linear path, to map a tuner position to the broadcast airing now.
     */
    private BroadcastListing broadcastListing;
    /**
     * Consulted only after every permission check passes, to decide SDK streamability.
     */
    private DynamicChannelHelper dynamicChannelHelper;

    public ChannelPlayabilityStatusChecker(ShowStreamingPermission showStreamingPermission, BroadcastListing broadcastListing, DynamicChannelHelper
            dynamicChannelHelper) {
        mShowStreamingPermission = showStreamingPermission;
        this.broadcastListing = broadcastListing;
        this.dynamicChannelHelper = dynamicChannelHelper;
    }

    /**
     * Three states count as locked: Locked, Mature and Unavailable. Any other state means the
     * parental-control chain in the broadcast check is skipped entirely.
     */
    private boolean isShowLocked(EPGShowBroadcast show) {
        TabletStreamingLockState lockState = mShowStreamingPermission.getLockState(show);
        return lockState == TabletStreamingLockState.Locked || lockState == TabletStreamingLockState.Mature || lockState ==
                TabletStreamingLockState.Unavailable;
    }

    @Override
    public LiveTvShow.PlayableFlag checkPlayability(LiveTvShow show) {
        // Each visit returns null and the visitor's return value is discarded, so the flag comes
        // out through this mutable holder, which the anonymous class can write although it can't
        // assign a local. The holder starts null, so the result stays null if accept calls neither
        // visit method.
        final PlayableFlagHolder holder = new PlayableFlagHolder();

        show.accept(new LiveTvShowVisitor<LiveTvShow>() {
            @Override
            public LiveTvShow visit(LinearLiveTvShow linearLiveTvShow) {
                // Playability is judged on whatever broadcast is current at call time, and the
                // lock state is computed for that same broadcast before the condition chain runs.
                EPGShowBroadcast linearShow = broadcastListing.getCurrentShowBroadcast(linearLiveTvShow.getTunerPosition());
                LiveTvShow.PlayableFlag flag = checkPlayability(linearShow, isShowLocked(linearShow));
                holder.setFlag(flag);
                return null;
            }

            @Override
            public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShow) {
                Log.d(TAG, "checkPlayability() visit NonLinearLiveTvShow........");
                // The channel id is built from the channel's external live-channel id, so the
                // permission lookups for this path use that value.
                NonLinearChannelID nonLinearChannelID = new NonLinearChannelID(nonLinearLiveTvShow.getChannel().getExtLiveChannelID());
                holder.setFlag(checkPlayability(nonLinearChannelID));
                return null;
            }
        });

        return holder.getFlag();
    }

    /**
     * Uses the same three locked states as isShowLocked, but looks up the lock per channel instead
     * of per broadcast.
     */
    private boolean isNonLinearChannelLocked(NonLinearChannelID channel) {
        Log.d(TAG, "isNonLinearChannelLocked() -->" + channel);
        TabletStreamingLockState lockState = mShowStreamingPermission.getNonLinearChannelLockState(channel);
        Log.d(TAG, "lockState=" + lockState);
        return lockState == TabletStreamingLockState.Locked || lockState == TabletStreamingLockState.Mature || lockState ==
                TabletStreamingLockState.Unavailable;
    }

    public LiveTvShow.PlayableFlag checkPlayability(NonLinearChannelID channel) {
        Log.d(TAG, "checkPlayability() -->" + channel);

        boolean isChannelLocked = isNonLinearChannelLocked(channel);
        Log.d(TAG, "checkPlayability() isChannelLocked=" + isChannelLocked);
        // Both must hold to fail. A locked channel without ChannelNotAllowed, or any unlocked
        // channel, returns SUCCESS. Unlike the linear path, no location, blackout or SDK checks
        // run here.
        if (isChannelLocked && mShowStreamingPermission.doesConditionApply(channel, ContentCondition.ChannelNotAllowed)
                ) {
            Log.d(TAG, "checkPlayability() doesConditionApply? ContentCondition.ChannelNotAllowed, yep");
            return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_CHANNEL;
        }
        Log.d(TAG, "checkPlayability() SUCCESS");
        return LiveTvShow.PlayableFlag.SUCCESS;
    }

    public LiveTvShow.PlayableFlag checkPlayability(EPGShowBroadcast epgShowBroadcast, boolean isShowLocked) {
        Log.w(TAG, "checkPlayability() ePGShowBroadcast: ShowID: " + epgShowBroadcast.getShowID());
        Log.w(TAG, "checkPlayability() ePGShowBroadcast: Title: " + epgShowBroadcast.getTitle());
        Log.w(TAG, "checkPlayability() ePGShowBroadcast: SubTitle: " + epgShowBroadcast.getSubTitle());
        //shows that are from channels not in your area are prevented from live tv playback
        if (mShowStreamingPermission.doesConditionApply(ContentCondition.LocationRestricted, epgShowBroadcast)) {
            Log.d(TAG, "checkPlayability() ContentCondition.LocationRestricted");
            return LiveTvShow.PlayableFlag.FAILED_INVALID_TIMEZONE;
        }

        // If the user has disabled live viewing, the show is reported as not streamable and the
        // blackout check is skipped.
        if (mShowStreamingPermission.doesConditionApply(ContentCondition.LiveDisabledByUser, epgShowBroadcast)) {
            Log.d(TAG, "checkPlayability() ContentCondition.LiveDisabledByUser");
            return LiveTvShow.PlayableFlag.FAILED_NOT_STREAMABLE;
        } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.ShowBlackedOut, epgShowBroadcast)) {
            Log.d(TAG, "checkPlayability() ContentCondition.ShowBlackedOut");
            return LiveTvShow.PlayableFlag.FAILED_BLACKED_OUT;
        }

        // Parental and in-home conditions count only for a locked show, and for an unlocked show
        // they are skipped even if they would apply. Order inside the chain sets the flag: a
        // locked show failing both OutOfHome and TvRatingNotAllowed gets FAILED_IN_HOME_CHECK.
        if (isShowLocked) {
            if (mShowStreamingPermission.doesConditionApply(ContentCondition.UnratedShowNotAllowed, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.UnratedShowNotAllowed");
                return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_UNRATED;
            } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.OutOfHome, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.OutOfHome");
                return LiveTvShow.PlayableFlag.FAILED_IN_HOME_CHECK;
            } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.TvRatingNotAllowed, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.TvRatingNotAllowed");
                return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_TVRATING;
            } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.MovieRatingNotAllowed, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.MovieRatingNotAllowed");
                return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_MOVIERATING;
            } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.MatureContent, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.MatureContent");
                return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_MATURE;
            } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.DeviceStreamingNotSupportedByChannel, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.DeviceStreamingNotSupportedByChannel");
                return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_CHANNEL;
            } else if (mShowStreamingPermission.doesConditionApply(ContentCondition.ChannelNotAllowed, epgShowBroadcast)) {
                Log.d(TAG, "checkPlayability() ContentCondition.ChannelNotAllowed");
                return LiveTvShow.PlayableFlag.FAILED_PARENTAL_CONTROL_CHECK_CHANNEL;
            }
        }
        // Reached only when no condition above matched. A show the SDK can't stream gets the same
        // FAILED_NOT_STREAMABLE flag as a user-disabled live view.
        if (!dynamicChannelHelper.isShowStreamableViaSdk(epgShowBroadcast)) {
            return LiveTvShow.PlayableFlag.FAILED_NOT_STREAMABLE;
        }
        return LiveTvShow.PlayableFlag.SUCCESS;
    }

    /**
     * Mutable box through which the anonymous visitor hands its flag back. A new one is made on
     * each call, so calls never share it.
     */
    private class PlayableFlagHolder {
        LiveTvShow.PlayableFlag flag;

        public LiveTvShow.PlayableFlag getFlag() {
            return flag;
        }

        public void setFlag(LiveTvShow.PlayableFlag flag) {
            this.flag = flag;
        }
    }
}
