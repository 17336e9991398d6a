package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import java.util.List;

/**
 * Hears the download queue: its own start and stop, the tasks put into it, and (as a
 * {@link DownloadTaskListener}) each task's progress.
 */
public interface DownloadQueueListener extends DownloadTaskListener
{
  void onDownloadQueueStarted();

  void onDownloadQueueStartFailed(VSTBErrorInfo errorInfo);

  void onDownloadQueueStopped();

  void onAllTasksCancelled(String userId);

  void onTaskEnqueued(DownloadRequest request, IDownloadTask task);

  void onTaskEnqueueFailed(DownloadRequest request, ErrorInfo errorInfo);

  void onTaskPrioritiesUpdated(List<IDownloadTask> previousOrder, List<IDownloadTask> newOrder);
}
