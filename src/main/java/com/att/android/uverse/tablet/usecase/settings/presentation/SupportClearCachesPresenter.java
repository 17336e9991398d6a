/*
 * Callbacks that report whether clearing the app's caches succeeded or failed.
 */
package com.att.android.uverse.tablet.usecase.settings.presentation;

public interface SupportClearCachesPresenter
{
   void presentClearCaches();

   void presentClearCachesFailed();
}
