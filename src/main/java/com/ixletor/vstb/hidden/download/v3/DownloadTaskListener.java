package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

public abstract interface DownloadTaskListener
{
  public abstract void onLicenseRequestCompleted(IDownloadTask paramIDownloadTask, MediaCacheItemState.LicenseState paramLicenseState);
  
  public abstract void onLicenseRequestStarted(IDownloadTask paramIDownloadTask);
  
  public abstract void onPartialContentAvailable(IDownloadTask paramIDownloadTask);
  
  public abstract void onProgressUpdated(IDownloadTask paramIDownloadTask, long paramLong, float paramFloat);
  
  public abstract void onTaskCancelled(IDownloadTask paramIDownloadTask);
  
  public abstract void onTaskDesiredStateChanged(IDownloadTask paramIDownloadTask, CachedState paramCachedState);
  
  public abstract void onTaskFailed(IDownloadTask paramIDownloadTask, VSTBErrorInfo paramVSTBErrorInfo);
  
  public abstract void onTaskFinished(IDownloadTask paramIDownloadTask);
  
  public abstract void onTaskPaused(IDownloadTask paramIDownloadTask);
  
  public abstract void onTaskStarted(IDownloadTask paramIDownloadTask);
  
  public abstract void onTaskSuspended(IDownloadTask paramIDownloadTask);
}
