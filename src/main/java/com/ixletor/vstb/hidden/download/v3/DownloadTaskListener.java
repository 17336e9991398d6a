/*
 * Declares the callbacks a single download task reports through over its lifecycle: starting,
 * progress, partial content, licence requests, changes of desired state, pausing, suspension,
 * cancellation, failure and completion. Every callback carries the IDownloadTask it concerns, so
 * one listener can follow many tasks.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

public abstract interface DownloadTaskListener
{
  public abstract void onLicenseRequestCompleted(IDownloadTask task, MediaCacheItemState.LicenseState licenseState);
  
  public abstract void onLicenseRequestStarted(IDownloadTask task);
  
  public abstract void onPartialContentAvailable(IDownloadTask task);
  
  /**
   * Both the last speed and the completion figure arrive together in each progress update.
   */
  public abstract void onProgressUpdated(IDownloadTask task, long lastUpdateSpeedInBps, float percentComplete);
  
  public abstract void onTaskCancelled(IDownloadTask task);
  
  /**
   * Reports a change in the state the task is meant to reach, given as a CachedState.
   */
  public abstract void onTaskDesiredStateChanged(IDownloadTask task, CachedState newState);
  
  public abstract void onTaskFailed(IDownloadTask task, VSTBErrorInfo errorInfo);
  
  public abstract void onTaskFinished(IDownloadTask task);
  
  public abstract void onTaskPaused(IDownloadTask task);
  
  public abstract void onTaskStarted(IDownloadTask task);
  
  public abstract void onTaskSuspended(IDownloadTask task);
}
