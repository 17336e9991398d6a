/*
 * Keeps one content item bound to at most one long-lived DRMContent session, either playback or
 * caching, and lends that content to short-lived operations such as license requests, license
 * removal, status checks and cache removal. Every change to the wrapper's state runs as a task on
 * the serial queue obtained from the accessor, so the content state, pending listeners and waiters
 * are changed one task at a time. A short-lived operation first joins the current session's
 * listener list if a session exists, and otherwise asks the content manager directly; each holder
 * gives the content back through its release handler. When the content manager wants the content
 * back, it passes a wait handler down. The session first closes its proxy agent or cancels its
 * download, then waits until every borrowed listener has released, and only then completes the
 * handler.
 */
package com.ixletor.vstb.service.drm.obmelia.core.content;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMRights;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListenerModel;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgentAccessor;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentManager.DRMContentReleaseHandler;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentManager.ObmeLiaDRMContentListener;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentManager.ObmeLiaDRMContentUninterruptibleListener;
import com.ixletor.vstb.service.drm.obmelia.core.content.ObmeLiaDRMContentManager.ReleaseCondition;
import com.ixletor.vstb.service.drm.obmelia.core.model.AuthorizationRequester;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentCacheListenerModel;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentItemStatus;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentProxyAgentListenerModel;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapperLicenseListener;
import com.ixletor.vstb.service.drm.obmelia.core.model.ObmeLiaContentItem;
import com.ixletor.vstb.service.drm.obmelia.core.proxy.ObmeLiaProxyAgent;
import com.ixletor.vstb.service.drm.obmelia.core.proxy.ObmeLiaProxyAgentHandlerListener;
import com.ixletor.vstb.service.drm.obmelia.plugin.utilities.v4.ObmeLiaItemCreator;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * This class manages a {@link DRMContent} object and handles the creation and releasing of
 * the DRMContent.
 */

public class ObmeLiaDRMContentWrapperImpl implements DRMContentWrapper
{
   /** The Serialized Queue for DRM Content to avoid race condition */
   private final Postable serialQueue;

   /** the Inside Secure accessor */
   /*package-visible*/ final ObmeLiaAgentAccessor accessor;

   /** the Inside Secure item that will be used to reference this DRMContent in the entire runtime  */
   private final ObmeLiaContentItem contentItem;

   /** the current content state that manages the DRMContent */
   private ContentStateBase contentState;

   /** the current Listener Model for proxy agent notifications */
   private DRMContentProxyAgentListenerModel proxyAgentListenerModel;

   /** the current Caching Listener Model for Download/Cache notifications */
   private DRMContentCacheListenerModel cacheListenerModel;

   /**
    * Playlist content obtained while requesting the content status, looked up by the
    * original content URI.
    */
   private String playlistContent;

   //***************************************************
   //*  Construction
   //***************************************************

   public ObmeLiaDRMContentWrapperImpl( ObmeLiaAgentAccessor accessor, PlaybackItem playbackItem )
   {
      // Converts the playback item into a content item and delegates to the private constructor;
      // no DRMContent is requested until an operation or openContentAgent asks for one.
      this( accessor, ObmeLiaItemCreator.obmeLiaContentItem( playbackItem ) );
   }

   public ObmeLiaDRMContentWrapperImpl( ObmeLiaAgentAccessor accessor, MediaCacheItem cacheItem )
   {
      // Converts the cache item into a content item. Only items whose access mode is CACHE may
      // later pass the check in startCaching.
      this( accessor, ObmeLiaItemCreator.obmeLiaContentItem( cacheItem ) );
   }

   public ObmeLiaDRMContentWrapperImpl( ObmeLiaAgentAccessor accessor, MediaDownloadItem downloadItem, MediaAuthorizationObject authObject )
   {
      // The authorization object is folded into the content item here, so later calls on this
      // wrapper do not need to pass it again.
      this( accessor, ObmeLiaItemCreator.obmeLiaContentItem( downloadItem, authObject ) );
   }

   /**
    * Every public constructor ends here. contentState starts as null, which the rest of the class
    * reads as "no playback or download session open". The listener models are created empty, so
    * events raised before a listener is set have no listener to forward to.
    */
   private ObmeLiaDRMContentWrapperImpl( ObmeLiaAgentAccessor accessor, ObmeLiaContentItem contentItem )
   {
      this.accessor = accessor;
      this.contentItem = contentItem;
      this.proxyAgentListenerModel = new DRMContentProxyAgentListenerModel();
      this.cacheListenerModel = new DRMContentCacheListenerModel();
      // Copied once from the accessor. Every later post in this class and in its state classes
      // goes through this same queue object, which is how their steps are ordered against each
      // other.
      this.serialQueue = accessor.getSerialQueue();
   }

   /**
    * Runs when the wrapper is collected while a session is still recorded. It reads contentState
    * directly rather than on the serial queue, and asks the content manager to drop its interest
    * in the item so the manager does not keep the DRMContent for a wrapper that no longer exists.
    */
   @Override protected void finalize() throws Throwable
   {
      if( this.contentState != null )
      {
         //Log warning DRMContentWrapper has been garbage collected but still holds interest in DRMContent
         CoreManager.aLog().w( "ObmeLia DRMContent " + contentItem.getRemoteUrl() + " has not be released - always call stopCaching() or closeContentAgent()!" );

         ObmeLiaDRMContentManager contentManger = accessor.getDRMContentManager();
         // A null callback is passed, so nothing is notified when this late release completes.
         contentManger.releaseDrmContent( contentItem, null );
      }
      // Called after the release request so the superclass finalizer still runs even when a
      // release was issued.
      super.finalize();
   }

   //***************************************************
   //*  Wrapper Interface
   //***************************************************

   @Override public void setProxyAgentListener( ProxyAgentListener listener )
   {
      // The listener is stored in the model rather than in the wrapper, because the state classes
      // and the proxy agent report through the model.
      proxyAgentListenerModel.setListener( listener );
   }

   @Override public ProxyAgentListener getProxyAgentListener()
   {
      return proxyAgentListenerModel.getListener();
   }

   @Override public void setCacheListener( CacheListener listener )
   {
      // Download and cache events from DownloadContentState and its event listener reach this
      // listener through the model.
      cacheListenerModel.setListener( listener );
   }

   @Override public CacheListener getCacheListener()
   {
      return cacheListenerModel.getListener();
   }

   @Override public ObmeLiaContentItem getContentItem()
   {
      // The same content item instance is used for every request to the content manager, so the
      // manager can match a release to the earlier request.
      return this.contentItem;
   }

   /**
    * Borrows the item's DRMContent, decides from its current rights whether a new license is
    * needed, and if so gets an authorization object from the requester before calling the license
    * manager. The borrowed content is held through the release handler until one of the completion
    * or failure callbacks has run, and each such path calls release before notifying the listener.
    */
   @Override public void requestLicense( final MediaItem mediaItem, final AuthorizationRequester auth, final DRMContentWrapperLicenseListener listener )
   {
      final ObmeLiaContentItem contentItem = getContentItem();
      // Later callbacks hold only a weak reference, so an outstanding authorization request does
      // not keep this wrapper reachable; the license step is skipped if the wrapper has been
      // collected by then.
      final WeakReference<ObmeLiaDRMContentWrapperImpl> reference = new WeakReference<>( this );
      CoreManager.aLog().d( "Requesting DRMContent for " + contentItem.getRemoteUrl() + " license request" );
      // Routed through requestDrmContent, so if a playback or download session is already open the
      // listener joins that session instead of creating a second DRMContent.
      requestDrmContent( contentItem, new ObmeLiaDRMContentUninterruptibleListener()
      {
         @Override public void onDrmContentReady( final DRMContent content, Map<String, String> map, final DRMContentReleaseHandler handler )
         {
            CoreManager.aLog().d( "Obtained DRMContent for " + contentItem.getRemoteUrl() + " license request" );
            //Evaluate if we need to request a license
            DRMContentItemStatus status = new DRMContentItemStatus(new ObmeLiaContentItem( mediaItem, content ), content );
            // With the rights VALID and getWillLicenseExpire answering true for a 12 hour window,
            // this branch finishes without an authorization or license request and reports
            // completion with the second argument set to true.
            if( status.getRights() == DRMRights.DRMRightsType.VALID && status.getWillLicenseExpire( 12, TimeUnit.HOURS ) )
            {
              // Release comes before the listener call, so a content manager waiting to release
              // this content is not held up by whatever the listener does next.
              handler.release();
              listener.onLicenseRequestComplete( status, true);//TODO - determine if license is permanent or not
            }
            else
            {
               // The content stays borrowed while the authorization request is pending; it is
               // given back either in onError below or by the license manager callbacks inside
               // startLicenseRequest.
               auth.requestMediaAuthorization( new FutureListener<MediaAuthorizationObject>()
               {
                  @Override public void onSuccess( Object sender, MediaAuthorizationObject authorization ) throws Exception
                  {
                     // If the wrapper is gone the method logs and returns here, before
                     // startLicenseRequest, so no license request is made.
                     ObmeLiaDRMContentWrapperImpl self = reference.get();
                     if( self == null )
                     {
                        CoreManager.aLog().e( "Request License - Enclosing reference is null" );
                        return;
                     }
                     startLicenseRequest( self, authorization, content, handler, contentItem );
                  }

                  @Override public void onError( Object sender, ErrorInfo error )
                  {
                     CoreManager.aLog().d( "Failed to obtain License for " + contentItem.getRemoteUrl() + " due to " + error );
                     // The handler is released before the failure is reported, and the requester's
                     // error is kept as the internal error under an
                     // INVALID_AUTHENTICATION_LICENSE_ERROR code.
                     handler.release();
                     listener.onLicenseRequestFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INVALID_AUTHENTICATION_LICENSE_ERROR )
                        .setErrorDescription( "Failed to obtain authenitcation object" )
                        .setInternalError( error )
                        .build() );
                  }
               } );
            }
         }

         @Override public void onDrmContentFailure( ObmeLiaErrorInfo error )
         {
            // No content was obtained on this path, so there is no handler to release.
            listener.onLicenseRequestFailed( error );
         }

         // Takes the wrapper as an argument, resolved from the weak reference, and reaches the
         // license manager through its accessor.
         final void startLicenseRequest( @NonNull ObmeLiaDRMContentWrapperImpl self, MediaAuthorizationObject authorization, DRMContent content, final DRMContentReleaseHandler handler, final ObmeLiaContentItem contentItem )
         {
            // The listener hears that the request started before the asynchronous license manager
            // call is issued.
            listener.onLicenseRequestStarted();
            self.accessor.getDRMLicenseManager().requestLicense( content, mediaItem, authorization, new ObmeLiaFutureListener<Void>()
            {
               @Override public void onSuccess( Object sender, Void aVoid ) throws Exception
               {
                  CoreManager.aLog().d( "Obtained License for " + contentItem.getRemoteUrl() );
                  // The status is rebuilt after the license manager reports success, so the rights
                  // it reports include the newly obtained license; the second argument to the
                  // listener is false on this path.
                  DRMContentItemStatus status = new DRMContentItemStatus(new ObmeLiaContentItem(mediaItem, content ), content );
                  handler.release();
                  listener.onLicenseRequestComplete( status, false );//TODO - determine if license is permanent or not
               }

               @Override public void onError( Object sender, ObmeLiaErrorInfo error )
               {
                  CoreManager.aLog().d( "Failed to obtain License for " + contentItem.getRemoteUrl() + " due to " + error );
                  // Release first, then forward the license manager's error unchanged.
                  handler.release();
                  listener.onLicenseRequestFailed( error );
               }
            } );
         }
      } );
   }

   /**
    * Same borrow-and-release pattern as requestLicense, but the authorization object is supplied
    * by the caller. The license manager returns the license data itself to the future, and no
    * check on the current rights is made first.
    */
   @Override public void requestLicenseData( final MediaItem mediaItem, final MediaAuthorizationObject auth, ObmeLiaFutureListener<DRMAgentProxyLicenseData> future )
   {
      final ObmeLiaContentItem contentItem = getContentItem();
      final WeakReference<ObmeLiaDRMContentWrapperImpl> reference = new WeakReference<>( this );
      CoreManager.aLog().d( "Requesting DRMContent for " + contentItem.getRemoteUrl() + " license request" );

      //Create ObmeLia future listener model given our specified listeners
      final ObmeLiaFutureListenerModel<DRMAgentProxyLicenseData> listenerModel = new ObmeLiaFutureListenerModel<>( null, future );

      requestDrmContent( contentItem, new ObmeLiaDRMContentUninterruptibleListener()
      {
         @Override public void onDrmContentReady( final DRMContent content, Map<String, String> map, final DRMContentReleaseHandler handler)
         {
            CoreManager.aLog().d( "Obtained DRMContent for " + contentItem.getRemoteUrl() + " license request" );
            // Resolved only when the content arrives; if the wrapper has been collected by then,
            // the method logs a warning and returns before any license data is requested.
            ObmeLiaDRMContentWrapperImpl self = reference.get();
            if( self == null )
            {
               CoreManager.aLog().w( "Enclosing reference is null" );
               return;
            }
            self.accessor.getDRMLicenseManager().requestLicenseData( content, mediaItem, auth, new ObmeLiaFutureListener<DRMAgentProxyLicenseData>()
            {
               @Override public void onSuccess( Object sender, DRMAgentProxyLicenseData data ) throws Exception
               {
                  onLicenseData( sender, data);
               }
               @Override public void onError( Object sender, ObmeLiaErrorInfo errorInfo ) {
                  onLicenseFailure( sender, errorInfo);
               }
               void onLicenseData( Object sender, DRMAgentProxyLicenseData data )
               {
                  CoreManager.aLog().d( "Obtained License for " + contentItem.getRemoteUrl() );
                  // The content is given back before the data is passed on, matching the order
                  // used by the other operations.
                  handler.release();
                  listenerModel.onSuccess( data);
               }

               void onLicenseFailure( Object sender, ObmeLiaErrorInfo errorInfo )
               {
                  CoreManager.aLog().d( "Failed to obtain License for " + contentItem.getRemoteUrl() + " due to " + errorInfo );
                  handler.release();
                  listenerModel.onError( errorInfo);
               }
            } );
         }

         @Override public void onDrmContentFailure( ObmeLiaErrorInfo error )
         {
            // A null is passed as the first argument because this failure comes from obtaining the
            // content, not from a license request on a specific item.
            listenerModel.onError( null/*This is a wrapper error we do not have a content item*/, error );
         }
      } );
   }

   /**
    * Borrows the content, deletes its rights synchronously, gives the content back and reports
    * success. Failure is reported only when the content cannot be obtained.
    */
   @Override public void removeLicense( ObmeLiaFutureListener<Void> future )
   {
      final ObmeLiaContentItem contentItem = getContentItem();
      CoreManager.aLog().d( "Requesting DRMContent for " + contentItem.getRemoteUrl() + " license removal" );
      final ObmeLiaFutureListenerModel<Void> listenerModel = new ObmeLiaFutureListenerModel<>( null, future );

      requestDrmContent( contentItem, new ObmeLiaDRMContentUninterruptibleListener()
      {
         @Override public void onDrmContentReady( final DRMContent content, Map<String, String> map, final DRMContentReleaseHandler handler )
         {
            // deleteRights runs on whatever thread delivers the content, while the content is
            // still borrowed, so a pending release by the manager waits until this handler is
            // released.
            content.deleteRights();
            handler.release();
            listenerModel.onSuccess( null );
            CoreManager.aLog().d( "DRMContent " + content.getOriginalContentURI() + " license removed" );
         }

         @Override public void onDrmContentFailure( ObmeLiaErrorInfo error )
         {
            listenerModel.onError( null, error );
         }
      } );
   }


   /**
    * Borrows the content to build a status snapshot. It also stores the playlist text the content
    * manager delivered with it, looked up by the content's original URI, so getPlaylistContent can
    * return it afterwards.
    */
   @Override public void requestContentStatus( ObmeLiaFutureListener<DRMContentItemStatus> future )
   {
      final ObmeLiaContentItem contentItem = getContentItem();
      final WeakReference<ObmeLiaDRMContentWrapperImpl> reference = new WeakReference<>( this );
      CoreManager.aLog().d( "Requesting DRMContent for " + contentItem.getRemoteUrl() + " content status verification" );

      //Create ObmeLia future listener model given an object and our specified listeners
      final ObmeLiaFutureListenerModel<DRMContentItemStatus> listenerModel = new ObmeLiaFutureListenerModel<DRMContentItemStatus>( null, future );

      requestDrmContent( contentItem, new ObmeLiaDRMContentUninterruptibleListener()
      {
         @Override public void onDrmContentReady( DRMContent content, Map<String, String> map, DRMContentReleaseHandler handler )
         {
            // The key is the string form of the original content URI, which is how the map passed
            // with the content is looked up.
            final String keyUrl = content.getOriginalContentURI().toString();
            ObmeLiaDRMContentWrapperImpl impl = reference.get();
            if( impl != null && keyUrl != null )
            {
               // Written through the resolved wrapper rather than the enclosing instance, so a
               // collected wrapper only skips the update and the status is still reported.
               impl.playlistContent = map.get( keyUrl );
            }
            else
            {
               CoreManager.aLog().w( "URL or enclosing reference is null" );
            }

            // Unlike the other operations, success is reported before the handler is released. The
            // status uses the wrapper's own content item together with the delivered content.
            listenerModel.onSuccess( this, new DRMContentItemStatus(contentItem, content ) );
            handler.release();
            CoreManager.aLog().d( "DRMContent " + content.getOriginalContentURI() + " status response generated" );
         }

         @Override public void onDrmContentFailure( ObmeLiaErrorInfo error )
         {
            listenerModel.onError( null, error );
         }
      } );
   }

   @Override public void openContentAgent( final PlayerType playerType, final ProxyAgentConfiguration proxyConfiguration )
   {
      final ObmeLiaContentItem contentItem = getContentItem();
      // Setting up playback runs asynchronously; the outcome arrives through the proxy agent
      // listener model, as onAgentOpened or onAgentFailed.
      openPlaybackContent( contentItem, playerType, proxyConfiguration );
   }


   @Override public void closeContentAgent()
   {
      // The wrapper is given to the runnable and handed back as arg, so the task body works on
      // that argument instead of capturing the enclosing instance.
      serialQueue.post( new WeakRunnable(this)
      {
         @Override protected void safeRun( Object arg )
         {
            applyCloseAgent( (ObmeLiaDRMContentWrapperImpl) arg);
         }

         protected void applyCloseAgent( ObmeLiaDRMContentWrapperImpl self )
         {
            // Only a playback session can be closed here; a download session must be ended with
            // stopCaching, and with no session the proxy listener receives an
            // INTERNAL_INCONSISTENCY_ERROR.
            if( self.contentState != null && self.contentState instanceof PlaybackContentState )
            {
               // releaseContent clears the state first, so a later openContentAgent can start a
               // new session without hitting the "already exists" check.
               self.releaseContent();
            }
            else
            {
               CoreManager.aLog().e( "Attempting to close agent that does not exist" );
               self.proxyAgentListenerModel.onAgentFailed(
                  new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                     .setErrorDescription( "Failed to close DRM Content when DRMContent for playback to be closed does not exist" )
                     .build() );
            }
         }

      } );
   }

   @Override public boolean isAgentOpen()
   {
      // Read without going through the serial queue. It turns true as soon as the queued open task
      // has stored the PlaybackContentState, which is before the proxy client reports that it has
      // opened.
      return ( contentState != null && contentState instanceof PlaybackContentState );
   }

   @Override public void startCaching()
   {
      // The access mode check and the follow-up request both run on the serial queue, so the
      // ordering against a pending close or stop is kept.
      serialQueue.post( new WeakRunnable(this)
      {
         @Override protected void safeRun( Object arg )
         {
            applyStartCaching( (ObmeLiaDRMContentWrapperImpl) arg );
         }

         protected void applyStartCaching( ObmeLiaDRMContentWrapperImpl self )
         {
            // Items created for streaming are rejected here, and cache listeners hear about it
            // through onCachingFailed before anything is asked of the content manager.
            if( self.contentItem .getContentAccessMode() != ObmeLiaAgent.ContentAccess.CACHE )
            {
               if( self.cacheListenerModel != null)
               {
                  self.cacheListenerModel.onCachingFailed(
                     new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                        .setErrorDescription( "Failed to start caching because caching an item that is registered for streaming is not allowed - invalid accessor item" )
                        .build() );
               }

               CoreManager.aLog().e( "Cannot start caching a non-cacheable item" );
            }
            else
            {
               // requestCacheContent posts once more, so the actual decision about the session is
               // made in a later task on the same queue.
               self.requestCacheContent( self.getContentItem() );
            }
         }
      } );
   }

   @Override public void stopCaching()
   {
      // Only a download session is released here; with no session, or with a playback session, the
      // cache listener receives an INTERNAL_INCONSISTENCY_ERROR and nothing else changes.
      serialQueue.post( new WeakRunnable(this)
      {
         @Override protected void safeRun( Object arg )
         {
            applyStopCaching( (ObmeLiaDRMContentWrapperImpl) arg);
         }

         protected void applyStopCaching( ObmeLiaDRMContentWrapperImpl self)
         {
            if( self.contentState == null || !( self.contentState instanceof DownloadContentState ) )
            {
               CoreManager.aLog().d( "Attempting to stop caching for non downloading/downloaded item." );
               self.cacheListenerModel.onCachingFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                  .setErrorDescription( "Requesting DRMContent Caching be stopped when using non downloading/downloaded item" )
                  .build() );
            }
            else
            {
               // Releasing the session leads the content manager into
               // DownloadContentState.onContentWillRelease, which cancels the running download.
               self.releaseContent();
            }
         }
      } );
   }

   /**
    * Clears the item's cached data along one of two routes, chosen by network status. Without
    * network, the download manager clears by URI and the content manager is asked to release the
    * item. With network, the DRMContent is borrowed and asked to clear its own cache.
    */
   @Override public void removeCache( ObmeLiaFutureListener<Void> future )
   {
      final ObmeLiaContentItem contentItem = getContentItem();
      CoreManager.aLog().d( "Requesting DRMContent for " + contentItem.getRemoteUrl() + " content cache removal" );
      final ObmeLiaFutureListenerModel<Void> listenerModel = new ObmeLiaFutureListenerModel<>( null, future );

      //Without network access the cached data is cleared locally through the download manager
      Boolean hasNetwork = LibraryManager.getInstance().getNetworkManager().getNetworkStatus() != NetworkStatus.NO_NETWORK_ACCESS;
      // hasNetwork is false only when the network manager reports NO_NETWORK_ACCESS; any other
      // status takes the DRMContent route below.
      if( !hasNetwork )
      {
         String remoteUrl;
         try
         {
            remoteUrl = contentItem.getRemoteUrl();
            CoreManager.aLog().d( "DRMContent " + remoteUrl + " removed, without network access!" );
            // Built from the remote URL string. A URL that fails URI parsing throws before
            // clearCachedData and before the release below.
            accessor.getDRMAgent().getDownloadManager().clearCachedData( new URI( remoteUrl ) );
            // Success is reported only from the release callback, so the caller's future fires
            // after the content manager has finished releasing the item.
            accessor.getDRMContentManager().releaseDrmContent( contentItem, new FutureCallbackListener()
            {
               @Override
               public void onComplete( Object sender, Object arg )
               {
                  listenerModel.onSuccess( null, null );
               }
            } );
         }
         catch( URISyntaxException e )
         {
            // The parsing failure is rethrown unchecked to the caller of removeCache, and the
            // future is not called.
            throw new RuntimeException( e );
         }
      }
      else
      {
         requestDrmContent( contentItem, new ObmeLiaDRMContentUninterruptibleListener()
         {
            @Override public void onDrmContentReady( final DRMContent content, Map<String, String> map, final DRMContentReleaseHandler handler )
            {
               // The cache is cleared while the content is still borrowed, then given back, then
               // reported, in that order.
               content.clearCachedData();
               handler.release();
               CoreManager.aLog().d( "DRMContent " + content.getOriginalContentURI() + " removed" );
               listenerModel.onSuccess( null, null );
            }

            @Override
            public void onDrmContentFailure( ObmeLiaErrorInfo error )
            {
               listenerModel.onError( null, error );
            }
         } );
      }
   }

   @Override public String getPlaylistContent()
   {
      // Null until a requestContentStatus call has stored a value; that value is written on the
      // content delivery path and read here without going through the serial queue.
      return this.playlistContent;
   }

   //*************************************************
   //*  Private Util Methods
   //*************************************************

   private void requestDrmContent( final ObmeLiaContentItem contentItem, final ObmeLiaDRMContentUninterruptibleListener listener )
   {
      // Checked on the calling thread before anything is queued; without a content manager the
      // listener fails right away with PLUGIN_NOT_ACTIVE_ERROR.
      final ObmeLiaDRMContentManager contentManager = accessor.getDRMContentManager();
      if( contentManager == null )
      {
         listener.onDrmContentFailure(
            new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR )
               .setErrorDescription( "Failed to request DRM content because Inside Secure Manager does not exist - plugin is most likely shutdown" )
               .build() );
         return;
      }

      serialQueue.post(new WeakRunnable(this) {
         @Override
         protected void safeRun(Object arg) {
            applyRequest((ObmeLiaDRMContentWrapperImpl) arg);
         }

         protected void applyRequest( final ObmeLiaDRMContentWrapperImpl self )
         {
            // When a playback or download session exists, the borrowing listener joins that
            // session's pending list. It is served at once if the content is already ready, and
            // otherwise when it becomes ready, so no second DRMContent is requested.
            if( self.contentState != null )
            {
               CoreManager.aLog().d( "Reusing DRMContent item " + contentItem .getRemoteUrl() );
               self.contentState.addListener( listener );
            }
            else
            {
               CoreManager.aLog().d( "Requesting new DRMContent item " + contentItem .getRemoteUrl() );
               // With no session, the content manager serves the listener directly, and that
               // listener's handler release goes back to the manager instead of to a state object.
               contentManager.requestDrmContent( ObmeLiaDRMContentWrapperImpl.this.getContentItem(), listener );
            }
         }
      });
   }

   /**
    * Sets up a playback session. The state is created and stored on the serial queue before the
    * content manager is asked, so a second open queued behind this one finds a non-null state and
    * is rejected.
    */
   private void openPlaybackContent( final ObmeLiaContentItem item, final PlayerType playerType, final ProxyAgentConfiguration configuration )
   {
      final ObmeLiaDRMContentManager contentManager = accessor.getDRMContentManager();
      if( contentManager == null )
      {
         // A missing manager is reported through the proxy agent listener, the channel on which
         // callers wait for the open result.
         proxyAgentListenerModel.onAgentFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR )
            .setErrorDescription( "Failed to request Playback DRM Content because Inside Secure Manager is not available - plugin is most likely shutdown" )
            .build() );
         return;
      }
      serialQueue.post( new WeakRunnable(this)
      {
         @Override protected void safeRun( Object arg )
         {
            applyPlayback( (ObmeLiaDRMContentWrapperImpl) arg);
         }

         protected void applyPlayback( ObmeLiaDRMContentWrapperImpl self)
         {
            if( self.contentState != null )
            {
               // A second open while any session, playback or download, is stored does not replace
               // it; the proxy listener receives an INTERNAL_INCONSISTENCY_ERROR and the existing
               // session continues.
               CoreManager.aLog().e( "Warning: Requesting DRMContent when state handler already exists! - Reusing existing state handler ** most likely caused by double start or start without shutdown!" );
               self.proxyAgentListenerModel.onAgentFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                  .setErrorDescription( "Requesting DRMContent Object without releasing previous one!" )
                  .build() );
            }
            else
            {
               self.contentState = new PlaybackContentState( playerType, configuration, self );
               // The state itself is the manager's listener, so the ready, unavailable, failure
               // and release callbacks for this item all arrive in PlaybackContentState.
               contentManager.requestPlaybackDrmContent( item, playerType, self.contentState );
            }
         }
      } );
   }

   /**
    * Sets up a download session, or reports why it cannot. With no session, a new
    * DownloadContentState is stored and registered. With a download session whose start is no
    * longer pending and which is not downloading, caching is reported as suspended. With a pending
    * or running download, or with a playback session, caching fails with
    * INTERNAL_INCONSISTENCY_ERROR.
    */
   private void requestCacheContent( final ObmeLiaContentItem contentItem )
   {
      final ObmeLiaDRMContentManager contentManager = accessor.getDRMContentManager();
      if( contentManager == null )
      {
         cacheListenerModel.onCachingFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.PLUGIN_NOT_ACTIVE_ERROR )
            .setErrorDescription( "Failed to request new cacheable DRM content because ObmeLia manager is not available - plugin is most likely shutdown" )
            .build() );
         return;
      }
      serialQueue.post( new WeakRunnable(this)
      {
         @Override protected void safeRun( Object arg )
         {
            applyCacheRequest( (ObmeLiaDRMContentWrapperImpl) arg);
         }

         protected void applyCacheRequest( ObmeLiaDRMContentWrapperImpl self)
         {
            if( self.contentState != null )
            {
               if( self.contentState instanceof DownloadContentState)
               {
                  // Example: after onContentUnavailable both startPending and downloading are
                  // false, so isDownloadPending is false and this call only reports
                  // onCachingSuspended.
                  if( !((DownloadContentState)self.contentState).isDownloadPending() )
                  {
                     self.cacheListenerModel.onCachingSuspended();
                  }
                  else
                  {
                     CoreManager.aLog().e( "Warning: Requesting DRMContent when state handler already exists! - Reusing existing state handler ** most likely caused by double start or start without shutdown!" );
                     self.cacheListenerModel.onCachingFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                        .setErrorDescription( "Failed to request to new cacheable DRM Content because the previous DRM Content is not released" )
                        .build() );
                  }
               }
               else
               {
                  self.cacheListenerModel.onCachingFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                     .setErrorDescription( "Failed to request new cacheable DRM content because the player is not stopped." )
                     .build() );
               }
            }
            else
            {
               // A new state starts with startPending set to true, so a repeated startCaching that
               // arrives before the content is ready is rejected by the branch above.
               self.contentState = new DownloadContentState( self );
               contentManager.requestDrmContent( contentItem, self.contentState );
            }
         }
      } );
   }

   /**
    * Runs only from tasks on the serial queue. contentState is cleared before the manager is
    * called, so requests queued after this one create a new session, and scheduleRelease from the
    * old state finds the identity check false and does nothing.
    */
   private void releaseContent()
   {
      ObmeLiaDRMContentManager contentManager = accessor.getDRMContentManager();
      if( contentManager == null )
      {
         CoreManager.aLog().e( "Requested Release of DRMContent - plugin however is shutdown!" );
      }
      else if( contentState == null )
      {
         CoreManager.aLog().w( "Requested Release of DRMContent that does not currently exist!" );
      }
      else
      {
         contentState = null;
         // The callback only logs. Callers of closeContentAgent or stopCaching learn about the
         // shutdown through the proxy or cache listener models instead.
         contentManager.releaseDrmContent( contentItem, new FutureCallbackListener()
         {
            @Override
            public void onComplete( Object sender, Object arg )
            {
               CoreManager.aLog().d( "Release of DRMContent Complete" );
            }
         } );
      }
   }
   //*********************************************************************************
   //*   Content State Extensions for Containment of non-persisted DRMContent
   //*********************************************************************************

   /**
    * The ContentState that handles the States of the  non-persisted DRMContent
    *
    */
   private static abstract class ContentStateBase implements ObmeLiaDRMContentListener
   {
      /**
       * Weak, so a state kept by the content manager or by a proxy agent does not keep the wrapper
       * reachable; each use resolves it and stops with a log if it is gone.
       */
      private final WeakReference<ObmeLiaDRMContentWrapperImpl> implRef;
      /**
       * Set only after the subclass has finished its own shutdown in onDrmContentWillRelease; it
       * stays here until the pending list is empty, then it is completed and cleared.
       */
      private FutureWaitHandler<Void> releaseWaiter;
      /**
       * Short-lived operations that borrowed this session's content; each stays in the list until
       * its handler's release is called.
       */
      private List<ObmeLiaDRMContentUninterruptibleListener> pendingListeners;
      /**
       * Null until the ready callback has run on the serial queue; addListener uses it to decide
       * between serving a listener now and waiting.
       */
      protected DRMContent content;
      /**
       * Registered with the DRMContent when it becomes ready and also passed to the proxy agent,
       * so content events arrive through one object.
       */
      protected DRMContentListenerModel listenerModel;

      private ContentStateBase( ObmeLiaDRMContentWrapperImpl self )
      {
         this.implRef = new WeakReference<>( self );
         this.listenerModel = new DRMContentListenerModel();
         pendingListeners = new ArrayList<>();
      }

      public ObmeLiaDRMContentWrapperImpl getWrapper()
      {
         return this.implRef.get();
      }

      /**
       * Called on the serial queue from requestDrmContent. The listener is added before delivery
       * because it may release synchronously inside onDrmContentReady, and that release removes it
       * from the list again.
       */
      public void addListener( ObmeLiaDRMContentUninterruptibleListener listener)
      {
         pendingListeners.add( listener );

         if( this.content != null )
         {
            deliverReady( listener );
         }
      }

      /**
       * Deliver the ready content synchronously to the given listener
       * @param listener
       */
      private void deliverReady( final ObmeLiaDRMContentUninterruptibleListener listener )
      {
         // The wrapper is resolved once at delivery time, and getContentItem on the handler
         // returns null if it was already gone then.
         final ObmeLiaDRMContentWrapperImpl self = implRef.get();
         final WeakReference<ContentStateBase> selfRef = new WeakReference<ContentStateBase>( this );
         // A null map is passed here, so a listener served by an existing session receives no
         // playlist entries; only deliveries that come from the content manager carry them.
         listener.onDrmContentReady( this.content, null, new DRMContentReleaseHandler()
         {
            @Override public ObmeLiaContentItem getContentItem()
            {
               if( self == null )
               {
                  CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
                  return null;
               }
               return self.contentItem;
            }

            @Override public void release()
            {
               // The handler refers to the state weakly, so a listener that keeps its handler does
               // not keep the state reachable; once the state is collected, release only logs.
               ContentStateBase state = selfRef.get();
               if( state == null )
               {
                  CoreManager.aLog().e( "Reference to " + ContentStateBase.class.getSimpleName() + " is null" );
                  return;
               }
               // Removes just this listener, then lets tryCompleteRelease decide whether a waiting
               // release may go ahead now.
               state.pendingListeners.remove( listener );
               state.tryCompleteRelease();
            }
         } );
      }

      /**
       * Deliver Failure Synchronously to the given listener
       * @param listener
       * @param error
       */
      private void deliverFailure( ObmeLiaDRMContentUninterruptibleListener listener, ObmeLiaErrorInfo error )
      {
         listener.onDrmContentFailure(error);
      }

      /**
       * Try completing the release process (remove waiter) if no pending listeners exist
       */
      private void tryCompleteRelease()
      {
         // The check runs as a queued task, so it is ordered after any list change or waiter
         // assignment already queued. Example: two borrowers hold the content when the manager
         // asks for a release; the first release logs "waiting for 1", the second finds the list
         // empty and completes the waiter.
         ObmeLiaDRMContentWrapperImpl self = implRef.get();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new WeakRunnable(ContentStateBase.this)
         {
            @Override protected void safeRun( Object arg )
            {
               applyTryComplete( (ContentStateBase) arg );
            }

            protected void applyTryComplete( ContentStateBase contentState )
            {
               // With no release waiting, an emptied list needs nothing more, since the session
               // itself still holds the content.
               if( contentState.releaseWaiter != null )
               {
                  if( !contentState.pendingListeners.isEmpty() )
                  {
                     CoreManager.aLog().d( "Cannot proceed with DRMContent release - waiting for " + contentState.pendingListeners.size() + " temporary requests to finish" );
                  }
                  else
                  {
                     CoreManager.aLog().d( "Proceeding with Release of DRMContent Item" );
                     contentState.releaseWaiter.complete( null );
                     contentState.releaseWaiter = null;
                  }
               }
            }
         } );
      }

      /**
       * Asks the wrapper to end this session. It uses a plain Runnable holding the wrapper until
       * it runs, and the identity check means a state that has already been replaced cannot
       * release its successor.
       */
      public void scheduleRelease()
      {
         final ObmeLiaDRMContentWrapperImpl self = implRef.get();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new Runnable()
         {
            @Override public void run()
            {
               if( self.contentState == ContentStateBase.this )
               {
                  self.releaseContent();
               }
               else
               {
                  CoreManager.aLog().w( "Release Called on item already released - ignoring" );
               }
            }
         } );
      }

      /**
       * Called by the content manager, possibly off the serial queue. The content listener is
       * attached right away, while storing the content and serving borrowers is queued.
       */
      @Override public void onDrmContentReady( final DRMContent content )
      {
         CoreManager.aLog().d( "DRMContent " + content.getOriginalContentURI() + " is ready" );
         content.setDRMContentListener( listenerModel );
         ObmeLiaDRMContentWrapperImpl self = implRef.get();

         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new WeakRunnable(ContentStateBase.this)
         {
            @Override protected void safeRun( Object arg )
            {
               applyReady( (ContentStateBase) arg );
            }

            protected void applyReady( ContentStateBase contentState )
            {
               // The content is stored before delivery, so a borrower that arrives in a later task
               // is served by addListener immediately.
               contentState.content = content;
               // Listeners may release, and so leave the list, while being delivered
               for( ObmeLiaDRMContentUninterruptibleListener listener : new ArrayList<>( contentState.pendingListeners ) )
               {
                  contentState.deliverReady( listener);
               }
               // The subclass hook runs after the borrowers are served. Playback then queues its
               // proxy start; download starts its download.
               contentState.onContentReady();
            }
         } );
      }

      @Override public void onDrmContentUnavailable()
      {
         ObmeLiaDRMContentWrapperImpl self = implRef.get();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new WeakRunnable(ContentStateBase.this)
         {
            @Override protected void safeRun( Object arg )
            {
               applyUnavailable( (ContentStateBase) arg );
            }

            protected void applyUnavailable( final ContentStateBase contentState )
            {
               // Each borrower gets a failure but is not removed from the list; an entry leaves
               // only through a handler release.
               for( ObmeLiaDRMContentUninterruptibleListener listener : contentState.pendingListeners )
               {
                  contentState.deliverFailure( listener,
                     new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
                        .setErrorDescription( "DRMContent is currently not available - it is in use by a higher priority process" )
                        .build() );
               }
               // The subclass decides how to react: playback closes its proxy and releases, while
               // download reports that caching is suspended.
               contentState.onContentUnavailable();
            }
         } );
      }

      @Override public void onDrmContentFailure( final ObmeLiaErrorInfo error )
      {
         ObmeLiaDRMContentWrapperImpl self = implRef.get();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new WeakRunnable(ContentStateBase.this)
         {
            @Override protected void safeRun( Object arg )
            {
               applyFailure( (ContentStateBase) arg );
            }

            protected void applyFailure( ContentStateBase contentState )
            {
               for( ObmeLiaDRMContentUninterruptibleListener listener : contentState.pendingListeners )
               {
                  // The same error object is given to every borrower before the subclass hook sees
                  // it.
                  contentState.deliverFailure( listener, error );
               }
               contentState.onContentFailure( error );
            }
         } );
      }

      /**
       * Release happens in two stages: the subclass closes its proxy or cancels its download and
       * then completes the wrapper handler below; only then is the manager's waiter stored, and
       * tryCompleteRelease holds it back until no borrower remains.
       */
      @Override public void onDrmContentWillRelease( ReleaseCondition condition, final FutureWaitHandler<Void> waitHandler )
      {
         WeakReference<ContentStateBase> state = new WeakReference<>( this );
         onContentWillRelease( condition, new FutureWaitHandler<Void>()
         {
            @Override public void complete( Void aVoid )
            {
              ContentStateBase self = state.get();
              if(self == null)
              {
                 CoreManager.aLog().w( "Enclosing reference is null" );
                 return;
              }

               // Stored here rather than in onDrmContentWillRelease, so borrowers cannot trigger
               // completion before the subclass shutdown has finished.
               self.releaseWaiter = waitHandler;
               self.tryCompleteRelease();
            }
         } );
      }

      @Override public void onDrmContentReleased()
      {
         CoreManager.aLog().d( "DRMContent Was Released!" );
         // The final signal from the manager; no fields are reset here.
         onContentReleased();
      }

      /**
       * DRM Content has become available
       */
      protected abstract void onContentReady();

      /**
       * DRM Content has become unavailable
       */
      protected abstract void onContentUnavailable();

      /**
       * DRM Content Request failed
       * @param error
       */
      protected abstract void onContentFailure( ObmeLiaErrorInfo error );

      /**
       * DRM Content Will Release
       */
      protected abstract void onContentWillRelease( final ReleaseCondition condition, final FutureWaitHandler<Void> releaseWaiter );

      /**
       * DRM Content has been released
       */
      protected abstract void onContentReleased();
   }

   /**
    * Playback content State identifies a content state for playback
    *
    */
   private static final class PlaybackContentState extends ContentStateBase
   {
      /**
       * Both values are fixed at construction; configuration may be null, in which case the HDMI
       * policy step only logs a warning.
       */
      private PlayerType playerType;
      private ProxyAgentConfiguration configuration;

      /**
       * True from the start of the proxy setup until onAgentOpened or onAgentError; while it is
       * true, a release request is parked in closeWaiter instead of closing the proxy.
       */
      private boolean proxyOpenPending;
      /**
       * Replaced on each proxy start; the old handler's reference is cleared so late callbacks
       * from a previous proxy find a null state and stop.
       */
      private ProxyAgentHandler proxyListener;
      private ObmeLiaProxyAgent proxyAgent;
      /**
       * Holds the release waiter while the proxy client closes; it is completed by onAgentClosed,
       * or by onAgentError during a close.
       */
      private FutureWaitHandler<Void> closeWaiter;

      private PlaybackContentState( PlayerType playerType, ProxyAgentConfiguration configuration, ObmeLiaDRMContentWrapperImpl self)
      {
         super( self );
         this.playerType = playerType;
         this.configuration = configuration;
      }

      @Override public boolean onDrmContentAvailable()
      {
         // Returns false and takes no other action; unlike the download state, it tells no
         // listener that the content is available.
         return false;
      }

      /**
       * Called from applyReady on the serial queue, and posts once more, so the proxy is started
       * in its own task after the borrowers have been served.
       */
      @Override protected void onContentReady()
      {
         CoreManager.aLog().d( "Playback DRMContent Ready - Initiating Proxy Client Start" );
         final ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if(self == null)
         {
            CoreManager.aLog().e( "reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new WeakRunnable(this)
         {
            @Override protected void safeRun( Object arg )
            {
               startProxyAgent( (PlaybackContentState) arg);
            }

            protected void startProxyAgent( PlaybackContentState state)
            {
               try
               {
                  // Set first, so a release request queued while this task is running is parked
                  // rather than acting on a half-built proxy.
                  state.proxyOpenPending = true;
                  final ProxyAgentConfiguration configuration = state.configuration;
                  if(configuration != null)
                  {
                     CoreManager.aLog().d( "Setting HDMI Output Policy to: " + configuration.getOutputPolicy().name() );
                     // The output policy is applied to the DRM agent before the proxy client is
                     // created and opened.
                     self.accessor.getDRMAgent().setHDMIControl( configuration.getOutputPolicy() );
                  }
                  else
                  {
                     CoreManager.aLog().w( "Setting HDMI Output Policy failed due to null Configuration" );
                  }

                  // The proxy receives the same serial queue and the state's content listener
                  // model, so its events follow the same ordering as the rest of the session.
                  state.proxyAgent = new ObmeLiaProxyAgent( self.accessor.getContext(), self.serialQueue,state.playerType, self.getContentItem(),
                     configuration, self.accessor.getDRMAgent(), state.content, state.listenerModel );

                  if( state.proxyListener != null )
                  {
                     state.proxyListener.clearReference();
                     state.proxyListener = null;
                  }
                  state.proxyListener = new ProxyAgentHandler( state );
                  state.proxyAgent.setListener( state.proxyListener );
                  state.proxyAgent.openProxyClient();
               }
               catch( Exception e )
               {
                  // Any exception during setup is wrapped and reported through the proxy listener,
                  // and the session then asks for its own release.
                  self.proxyAgentListenerModel.onAgentFailed( new ObmeLiaErrorInfo.Builder( e )
                     .setErrorDescription( "Failed to initiate proxy client with a ready Playback DRM content due to an unknown error " )
                     .build() );
                  scheduleRelease();
               }
            }
         } );
      }

      @Override protected void onContentUnavailable()
      {
         CoreManager.aLog().e( "DRM Content has become unavailable for a PlaybackItem - This is a programmer error" );
         final ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if( self == null )
         {
            CoreManager.aLog().e( "reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         if( proxyAgent != null )
         {
            // The listener is detached before closing, so the close that follows produces no
            // onAgentClosed on this state's handler.
            proxyAgent.setListener( null );
            proxyAgent.closeProxyClient();
            proxyAgent = null;
         }
         self.proxyAgentListenerModel.onAgentFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.INTERNAL_INCONSISTENCY_ERROR )
            .setErrorDescription( "PlaybackDRMContentStateListener told playback content has become unavailable" )
            .build() );
         // After reporting the failure, the session asks to be released; the identity check inside
         // scheduleRelease makes a repeated call harmless.
         scheduleRelease();
      }

      @Override protected void onContentFailure( ObmeLiaErrorInfo error )
      {
         final ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if(self == null)
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         // The content never became ready, so there is no proxy to close; the error goes to the
         // proxy listener unchanged before the release.
         self.proxyAgentListenerModel.onAgentFailed( error );
         scheduleRelease();
      }

      /**
       * Queued so the decision sees proxyOpenPending and proxyAgent as set by earlier tasks. If an
       * open is in progress, the waiter is parked until onAgentOpened closes the proxy. If a proxy
       * exists, it is closed and the waiter parked until onAgentClosed. With no proxy, the waiter
       * completes at once.
       */
      @Override protected void onContentWillRelease( final ReleaseCondition condition, final FutureWaitHandler<Void> releaseWaiter )
      {
         final ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if(self == null)
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.serialQueue.post( new WeakRunnable( this )
         {
            @Override protected void safeRun( Object arg )
            {
               registerRelease((PlaybackContentState) arg);
            }

            protected void registerRelease(PlaybackContentState state)
            {
               if( state.proxyOpenPending )
               {
                  //we need to close after open completes
                  state.closeWaiter = releaseWaiter;
               }
               else if( state.proxyAgent != null )
               {
                  //close agent then dump DRM Content
                  state.proxyAgent.closeProxyClient();
                  // Parked after closeProxyClient is called; onAgentClosed completes it later, in
                  // its own queued task.
                  state.closeWaiter = releaseWaiter;
               }
               else
               {
                  releaseWaiter.complete( null );
               }
            }
         } );
      }

      @Override protected void onContentReleased()
      {
         // Only logs; the playback fields are not reset because this state object is not reused.
         CoreManager.aLog().d( "ObmeLia Playback Agent DRMContent Released" );
      }



      /**
       * Handler for the Proxy Agent
       *
       */
      private static final class ProxyAgentHandler implements ObmeLiaProxyAgentHandlerListener
      {
         /**
          * Weak, so the proxy agent holding this handler does not keep the playback state
          * reachable.
          */
         private final WeakReference<PlaybackContentState> stateRef;

         private ProxyAgentHandler( PlaybackContentState state )
         {
            this.stateRef = new WeakReference<PlaybackContentState>( state );
         }

         private void clearReference()
         {
            // Called when a newer handler replaces this one, so any later callbacks from the old
            // proxy stop at the null check.
            this.stateRef.clear();
         }

         /**
          * Runs on the proxy's thread and queues the work. If a release arrived while opening, the
          * proxy is closed at once and the listener never hears it opened; onAgentClosed then
          * completes the parked waiter.
          */
         @Override public void onAgentOpened( final URI contentUri, final Object arg )
         {
            final PlaybackContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + PlaybackContentState.class.getSimpleName() + " is null" );
               return;
            }
            final ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }
            self.serialQueue.post( new Runnable()
            {
               @Override public void run()
               {
                  state.proxyOpenPending = false;
                  if( state.closeWaiter != null )
                  {
                     state.proxyAgent.closeProxyClient();
                  }
                  else
                  {
                     self.proxyAgentListenerModel.onAgentOpened( contentUri, arg );
                  }
               }
            } );
         }

         /**
          * Completes the parked release waiter, if any; a close that no release asked for only
          * clears nothing and returns.
          */
         @Override public void onAgentClosed()
         {
            PlaybackContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + PlaybackContentState.class.getSimpleName() + " is null" );
               return;
            }
            ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }
            self.serialQueue.post( new Runnable()
            {
               @Override public void run()
               {
                  if( state.closeWaiter != null )
                  {
                     state.closeWaiter.complete( null );
                     state.closeWaiter = null;
                  }
               }
            } );
         }

         /**
          * Forwards the proxy's own wait handler to the listener model, so the listener of proxy
          * events controls when the proxy may finish closing.
          */
         @Override public void onAgentWillClose( final ObmeLiaErrorInfo error, final FutureWaitHandler<Void> closeWaiter )
         {
            final PlaybackContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + PlaybackContentState.class.getSimpleName() + " is null" );
               return;
            }

            final ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            self.serialQueue.post( new Runnable()
            {
               @Override public void run()
               {
                  self.proxyAgentListenerModel.onAgentWillClose( error, closeWaiter );
               }
            } );
         }

         /**
          * Clears the open flag and the proxy reference on the queue. During a close the error is
          * not reported and the parked waiter completes instead; in both cases the session then
          * asks to be released.
          */
         @Override public void onAgentError( final ObmeLiaErrorInfo error )
         {
            final PlaybackContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + PlaybackContentState.class.getSimpleName() + " is null" );
               return;
            }
            final ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            self.serialQueue.post( new Runnable()
            {
               @Override public void run()
               {
                  state.proxyOpenPending = false;
                  state.proxyAgent = null;
                  if( state.closeWaiter != null )
                  {
                     // The agent is closing, so the error is not reported
                     CoreManager.aLog().w( "Warning: Swallowing Agent Error " + error + " due to closing" );
                     state.closeWaiter.complete( null );
                     state.closeWaiter = null;
                  }
                  else
                  {
                     self.proxyAgentListenerModel.onAgentFailed( error );
                  }
                  state.scheduleRelease();
               }
            } );
         }
      }
   }

   //***************************************************
   //*  Download Content State - Allows State of Cached Content and Download Progress to be
   //*  reported and maintained on a per-item basis
   //***************************************************

   private static final class DownloadContentState extends ContentStateBase
   {

      /**
       * Set on each onContentReady and cleared by onContentUnavailable; together with startPending
       * it forms isDownloadPending.
       */
      private boolean downloading;
      private DownloadEventListener downloadListener;
      /**
       * True from construction until the first ready or an unavailable or failure callback, so a
       * new session counts as pending before any content arrives.
       */
      private boolean startPending = true;
      /**
       * Captured while the wrapper is still reachable, so logs can name the item after the wrapper
       * has been collected.
       */
      private final String description;
      /**
       * Non-null only while a download started by this state can still be cancelled; it is cleared
       * by the release path.
       */
      private UUID downloadId;
      /**
       * Parked release waiter, completed by the stopped, complete or error callback of the
       * download listener.
       */
      private FutureWaitHandler<Void> closeHandler;

      private DownloadContentState( ObmeLiaDRMContentWrapperImpl wrapper )
      {
         super( wrapper );
         description = wrapper != null ? wrapper.contentItem.toString() : "UNKNOWN";
      }

      private boolean isDownloadPending()
      {
         // Example: just created gives true or false = true; after the first ready gives false or
         // true = true; after unavailable gives false or false = false.
         return this.startPending || this.downloading;
      }

      /**
       * Only the first ready, with startPending still true, starts a download. A later ready sets
       * downloading again but starts nothing, because startPending is already false.
       */
      @Override protected void onContentReady()
      {
         this.downloading = true;
         if( startPending )
         {
            startPending = false;
            final ObmeLiaDRMContentWrapperImpl self = getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            if( downloadListener != null )
            {
               downloadListener.clearReference();
               downloadListener = null;
            }

            downloadListener = new DownloadEventListener( this );
            content.setDownloadEventListener( downloadListener );
            // The download manager starts fetching the content and returns an id. A null id is
            // treated as a failed start, which is reported and followed by a release request.
            downloadId = self.accessor.getDRMAgent().getDownloadManager().download( content );
            if( downloadId == null )
            {
               self.cacheListenerModel.onCachingFailed( new ObmeLiaErrorInfo.Builder( ObmeLiaErrorCode.GENERAL_UNKNOWN_ERROR )
                  .setErrorDescription( "ObmeLia Failed to start caching DRM Content for unknown reason (no UUID returned)" )
                  .build() );
               scheduleRelease();
            }
         }
      }

      @Override public boolean onDrmContentAvailable()
      {
         ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return false;
         }
         // Tells the cache listener that caching is allowed and returns false, the same value the
         // playback state returns.
         self.cacheListenerModel.onCachingAllowed();
         return false;
      }

      @Override protected void onContentUnavailable()
      {
         // Both flags are cleared, so a later startCaching on this session reports
         // onCachingSuspended rather than starting again.
         this.downloading = false;
         this.startPending = false;

         ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.cacheListenerModel.onCachingSuspended();
      }

      @Override protected void onContentFailure( ObmeLiaErrorInfo error )
      {
         // Clearing startPending makes a later ready on this state start nothing; the session then
         // asks to be released.
         this.startPending = false;
         ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         self.cacheListenerModel.onCachingFailed( error );
         scheduleRelease();
      }

      /**
       * With an agent and a running download id, the download is cancelled. If cancelDownload
       * returns true, the waiter completes at once; otherwise it stays in closeHandler until the
       * download listener reports stopped, complete or error. With no download to cancel, the
       * waiter completes immediately.
       */
      @Override protected void onContentWillRelease( final ReleaseCondition condition, final FutureWaitHandler<Void> releaseWaiter )
      {
         final ObmeLiaDRMContentWrapperImpl self = getWrapper();
         if( self == null )
         {
            CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
            return;
         }
         DRMAgent agent = self.accessor.getDRMAgent();
         if( agent != null && this.downloadId != null )
         {
            this.closeHandler = releaseWaiter;
            if( agent.getDownloadManager().cancelDownload( this.downloadId ) )
            {
               releaseWaiter.complete( null );
            }
            else
            {
               CoreManager.aLog().w( "Download can no be cancelled for " + description );
            }
            // The id is cleared after the cancel attempt, so a repeated release request takes the
            // immediate-completion branch.
            downloadId = null;
            startPending = false;
         }
         else
         {
            releaseWaiter.complete( null );
         }
      }

      @Override protected void onContentReleased()
      {

      }

      /**
       * Converts download manager events into cache listener calls, keeps segment counts for the
       * progress value, and finishes or requests the session's release when the download ends.
       */
      private static final class DownloadEventListener extends DRMContentDownloadEventListenerModel
      {
         private final WeakReference<DownloadContentState> stateRef;
         /**
          * Copied from each started, segment or stopped event; getProgress divides the two.
          */
         private int totalSegments;
         private int downloadedSegments;
         /**
          * Makes the first event of a run report onCachingStarted and later segments report
          * progress; stopped and error clear it.
          */
         private boolean started;

         private DownloadEventListener( DownloadContentState state )
         {
            this.stateRef = new WeakReference<DownloadContentState>( state );
            this.totalSegments = 0;
            this.downloadedSegments = 0;
            this.started = false;
         }

         private void clearReference()
         {
            this.stateRef.clear();
         }

         /**
          * Derives a fraction of the download. Example: content present, cache state not COMPLETE,
          * 3 of 12 segments gives 0.25. A COMPLETE cache state gives 1, no content gives 0, and a
          * total of zero gives -1.
          */
         private float getProgress()
         {
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return 0f;
            }

            DRMContent content = state.content;
            DRMCacheState cacheState = DRMCacheState.NONE;
            if( content != null )
            {
               try
               {
                  // A failed cache info lookup is logged and the cache state stays NONE, so the
                  // segment ratio below is used.
                  DRMCacheInfo cacheInfo = content.getDRMCacheInfo();
                  if( cacheInfo != null )
                  {
                     cacheState = cacheInfo.getDRMCacheState();
                  }
               }
               catch( Exception e )
               {
                  CoreManager.aLog().w( "Unable to lookup cached state due to:\n" + Log.getStackTraceString( e ) );
               }
            }

            if( content == null )
            {
               return 0f;
            }
            else if( cacheState == DRMCacheState.COMPLETE )
            {
               return 1f;
            }

            int total = this.totalSegments;
            int downloaded = this.downloadedSegments;
            if( total > 0 && downloaded >= 0 )
            {

               // Multiplying by 1f makes the division floating point; integer division would give
               // 0 for every partial download.
               return downloaded * 1f / total;
            }
            return -1f;
         }

         private long getCachedBytes()
         {
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return 0L;
            }

            try
            {
               DRMContent content = state.content;
               if( content != null )
               {
                  DRMCacheInfo cacheInfo = content.getDRMCacheInfo();
                  // A missing cache info, a missing content or an exception all give 0 bytes.
                  return cacheInfo != null ? cacheInfo.getCachedDataSize( true ) : 0L;
               }
            }
            catch( Exception e )
            {
               CoreManager.aLog().w( "Exception asking cached bytes size due to:\n" + Log.getStackTraceString( e ) );
            }
            return 0L;
         }

         @Override public void started( DRMContent content, int completedSegments, int totalSegments, int percent )
         {
            CoreManager.aLog().d( "ObmeLia Starting Download" );
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return;
            }
            ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            // The counts are updated before the started check, so the first onCachingStarted
            // already carries the progress derived from them.
            this.totalSegments = totalSegments;
            this.downloadedSegments = completedSegments;
            if( !this.started )
            {
               this.started = true;
               // Reported only once per run; a later started event without a stop in between only
               // updates the counts.
               self.cacheListenerModel.onCachingStarted( getCachedBytes(), getProgress(), percent );
            }
         }

         @Override public void segmentDownloaded( DRMContent content, int mediaIndex, int completedSegments, int totalSegments, int percent )
         {
            // The log shows the media index against the total, not the completed count that is
            // used for progress.
            CoreManager.aLog().d( "ObmeLia Downloaded Segment: " + mediaIndex + "/" + totalSegments + " (" + percent + ")" );
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return;
            }
            ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            this.totalSegments = totalSegments;
            this.downloadedSegments = completedSegments;
            // A segment arriving before any started event reports the start itself, so listeners
            // always hear onCachingStarted before progress updates.
            if( !this.started )
            {
               this.started = true;
               self.cacheListenerModel.onCachingStarted( getCachedBytes(), getProgress(), percent );
            }
            else
            {
               self.cacheListenerModel.onCachingProgressUpdated( getCachedBytes(), getProgress(), percent );
            }
         }

         @Override public void stopped( DRMContent content, int completedSegments, int totalSegments, int percent )
         {
            CoreManager.aLog().d( "ObmeLia Stopped Downloading" );
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return;
            }
            ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            this.totalSegments = totalSegments;
            this.downloadedSegments = completedSegments;
            // Cleared so that, if the download resumes in the same session, its first event is
            // reported as a new start.
            this.started = false;

            self.cacheListenerModel.onCachingStopped();
            // A stop requested by a release completes the parked waiter. A stop that no release
            // asked for ends the session through scheduleRelease.
            if( state.closeHandler != null )
            {
               state.closeHandler.complete( null );
               state.closeHandler = null;
            }
            else
            {
               state.scheduleRelease();
            }
         }

         @Override public void complete( DRMContent content, int totalSegments, int downloadedSegments )
         {
            CoreManager.aLog().d( "ObmeLia Download Complete" );
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return;
            }
            ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            // Listeners hear about completion before the session is released or the parked waiter
            // is completed.
            self.cacheListenerModel.onCachingCompleted( );

            if( state.closeHandler != null )
            {
               state.closeHandler.complete( null );
               state.closeHandler = null;
            }
            else
            {

               state.scheduleRelease();
            }
         }

         @Override public void error( DRMContent content, DRMError error )
         {
            DownloadContentState state = this.stateRef.get();
            if( state == null )
            {
               CoreManager.aLog().e( "Reference to " + DownloadContentState.class.getSimpleName() + " is null" );
               return;
            }
            ObmeLiaDRMContentWrapperImpl self = state.getWrapper();
            if( self == null )
            {
               CoreManager.aLog().e( "Reference to " + ObmeLiaDRMContentWrapperImpl.class.getSimpleName() + " is null" );
               return;
            }

            // A release waiting on this download is completed instead of scheduling another
            // release; without one, the error ends the session.
            if( state.closeHandler != null )
            {

               // The content is being released, so the error is swallowed
               CoreManager.aLog().e("ObmeLia Error during shutdown: " + error + " -- as shutting down - swallowing error" );
               state.closeHandler.complete( null );
               state.closeHandler = null;
            }
            else
            {
               state.scheduleRelease();
            }

            CoreManager.aLog().d("ObmeLia Error during downloading: " + error + " we regard the ObmeLia download task is stopped.");
            // the download task is regarded as stopped after an error
            this.started = false;

            // Reached on both branches above, so cache listeners receive the error with the
            // content's original URI attached even while the session is being released.
            self.cacheListenerModel.onCachingFailed( new ObmeLiaErrorInfo.Builder( error )
               .setErrorDescription( "Error while caching content due to: " + error.name() )
               .setURI( content.getOriginalContentURI().toASCIIString() )
               .build() );

         }
      }
   }
}
