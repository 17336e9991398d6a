package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import java.util.Iterator;
import java.util.List;

public class DownloadQueueListenerModel
  extends DownloadTaskListenerModel<DownloadQueueListener>
  implements DownloadQueueListener
{
  public DownloadQueueListenerModel() {}
  
  public DownloadQueueListenerModel(Postable paramPostable, DownloadQueueListener... paramVarArgs)
  {
    super(paramPostable, paramVarArgs);
  }
  
  @Override
  public void onAllTasksCancelled(final String paramString)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onAllTasksCancelled(paramString);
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
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onDownloadQueueStarted();
        }
      }
    });
  }
  
  @Override
  public void onDownloadQueueStartFailed(final VSTBErrorInfo paramVSTBErrorInfo)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onDownloadQueueStartFailed(paramVSTBErrorInfo);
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
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onDownloadQueueStopped();
        }
      }
    });
  }
  
  @Override
  public void onTaskEnqueued(final DownloadRequest paramDownloadRequest, final IDownloadTask paramIDownloadTask)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onTaskEnqueued(paramDownloadRequest, paramIDownloadTask);
        }
      }
    });
  }
  
  @Override
  public void onTaskEnqueueFailed(final DownloadRequest paramDownloadRequest, final ErrorInfo paramErrorInfo)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onTaskEnqueueFailed(paramDownloadRequest, paramErrorInfo);
        }
      }
    });
  }
  
  @Override
  public void onTaskPrioritiesUpdated(final List<IDownloadTask> paramList1, final List<IDownloadTask> paramList2)
  {
    post(new Runnable()
    {
      @Override
      public void run()
      {
        Iterator localIterator = DownloadQueueListenerModel.this.getListeners().iterator();
        while (localIterator.hasNext()) {
          ((DownloadQueueListener)localIterator.next()).onTaskPrioritiesUpdated(paramList1, paramList2);
        }
      }
    });
  }
}
