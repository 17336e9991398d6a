/*
 * Fans out download-queue events to a set of registered listeners. Each callback wraps its
 * forwarding in a Runnable and hands it to the inherited post, so when and on which thread the
 * listeners are reached depends on post and the Postable given at construction. Every listener
 * gets exactly the arguments the model itself was called with, and the listener set comes from the
 * inherited getListeners.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Is itself a DownloadQueueListener, so it can be registered wherever one listener is expected and
 * then relay each event to many.
 */
public class DownloadQueueListenerModel
  extends DownloadTaskListenerModel<DownloadQueueListener>
  implements DownloadQueueListener
{
  public DownloadQueueListenerModel() {}
  
  /**
   * Passes the Postable and any initial listeners to the superclass; calling it with no listeners
   * passes an empty varargs array, not null.
   */
  public DownloadQueueListenerModel(Postable postable, DownloadQueueListener... listeners)
  {
    super(postable, listeners);
  }
  
  @Override
  public void onAllTasksCancelled(final String userId)
  {
    // The parameters are final so that the anonymous Runnable can capture them; every callback
    // below follows this same pattern.
    post(new Runnable()
    {
      @Override
      public void run()
      {
        // The listener collection is fetched when the Runnable runs, not when it is posted, so
        // listeners added or removed in between are taken into account. The raw Iterator is why
        // each element needs the cast.
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onAllTasksCancelled(userId);
        }
      }
    });
  }
  
  @Override
  public void onDownloadQueueStarted()
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onDownloadQueueStarted();
        }
      }
    });
  }
  
  @Override
  public void onDownloadQueueStartFailed(final VSTBErrorInfo errorInfo)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        // Nothing here checks the arguments, so a null errorInfo reaches each listener unchanged.
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onDownloadQueueStartFailed(errorInfo);
        }
      }
    });
  }
  
  @Override
  public void onDownloadQueueStopped()
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onDownloadQueueStopped();
        }
      }
    });
  }
  
  @Override
  public void onTaskEnqueued(final DownloadRequest request, final IDownloadTask task)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onTaskEnqueued(request, task);
        }
      }
    });
  }
  
  @Override
  public void onTaskEnqueueFailed(final DownloadRequest request, final ErrorInfo errorInfo)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onTaskEnqueueFailed(request, errorInfo);
        }
      }
    });
  }
  
  /**
   * Both lists are handed on as the same references to each listener and are not copied here, so
   * if one listener changes them, the next one sees the changed lists.
   */
  @Override
  public void onTaskPrioritiesUpdated(final List<IDownloadTask> previousOrder, final List<IDownloadTask> newOrder)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator iterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (iterator.hasNext()) {
          ((DownloadQueueListener)iterator.next()).onTaskPrioritiesUpdated(previousOrder, newOrder);
        }
      }
    });
  }
}
