/*
 * Relays every download task event to all listeners held by the inherited ListenerModel, by
 * handing a delivery runnable to the inherited post method. Each delivery loop reads
 * getListeners() when the runnable runs, not when the event arrives. Every event except task
 * failure is wrapped in a GuardedSenderRunnable owned by this model. A runtime exception thrown by
 * a listener therefore becomes an onTaskFailed call on this same model, carrying the same task.
 * Failure events are posted unwrapped, so that report is not guarded again.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * T bounds the listener type, and the class itself implements DownloadTaskListener, so it can be
 * registered wherever one listener is expected and fans each call out to many.
 */
public class DownloadTaskListenerModel<T extends DownloadTaskListener> extends ListenerModel<T> implements DownloadTaskListener
{

    @SuppressWarnings("unused")
    public DownloadTaskListenerModel()
    {
        super();
    }

    /**
     * Both the Postable and the listener array go straight to the ListenerModel constructor; how
     * post uses the Postable is decided there.
     */
    public DownloadTaskListenerModel(Postable i_oPostableForAllCallbacks, T... i_oListeners)
    {
        super(i_oPostableForAllCallbacks, i_oListeners);
    }

    @Override
    public void onTaskStarted(final IDownloadTask i_oSource)
    {
        // The parameters are final so the anonymous runnable can capture them, and the same task
        // object reaches every listener.
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // A runtime exception from one listener leaves this loop, so listeners after it do
                // not receive this event; GuardedSenderRunnable then reports the failure.
                for (T oListener : getListeners())
                {
                    oListener.onTaskStarted(i_oSource);
                }
            }
        };

        // The task passed as the third argument is the one a listener failure is reported against.
        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onTaskPaused(final IDownloadTask i_oSource)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onTaskPaused(i_oSource);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onTaskSuspended(final IDownloadTask i_oSource)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onTaskSuspended(i_oSource);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onTaskCancelled(final IDownloadTask i_oSource)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onTaskCancelled(i_oSource);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onTaskFinished(final IDownloadTask i_oSource)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onTaskFinished(i_oSource);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onProgressUpdated(final IDownloadTask i_oSource, final long i_nLastUpdateSpeedInBps, final float i_nPercentComplete)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    // Speed and percentage are forwarded unchanged; no range check is made here.
                    oListener.onProgressUpdated(i_oSource, i_nLastUpdateSpeedInBps, i_nPercentComplete);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onPartialContentAvailable(final IDownloadTask i_oSource)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onPartialContentAvailable(i_oSource);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onTaskDesiredStateChanged(final IDownloadTask i_oSource, final CachedState i_oNewState)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    // The new desired state is passed on as given; this model keeps no copy of
                    // task state.
                    oListener.onTaskDesiredStateChanged(i_oSource, i_oNewState);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onLicenseRequestStarted(final IDownloadTask i_oSource)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onLicenseRequestStarted(i_oSource);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onLicenseRequestCompleted(final IDownloadTask i_oSource, final MediaCacheItemState.LicenseState i_oState)
    {
        final Runnable oSenderRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    // If a listener throws here, the guard turns it into an onTaskFailed call for
                    // the same task rather than a second license event.
                    oListener.onLicenseRequestCompleted(i_oSource, i_oState);
                }
            }
        };

        post(new GuardedSenderRunnable(this, oSenderRunnable, i_oSource));
    }

    @Override
    public void onTaskFailed(final IDownloadTask i_oSource, final VSTBErrorInfo i_oErrorInfo)
    {
        // Posted without a GuardedSenderRunnable: a listener that throws here is not caught in
        // this class, so a failure report cannot trigger another failure report on this model.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (T oListener : getListeners())
                {
                    oListener.onTaskFailed(i_oSource, i_oErrorInfo);
                }
            }
        });
    }

}
