/*
 * Renews the rights token for an OpenVideo item when triggered by timeout, network change or a
 * manual request. A successful renewal arms a one-shot expiry timer and asks the controller to
 * rerun the task after the renewal TTL; results go out through notifyBackgroundOperationComplete,
 * where NONE leaves playback alone and STOP ends it. The timer future and last TTL are the only
 * state carried between runs: each renewal replaces the timer, and cancelTask cancels it.
 */
package com.ixletor.vstb.openvideoservice.exposed.player.v4.task;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights.OpenVideoRightsTokenRequestAction;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.request.item.RightsItem;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.TokenRightsObject;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Renews the rights token of an OpenVideo playback item in the background and
 * stops playback once the token has expired or can no longer be renewed.
 */
public class TokenRenewalBackgroundTask extends AbstractPlaybackBackgroundTask {

    /**
     * Used only to reschedule this task when the renewal interval changes.
     */
    private PlaybackController mPlaybackController;
    /**
     * Pending expiry timer, replaced by each successful renewal.
     */
    private Future<?> mExpiredTimerFuture;
    /**
     * Last interval handed to the controller; starting at 0 means the first valid TTL always
     * triggers a reschedule.
     */
    private long mRenewalTimeoutTime = 0;

    public TokenRenewalBackgroundTask(PlaybackController playbackController) {
        mPlaybackController = playbackController;
    }

    @Override
    public boolean shouldHandleTrigger(BackgroundTaskTrigger trigger) {

        boolean shouldHandleTrigger = false;
        // Any other trigger falls through and leaves the result false.
        switch(trigger) {
            case TIMEOUT:
            case NETWORK_STATE:
            case MANUAL:
                shouldHandleTrigger = true;
                break;
        }
        return shouldHandleTrigger;
    }

    @Override
    public void performBackgroundTask(BackgroundTaskTrigger trigger, Map<String, Object> configurationMap) {

        // A missing entry gives null and takes the abort branch below; a value of another type
        // makes this cast throw.
        PlaybackItem playbackItem = (PlaybackItem) configurationMap.get("playbackItem");
        ContentItem contentItem = null;
        if(playbackItem instanceof PlaybackOpenVideoCatalogItem) {
            contentItem = ((PlaybackOpenVideoCatalogItem) playbackItem).getContentItem();
        }
        if(contentItem != null) {
            OpenVideoRightsTokenRequestAction liveLicenseRequestAction = OpenVideoRightsTokenRequestAction.newRightsTokenRequest
                    (new RightsItem(playbackItem, contentItem));

            liveLicenseRequestAction.initiateRequest(new ActionResponseListener<RightsRequestActionResponse>() {
                @Override
                public void onComplete(RightsRequestActionResponse actionResponse) {
                    ErrorInfo error = actionResponse.getError();
                    TokenRightsObject rightsObject;
                    //If no error occurred and the rights are valid
                    if (error == null) {
                        rightsObject = (TokenRightsObject) actionResponse.getRightObject();
                        long renewalPeriodTime = rightsObject.getExpiryTime();
                        final long renewalTimeoutTime = rightsObject.getRenewalTTL();
                        CoreManager.aLog().i("TokenRenewal: Renewal Period: " + renewalPeriodTime + " - Timeout Period:" + renewalTimeoutTime);

                        // Both values must be positive and the expiry must exceed the TTL, so the
                        // next renewal runs before the token lapses; with expiry 600000 and TTL
                        // 300000 the task reruns in 300000 ms and STOP fires at 600000 ms, while
                        // expiry 300000 with TTL 300000 stops at once.
                        if (renewalTimeoutTime > 0 && renewalPeriodTime > 0 && renewalPeriodTime > renewalTimeoutTime) {
                            updateRenewalTimeoutTime(renewalTimeoutTime);
                            resetExpiredTimer(renewalPeriodTime);
                            notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
                            //else we have no more rights that can be used with this item
                        } else {
                            // No timer is needed because playback is being stopped now.
                            cancelExpiredTimer();
                            notifyBackgroundOperationComplete(PlaybackRefreshAction.STOP);
                        }
                        //We have some error
                    } else {
                        CoreManager.aLog().w("TokenRenewal: Live License Renewal Request Failed " + error);
                        // A failed request reports NONE and leaves the existing timer and interval
                        // untouched, so playback continues until the last granted token expires.
                        notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
                    }
                }
            });
        } else {
            CoreManager.aLog().w("TokenRenewal: Live License Renewal being used with non-ov playback item - aborting");
            // Non-OpenVideo items get NONE without touching the timer.
            notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
        }
    }

    @Override
    public void cancelTask() {
        cancelExpiredTimer();
    }

    private void cancelExpiredTimer() {
        if (mExpiredTimerFuture != null) {
            // Only a pending timer is cancelled; cancel(true) also interrupts it if it is already
            // running.
            if (!mExpiredTimerFuture.isCancelled() && !mExpiredTimerFuture.isDone()) {
                if (!mExpiredTimerFuture.cancel(true)) {
                    CoreManager.aLog().d("Fail to cancel previous timeout background task.");
                }
            }
        }
    }

    private void resetExpiredTimer(final long expiredTime) {
        CoreManager.aLog().d("TokenRenewal: reset expired timer:  " + expiredTime);
        // Cancelling first keeps at most one expiry timer pending, so an older timer cannot stop
        // playback after a later renewal.
        cancelExpiredTimer();
        // The expiry value is used as a delay in milliseconds from now, not as an absolute time.
        mExpiredTimerFuture = CoreManager.aCore().getScheduledThreadPool().schedule(new Runnable() {

            @Override
            public void run() {
                CoreManager.aLog().d("TokenRenewal: token has expired and stop the player!");
                // Timer expiry reports STOP, the same outcome as losing the rights.
                notifyBackgroundOperationComplete(PlaybackRefreshAction.STOP);
            }
        }, expiredTime, TimeUnit.MILLISECONDS);
    }

    private void updateRenewalTimeoutTime(long renewalTimeoutTime) {
        // The controller is called only when the interval changes, so repeated renewals with the
        // same TTL do not reschedule the task.
        if (renewalTimeoutTime != mRenewalTimeoutTime) {
            CoreManager.aLog().d("TokenRenewal: update renewal timeout time: " + renewalTimeoutTime);
            mPlaybackController.updateBackgroundTask(this, renewalTimeoutTime, TimeUnit.MILLISECONDS);
            mRenewalTimeoutTime = renewalTimeoutTime;
        }
    }
}
