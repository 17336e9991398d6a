/*
 * Wraps one DRM content item behind a proxy URI or a native player and reports its lifecycle to a
 * single ObmeLiaProxyAgentHandlerListener. openProxyClient and closeProxyClient both post their
 * work onto the Postable: opening narrows the allowed video bitrates, opens the content and
 * reports the URI to play, while closing lets the listener finish first and then stops the
 * content. Errors raised by the content reach the registered ContentErrorListener and go through
 * the same close path, ending in onAgentError instead of onAgentClosed. License requests made
 * while opening are served by OnDemandLicenseHandler, which blocks until the license manager
 * answers and leaves any failure in lastError for the open error to carry. setListener must be
 * called before opening or closing, because listener is used without a null check.
 */
package com.ixletor.vstb.service.drm.obmelia.core.proxy;

import android.content.Context;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.obmelia.drmagent.v2.utils.PlayReadyDRMLicenseAcquisitionHandler;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListenerRequester;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;
import com.ixletor.vstb.service.drm.obmelia.core.content.DRMContentListenerModel;
import com.ixletor.vstb.service.drm.obmelia.core.license.LicenseRequest;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaContentItem;
import com.ixletor.vstb.service.drm.obmelia.plugin.player.v4.ObmeLiaMediaPlayerContext;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ObmeLiaProxyAgent
{
    private final Context context;
    private final Postable postable;
    private final PlayerType playerType;
    private final DRMContentWrapper.ProxyAgentConfiguration configuration;
    private final ObmeLiaContentItem contentItem;
    /**
     * Set false at the start of each open and true 100 ms after the open call returns; closeAgent
     * reads it to decide whether to wait before stopping.
     */
    private final AtomicBoolean ready;

    private final DRMAgent agent;
    private final DRMContent content;

    private ObmeLiaProxyAgentHandlerListener listener;

    private final StatisticLoggerUtility statisticLogger;

    private final ContentErrorListener contentListener;

    /**
     * Failure recorded by the license handler during the current open; reset at the start of
     * openPlayer and attached as the internal error if opening throws.
     */
    private ErrorInfo lastError;

    public ObmeLiaProxyAgent(Context context, Postable postable, PlayerType playerType, ObmeLiaContentItem contentItem,
            DRMContentWrapper.ProxyAgentConfiguration configuration, DRMAgent agent, DRMContent content, DRMContentListenerModel contentListenerModel)
    {
        this.context = context;
        this.postable = postable;
        this.playerType = playerType;
        this.contentItem = contentItem;
        this.configuration = configuration;

        this.agent = agent;
        this.content = content;
        this.ready = new AtomicBoolean(false);

        // The listener holds this agent only weakly, so registering it with the content listener
        // model does not keep the agent reachable; errors arriving after the agent is collected
        // are dropped.
        this.contentListener = new ContentErrorListener(new WeakReference<ObmeLiaProxyAgent>(this));
        contentListenerModel.addListener(contentListener);

        this.statisticLogger = new StatisticLoggerUtility(this.contentItem.getMediaItem());
    }

    public void setListener(ObmeLiaProxyAgentHandlerListener listener)
    {
        this.listener = listener;
    }

    public ObmeLiaProxyAgentHandlerListener getListener()
    {
        return this.listener;
    }

    public void openProxyClient()
    {
        // The caller returns before anything is opened; the outcome arrives later through
        // onAgentOpened or onAgentError.
        this.postable.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The bitrate limits are applied to the content before openPlayer opens it.
                content.setVideoQualityLevels(filterQualityLevels());
                openPlayer();
            }
        });
    }

    public void closeProxyClient()
    {
        this.postable.post(new Runnable()
        {
            @Override
            public void run()
            {
                // A null error makes closeAgent end with onAgentClosed rather than onAgentError.
                closeAgent(null);
            }
        });
    }

    /**
     * Keeps only levels whose bitrate lies strictly between the configured minimum and maximum:
     * with min 500000 and max 3000000, levels at 500000, 1500000 and 3000000 leave only 1500000.
     * If no level passes, the full unfiltered list is returned instead of an empty selection.
     */
    private List<DRMContent.VideoQualityLevel> filterQualityLevels()
    {
        int min = this.configuration.getMinBitrate();
        int max = this.configuration.getMaxBitrate();
        List<DRMContent.VideoQualityLevel> levels = new ArrayList<DRMContent.VideoQualityLevel>();

        List<DRMContent.VideoQualityLevel> qualityLevels = this.content.getVideoQualityLevels();

        for(DRMContent.VideoQualityLevel ql : qualityLevels)
        {
            if (ql.mBitRate > min && ql.mBitRate < max)
            {
                levels.add(ql);
            }
        }

        if (levels.isEmpty())
        {
            CoreManager.aLog().w("Warning: Cannot have empty list - allowing all");
            levels = qualityLevels;
        }

        CoreManager.aLog().d("Allowing playback in range " + min + "/" + max + " with " + qualityLevels);
        return levels;
    }

    private void openPlayer()
    {
        Object nativeMediaPlayer = null;

        try
        {
            // Clears state from any earlier open so a stale license error or ready flag is not
            // carried into this attempt.
            lastError = null;
            ready.set(false);

            this.statisticLogger.logStatisticEvent("vstb_event_starting_proxy_player_begin", "ObmeLia DRMAgent Proxy Opening Started");
            // The handler holds this agent only weakly; if the agent is gone when a license is
            // requested, acquisition is skipped.
            OnDemandLicenseHandler f = new OnDemandLicenseHandler(new WeakReference<ObmeLiaProxyAgent>(this));
            URI newlyAssignedProxyURI;
            // XOPLAYER gets a native player from the content and plays the original content URI
            // through it; every other player type opens the content, which returns the proxy URI
            // to play, and no native player is passed on.
            if (this.playerType == PlayerType.XOPLAYER)
            {
                MediaPlayer mp = this.content.retrieveMediaPlayer(this.context, f);
                newlyAssignedProxyURI = this.content.getOriginalContentURI();
                nativeMediaPlayer = new ObmeLiaMediaPlayerContext(this.context, this.agent, this.content, mp);
                CoreManager.aLog().d("Native ObmeLia MediaPlayer Created: " + newlyAssignedProxyURI);
            }
            else
            {
                newlyAssignedProxyURI = this.content.open(f);
                CoreManager.aLog().d("DRM content opened and ready for playback: " + this.content.getOriginalContentURI() + " / " + newlyAssignedProxyURI);
            }

            // ready turns true 100 ms after opening; a close that arrives earlier waits 100 ms
            // before stopping the content.
            CoreManager.aCore().getScheduledThreadPool().schedule(new Runnable()
            {
                @Override
                public void run()
                {
                    ready.set(true);
                }
            }, 100, TimeUnit.MILLISECONDS);

            this.statisticLogger.logStatisticEvent("vstb_event_starting_proxy_player_complete", "ObmeLia DRMAgent Proxy Open Completed");
            // Reached only when the open finished without an exception and the ready timer is
            // already scheduled.
            this.listener.onAgentOpened(newlyAssignedProxyURI, nativeMediaPlayer);
        }
        catch (DRMAgentException dae)
        {
            // lastError holds any failure the license handler recorded while open was waiting on a
            // license request, so the reported error carries that license cause as well.
            ObmeLiaErrorInfo errorInfo = new ObmeLiaErrorInfo.Builder(dae)
                    .setErrorDescription("DRMAgentException while opening the proxy player:" + dae.getMessage())
                    .setInternalError(lastError).build();

            this.statisticLogger.logStatisticEvent("vstb_event_starting_proxy_player_failed", "ObmeLia DRMAgent Proxy Open Failed", errorInfo);
            this.listener.onAgentError(errorInfo);
        }
        catch (Exception e)
        {
            ObmeLiaErrorInfo errorInfo = new ObmeLiaErrorInfo.Builder(e)
                    .setErrorDescription("Exception while opening the proxy player: " + e.getMessage())
                    .setInternalError(lastError).build();

            this.statisticLogger.logStatisticEvent("vstb_event_starting_proxy_player_failed", "ObmeLia DRMAgent Proxy Open Failed", errorInfo);
            this.listener.onAgentError(errorInfo);
        }
    }

    /**
     * Nothing is stopped until the listener calls complete on the handler; the stop and the final
     * callback are then posted back onto the Postable. A non-null errorInfo ends in onAgentError,
     * a null one in onAgentClosed.
     */
    private void closeAgent(final ObmeLiaErrorInfo errorInfo)
    {
        this.listener.onAgentWillClose(errorInfo, new FutureWaitHandler<Void>()
        {
            @Override
            public void complete(Void v)
            {
                postable.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            if (!ready.get()) // opened less than 100ms ago, give the proxy a short moment before stopping
                            {
                                Thread.sleep(100);
                            }
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupt cuts the wait short, but the content is still stopped
                            // below.
                            CoreManager.aLog().w("Interrupted during 100ms saftey wait due to " + e);
                        }

                        stopContent();

                        if (errorInfo != null)
                        {
                            listener.onAgentError(errorInfo);
                        }
                        else
                        {
                            listener.onAgentClosed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Exceptions from stopping are logged and swallowed so the close still reaches its final
     * listener callback.
     */
    private void stopContent()
    {
        try
        {
            if (this.content != null)
            {
                CoreManager.aLog().d("ObmeLia triggering content stop");
                this.content.stopPlayback();
            }
        }
        catch (Exception e)
        {
            CoreManager.aLog().e("Exception while stopping current playback item: " + e);
        }
    }

    /**
     * Answers license requests raised while the content opens by going through the shared DRM
     * license manager, blocking the calling thread until the manager reports success or failure.
     */
    private static class OnDemandLicenseHandler extends PlayReadyDRMLicenseAcquisitionHandler
    {
        private final WeakReference<ObmeLiaProxyAgent> agentRef;

        public OnDemandLicenseHandler(WeakReference<ObmeLiaProxyAgent> agentRef)
        {
            super(DRMAgent.DRMAgentFactory.getInstance());
            this.agentRef = agentRef;
        }

        @Override
        protected void error(String msg, Exception cause)
        {
            super.error(msg, cause);
        }

        @Override
        public void acquireLicense(DRMContent content, URL url, byte[] message)
        {
            // The byte message is turned into a String with the platform default charset and
            // handled by the String overload.
            acquireLicense(content, url, new String(message));
        }

        @Override
        public void acquireLicense(final DRMContent content, final URL url, final String message)
        {
            CoreManager.aLog().w("On-demand license is requested by the agent for content %s with url %s.", content, url);

            // If the proxy agent has been collected, the request returns without requesting a
            // license.
            final ObmeLiaProxyAgent agent = agentRef.get();
            if (agent == null)
            {
                CoreManager.aLog().w("Warning: Proxy Agent itself has disappeared - will not complete license acquisition");
                return;
            }

            final DRMAgentService.MediaAuthorizationRequester authRequester = agent.configuration.getMediaAuthorizationRequester();
            final MediaItem mediaItem = agent.contentItem.getMediaItem();

            // Counted down once by either requester callback; the await below returns only after
            // one of them has run.
            final CountDownLatch latch = new CountDownLatch(1);

            // The requester is bound weakly to this handler; its failure path uses that target to
            // reach the agent and record the error.
            ObmeLiaFutureListenerRequester requester = new ObmeLiaFutureListenerRequester(new WeakReference<Object>(this))
            {
                @Override
                public void onError(Object target, Object userParam, ErrorInfo errorInfo)
                {
                    handleLicenseFailure((OnDemandLicenseHandler) target, userParam, (ObmeLiaErrorInfo) errorInfo);
                }

                @Override
                public void onSuccess(Object target, Object userParam, Object result) throws Exception
                {
                    handleLicenseSuccess((OnDemandLicenseHandler) target, userParam, (Void) result);
                }

                public void handleLicenseSuccess(OnDemandLicenseHandler target, Object userParam, Void result) throws Exception
                {
                    latch.countDown();
                }

                public void handleLicenseFailure(OnDemandLicenseHandler target, Object userParam, ObmeLiaErrorInfo errorInfo)
                {
                    CoreManager.aLog().w("Failure to fetch license due to: " + errorInfo);
                    if (target != null)
                    {
                        ObmeLiaProxyAgent agent = target.agentRef.get();
                        if (agent != null)
                        {
                            // Stored so openPlayer can attach it as the internal error if the open
                            // then fails.
                            agent.lastError = errorInfo;
                        }
                    }

                    latch.countDown();
                }
            };

            // Only a PlaybackItem can build a LicenseRequest; any other item records an error and
            // no license is requested.
            if (mediaItem instanceof PlaybackItem)
            {
                PlaybackItem playbackItem = (PlaybackItem)mediaItem;

                LicenseRequest licenseRequest = new LicenseRequest(playbackItem, content, authRequester);
                ObmeLiaAgent.getInstance().getDRMLicenseManager().initiateSilentLicenseRequest(licenseRequest, content, url, message, requester);

                try
                {
                    // No timeout is given, so this thread stays blocked until the license manager
                    // calls onSuccess or onError.
                    latch.await();
                }
                catch (Exception e)
                {
                    // An interrupted or failed wait is recorded as the last error; the pending
                    // request itself is not cancelled here.
                    agent.lastError = new ObmeLiaErrorInfo.Builder(e).setErrorDescription("Got exception during license acquisition: " + e.getMessage()).build();
                }
            }
            else
            {
                agent.lastError = new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("The MediaItem should be a PlaybackItem.").build();
            }
        }
    }

    /**
     * Turns an error reported by the DRM content into a close of the agent, naming the error in
     * the description so the close ends in onAgentError.
     */
    private static class ContentErrorListener extends DRMContentListenerModel
    {
        private final WeakReference<ObmeLiaProxyAgent> agentRef;

        public ContentErrorListener(WeakReference<ObmeLiaProxyAgent> agentRef)
        {
            this.agentRef = agentRef;
        }

        @Override
        public void error(DRMError error)
        {
            ObmeLiaProxyAgent agent = this.agentRef.get();
            if (agent != null)
            {
                agent.closeAgent(new ObmeLiaErrorInfo.Builder(error).setErrorDescription("ObmeLia Agent error occurred while using agent: " + error.name()).build());
            }
        }
    }
}
