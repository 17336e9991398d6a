/*
 * Callbacks that track log sending: started, file-count updates, success or failure.
 */
package com.att.android.uverse.tablet.usecase.settings.presentation;

public interface SupportSendLogPresenter
{
   void presentLogSending();

   void presentUpdateLogSendingFileCount(int fileCount);

   void presentLogSentSuccessfully();

   void presentSendLogFailed();
}
