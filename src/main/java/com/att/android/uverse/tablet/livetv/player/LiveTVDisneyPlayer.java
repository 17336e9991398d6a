/*
 * Plays a live channel through the video-platform SDK by chaining asynchronous steps. playImpl
 * fetches a live token, startPlayback gets the player and catalog managers for the show's network
 * and asks for the channel catalog, and GetChannelCatalogHandler passes the first media item to
 * getPlayerAsync. GetPlayerHandler then keeps the player, connects the caption container and
 * listeners, and starts playback. SDK callbacks hop to the worker thread through
 * postOnWorkerThread and to the UI through mMainThreadHandler, and each one checks
 * enteredStoppedState so that a stop in mid-chain ends it. Resume and stop both release the
 * current player, and a loading dialog that is still referenced marks a restart in progress.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.onnow.DisneyCaptionContainer;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.util.LocationUtils;
import com.att.android.uverse.util.Log;
import com.evtetec.datg.videoplatforms.sdk.common.AsyncHandler;
import com.evtetec.datg.videoplatforms.sdk.common.VPAuthToken;
import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.media.VPCatalogManager;
import com.evtetec.datg.videoplatforms.sdk.media.VPMedia;
import com.evtetec.datg.videoplatforms.sdk.media.VPMediaPlayer;
import com.evtetec.datg.videoplatforms.sdk.media.VPPlayerManager;
import com.evtetec.datg.videoplatforms.sdk.models.VPCatalog;

/**
 * The SDK objects are volatile because worker-thread callbacks write them while main-thread
 * runnables read them.
 */
class LiveTVDisneyPlayer extends LiveTVPlayerBase {

   private static final String TAG = LiveTVDisneyPlayer.class.getSimpleName();
   private static final String PARTNER = "att";
   /**
    * The listener instances are built once and reused, so every restart through startPlayback
    * registers the same objects again.
    */
   private final SurfaceHolderCallback mSurfaceHolderCallback = new SurfaceHolderCallback();
   private final GetChannelCatalogHandler mGetChannelCatalogHandler = new GetChannelCatalogHandler();
   private final MediaAuthorizationListener mMediaAuthorizationListener = new MediaAuthorizationListener();
   private final GetPlayerHandler mGetPlayerHandler = new GetPlayerHandler();
   private final MediaMetadataListener mMetadataListener = new MediaMetadataListener();
   private final MediaPlayerOnErrorListener mPlayerOnErrorListener = new MediaPlayerOnErrorListener();
   private final MediaPlayerOnCompletionListener mPlayerOnCompletionListener = new MediaPlayerOnCompletionListener();
   private final MediaPlayerOnInfoListener mPlayerOnInfoListener = new MediaPlayerOnInfoListener();
   private final MediaPlayerOnBufferingUpdateListener mPlayerOnBufferUpdateListener = new MediaPlayerOnBufferingUpdateListener();
   private final MediaPlayerLocationRequestListener mPlayerLocationRequestListener = new MediaPlayerLocationRequestListener();
   /**
    * Looked up in initializeUIThreadComponentsOfNativePlayer and set to null on stop or error.
    * Main-thread runnables copy it or null-check it before use.
    */
   private volatile DisneyCaptionContainer mCaptionContainer = null;
   private SurfaceView mSurfaceView;
   private SurfaceHolder mSurfaceHolder;
   private volatile VPPlayerManager mDisneyPlayerManager = null;
   private volatile VPCatalogManager mDisneyCatalogManager = null;
   private volatile VPMediaPlayer mMediaPlayer = null;
   /**
    * While this is non-null, the next successful player start counts as a resume: onSuccessImpl
    * restores captions instead of firing playback-started.
    */
   private volatile ProgressDialog mLoadingDialog = null;
   private final Runnable mResumePlayRunnable = new Runnable() {
      @Override
      public void run() {
         resumePlayImpl();
      }
   };

   private final Runnable mDismissLoadingDialogRunnable = new Runnable() {
      @Override
      public void run() {
         dismissLoadingDialogImpl();
      }
   };

   private final Runnable mDisplayLoadingDialogRunnable = new Runnable() {
      @Override
      public void run() {
         displayLoadingDialogImpl();
      }
   };

   /**
    * Records the last caption choice so that a player rebuilt by resumePlayImpl can have the same
    * setting applied through mRestoreClosedCaptionRunnable.
    */
   private boolean mLastClosedCaptionSetting = false;
   private final Runnable mRestoreClosedCaptionRunnable = new Runnable() {

      @Override
      public void run() {
         setNativePlayerClosedCaption(mLastClosedCaptionSetting);
      }
   };

   /**
    * Posted to the main thread because it touches the caption view. It wipes text left behind by a
    * player that has been released.
    */
   private final Runnable mClearCCDisplayRunnable = new Runnable() {

      @Override
      public void run() {
         // clear-old closed-caption display
         if (mCaptionContainer != null) {
            mCaptionContainer.clearDisplay();
         }
      }
   };

   /**
    * The show, panel, token manager and data provider all go to the base class, together with a
    * fixed true flag.
    */
   LiveTVDisneyPlayer(final LiveTvShow currentShow, final LinearLayout panel, final ILiveTokenAndHeartbeatManager tokenManager, final ILiveTVPlayerDataProvider dataProvider) {
      super(currentShow, panel, tokenManager, true, dataProvider);
   }

   @Override
   public String getSDKProvider () {
      // This short name also prefixes the numeric error codes built in startPlayback and
      // MediaPlayerOnErrorListener.
      return LiveTVPlayer.SDKProvider.Disney.shortname();
   }

   @Override
   public void setInHomeNetwork(boolean inHomeNetwork) {
     //  Not implemented;
   }

   @Override
   protected int getVideoViewLayoutID () {
      return R.layout.disney_playback_container;
   }

   @Override
   protected void initializeNativePlayer (final FragmentActivity activity) {
      // don't do anything, defer to initializeUIThreadComponentsOfNativePlayer
   }

   @Override
   protected boolean initializeUIThreadComponentsOfNativePlayer (final FragmentActivity activity, final FrameLayout videoPanel) {
      // The layout must contain R.id.surface, because getHolder is called on the result without a
      // null check. The method always reports success.
      boolean rv = true;

      // Locate the surface view in the current layout and attach to a member
      mSurfaceView = (SurfaceView) activity.findViewById(R.id.surface);
      mCaptionContainer = (DisneyCaptionContainer) activity.findViewById(R.id.ccContainer);

      // Retrieve the SurfaceHolder
      mSurfaceHolder = mSurfaceView.getHolder();
      // The callback only logs surface events. The holder goes to getPlayerAsync whether or not
      // the surface has been created yet.
      mSurfaceHolder.addCallback(mSurfaceHolderCallback);

      return rv;
   }

   @Override
   protected void pause () {
      if (mMediaPlayer != null) {
         mMediaPlayer.pause();
      }
   }

   @Override
   protected boolean isPauseSupported () {
      return true;
   }
   
   @Override
   protected void resumePlay () {
      // The restart stops and releases the SDK player and then runs the catalog chain again, so it
      // runs on the worker thread.
      postOnWorkerThread(mResumePlayRunnable);
   }

   private void resumePlayImpl () {
      // If playback has stopped, there is no player, or there is no show, the current state is
      // left untouched and nothing is torn down.
      if (enteredStoppedState()) {
         Log.i(TAG, "Entered stopped state, skipping resume play");
         return;
      }
      if (mMediaPlayer == null) {
         Log.i(TAG, "Media player is null, skipping resume play");
         return;
      }
      final LiveTvShow show = getCurrentShow();
      if (show == null) {
         Log.w(TAG, "Show is null, skipping resume play");
         return;
      }
      // The dialog is posted before teardown, and its reference is the flag that onSuccessImpl
      // later checks.
      displayLoadingDialog();

      mMediaPlayer.stop();
      mMediaPlayer.release();
      // The field is cleared before startPlayback so that nothing touches the released player
      // until GetPlayerHandler stores the new one.
      mMediaPlayer = null;
      // clear-old closed-caption display
      mMainThreadHandler.post(mClearCCDisplayRunnable);

      // Only the catalog and player steps run again here. The live-token step in playImpl is not
      // repeated.
      startPlayback(show);
   }

   private void displayLoadingDialog() {
      mMainThreadHandler.post(mDisplayLoadingDialogRunnable);
   }

   private void displayLoadingDialogImpl() {
      // This runs on the main thread through mDisplayLoadingDialogRunnable, and every call builds
      // a new dialog.
      mLoadingDialog = new ProgressDialog(getActivity());
      mLoadingDialog.setMessage("Loading Video...");
      mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      mLoadingDialog.show();
   }

   private void dismissLoadingDialog() {
      mMainThreadHandler.post(mDismissLoadingDialogRunnable);
   }

   private void dismissLoadingDialogImpl() {
      // The reference is cleared only when a showing dialog is dismissed, and that ends resume
      // mode for onSuccessImpl.
      if ((mLoadingDialog != null) && mLoadingDialog.isShowing()) {
         mLoadingDialog.dismiss();
         mLoadingDialog = null;
      }
   }

   @Override
   protected void setNativePlayerClosedCaption (final boolean closedCaption) {
      // The setting is stored before the null checks, so it is kept even when no player or
      // container exists yet.
      mLastClosedCaptionSetting = closedCaption;
      if (mCaptionContainer != null) {
         mCaptionContainer.setEnabled(closedCaption);
      }
      if (mMediaPlayer != null) {
         mMediaPlayer.enableClosedCaptioning(closedCaption);
      }
   }

   @Override
   protected void setNativePlayerToFullScreen (final boolean fullscreen) {
      // This does nothing until initializeUIThreadComponentsOfNativePlayer has set the surface
      // view and holder.
      if (mSurfaceHolder == null || mSurfaceView == null) {
         return;
      }

      // The layout params are adjusted in place, and their new width and height then become the
      // fixed surface buffer size.
      adjustLayoutParamsBasedOnCurrentScreenConfig(fullscreen, mSurfaceView.getLayoutParams());
      mSurfaceHolder.setFixedSize(mSurfaceView.getLayoutParams().width, mSurfaceView.getLayoutParams().height);
   }

   @Override
   protected void playImpl (final LiveTvShow currentShow, final FrameLayout videoPanel) {
      // A null token ends the chain with a token-failure error, and startPlayback is never
      // reached.
      final ILiveTokenResult tokenResult = getLiveTokenAndStartHeartbeat(false);
      if (tokenResult.getToken() == null) {
         fireLiveTokenFailureError(tokenResult);
      }
      else {
         startPlayback(currentShow);
      }
   }

   private void startPlayback (final LiveTvShow show) {
      Log.d(TAG, "startPlayback");
      try {
         // Both managers are keyed by the partner constant and the network string chosen by
         // getDisneyNetwork. The location listener is set before the catalog request is made.
         mDisneyPlayerManager = VPPlayerManager.getPlayerManager(PARTNER, getDisneyNetwork(show));
         mDisneyCatalogManager = VPCatalogManager.getCatalogManager(PARTNER, getDisneyNetwork(show));
         if (mDisneyCatalogManager != null) {
            mDisneyCatalogManager.setOnLocationRequestListener(mPlayerLocationRequestListener);
            mDisneyCatalogManager.getChannelCatalog(mGetChannelCatalogHandler);
         }
      }
      catch (final AndroidSDKException e) {
         Log.e(TAG, "Failed to get disney player or catalog manager", e);
         // If the SDK exception has no error code, 123 is used. "%04d" pads it to 0123, so a code
         // of 7 becomes the provider short name followed by 0007.
         final int errorCode = e.getErrorCode() != null ? e.getErrorCode().getErrorCode() : 123;
         fireOnError(getSDKProvider() + String.format("%04d", Integer.valueOf(errorCode)), "Failed to get disney player or catalog manager: " + e.getMessage());
      }
   }

   // Live streams use the channel's own network, everything else goes to "abc"
   private String getDisneyNetwork (final LiveTvShow show) {
      return isShowLiveStreaming(show) ? show.getChannel().getNetworkID() : "abc";
   }

   @Override
   protected void fireOnError (final String errorCode, final String errorMessage) {
      // The error is reported through _newRelicWrapper with the message formatted as "(DI0003)
      // text" before the base class handles it.
      _newRelicWrapper.reportPlaybackError(errorCode, "(" + errorCode + ") " + errorMessage, null);
      super.fireOnError(errorCode, errorMessage);
   }

   @Override
   protected void stopPlayAndReleaseImpl (final Runnable finalizer) {
      // hide the loading bar if it is visible
      dismissLoadingDialog();
      // release the media player instance
      if (mMediaPlayer != null) {
         mMediaPlayer.stop();
         mMediaPlayer.release();
         mMediaPlayer = null;
      }

      // release the player and catalog manager
      mCaptionContainer = null;
      mDisneyPlayerManager = null;
      mDisneyCatalogManager = null;

      // The finalizer runs after the release, and only then are listeners told that playback
      // stopped.
      finalizer.run();
      fireOnPlaybackStoppedAndPlayerReleased();
   }

   @Override
   protected void stopAndReleasePlayerOnError () {
      // This is the same teardown as stopPlayAndReleaseImpl, but with no finalizer and no
      // stopped-and-released event.
      dismissLoadingDialog();
      // release the media player instance
      if (mMediaPlayer != null) {
         mMediaPlayer.stop();
         mMediaPlayer.release();
         mMediaPlayer = null;
      }
      // release the player and catalog manager
      mCaptionContainer = null;
      mDisneyPlayerManager = null;
      mDisneyCatalogManager = null;
   }

   private final class SurfaceHolderCallback implements SurfaceHolder.Callback {

      @Override
      public void surfaceChanged (final SurfaceHolder holder, final int format, final int width, final int height) {
         Log.d(TAG, "Surface Changed");
      }

      @Override
      public void surfaceCreated (final SurfaceHolder holder) {
         Log.d(TAG, "Surface Created");
      }

      @Override
      public void surfaceDestroyed (final SurfaceHolder holder) {
         Log.d(TAG, "Surface Destroyed");
      }
   }

   /**
    * Receives the channel catalog. Errors are reported at once, and success is handed to the
    * worker thread.
    */
   private final class GetChannelCatalogHandler implements AsyncHandler<VPCatalog> {

      @Override
      public void onAsyncTask () {
      }

      @Override
      public void onError (final Exception e) {
         Log.e(TAG, "Failed to get disney channel catalog", e);
         // Catalog failures always use the fixed code DI0003.
         fireOnError("DI0003", "Failed to get disney channel catalog: " + e.getMessage());
      }

      @Override
      public void onSuccess (final VPCatalog catalog) {
         Log.d(TAG, "GetChannelCatalog onSuccess");
         postOnWorkerThread(new Runnable() {

            @Override
            public void run () {
               OnSuccessImpl(catalog);
            }
         });
      }

      private void OnSuccessImpl (final VPCatalog catalog) {
         if (enteredStoppedState()) {
            Log.w(TAG, "Ignoring success in getting disney catalog and media, entered stopped state");
            return;
         }

         // The first entry in the catalog collection is the media that gets played.
         final VPMedia media = (VPMedia) catalog.getCollection().get(0);

         // The authorization listener is attached before the player is requested.
         media.setOnAuthorizationListener(mMediaAuthorizationListener);
         try {
            mDisneyPlayerManager.getPlayerAsync(getActivity(), media, mSurfaceHolder, mGetPlayerHandler);
         }
         catch (final AndroidSDKException e) {
            Log.e(TAG, e.getMessage());
            // This uses the same DI0005 code as the default in GetPlayerHandler.onError, so a
            // synchronous failure and an async failure report alike.
            fireOnError("DI0005", "Failed to get Disney Media Player from the player manager: " + e.getMessage());
         }
      }
   }

   /**
    * Only authorization failure reaches fireOnError. Success only logs.
    */
   private final class MediaAuthorizationListener implements VPMedia.VPMediaAuthorizationListener {

      @Override
      public void onAuthorizationFailure (final VPMedia media, final String error) {
         Log.d(TAG, "Disney Authorization Failed to retrieve token with error: " + error);
         fireOnError("DI0004", "Disney Authorization Failed to retrieve token with error: " + error);
      }

      @Override
      public void onAuthorizationSuccess (final VPMedia media) {
         Log.d(TAG, "Disney Authorization Successfully Retrieved Token");
      }

      @Override
      public void onAuthorizationTokenRequest (final VPMedia media) {
         Log.d(TAG, "Disney Token Request Starting.");

         // The token request is answered right away with a VPAuthToken whose instance initializer
         // sets a fixed offsite token pair.
         media.authorizeMediaWithAuthToken(new VPAuthToken() {
            {
               setOffsiteToken("vp2", "YOUR_OFFSITE_TOKEN");
            }
         });
      }
   }

   /**
    * Lets the catalog manager ask for the device location while it resolves the catalog.
    */
   class MediaPlayerLocationRequestListener implements VPCatalogManager.VPLocationRequestListener {

      @Override
      public void onLocationRequest () {
         updateLocation();
      }
   }

   /**
    * Picks the best enabled provider for an empty Criteria, reads its last known fix and geocodes
    * it to a postal code. Latitude, longitude and postal code are sent only when all three are
    * known. In every other case three empty strings are sent, so the request always gets an answer
    * if a catalog manager exists.
    */
   private void updateLocation () {

      final LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
      Log.d(TAG, "updateLocation");
      final String provider = lm.getBestProvider(
                                                 new Criteria(),
                                                 true);
      final Location mlocation = provider != null ? lm.getLastKnownLocation(provider) : null;
      Address address = null;
      String postalCode = null;
      if (mlocation != null) {

         address = LocationUtils.getAddressFromLocation(mlocation.getLatitude(), mlocation.getLongitude(), getActivity());

         if (address != null) {
            postalCode = address.getPostalCode();
         }

         if (postalCode != null && mDisneyCatalogManager != null) {
            // String concatenation turns each double into decimal text; for example, 34.05 becomes
            // "34.05".
            mDisneyCatalogManager.onLocationResponse("" + mlocation.getLatitude(),
                                                     "" + mlocation.getLongitude(),
                                                     postalCode);
            return;
         }
      }

      Log.e(TAG, "Unable to set location data");
      if (mDisneyCatalogManager != null) {
         mDisneyCatalogManager.onLocationResponse("", "", "");
      }
   }

   /**
    * Receives the created media player, or the reason no player could be created.
    */
   private final class GetPlayerHandler implements AsyncHandler<MediaPlayer> {

      @Override
      public void onAsyncTask () {
      }

      @Override
      public void onError (final Exception e) {
         Log.e(TAG, "Failed to get Disney Media Player from the player manager.", e);
         // For example, an SDK error whose code is 12 gives "DI12" with no zero padding. A non-SDK
         // exception keeps the default and gives "DI0005".
         String code = "0005";
         String reason = "Failed to get Disney Media Player from the player manager: " + e.getMessage();
         if (e instanceof AndroidSDKException && ((AndroidSDKException) e).getErrorCode() != null) {
            ErrorCode errCode = ((AndroidSDKException) e).getErrorCode();
            code = String.valueOf(errCode.getErrorCode());

            // The geo-outside-US code gets its own message. Any other SDK code uses the reason the
            // SDK supplies.
            if (errCode == ErrorCode.ANDROID_SDK_GEO_OUTSIDE_US) {
               reason = "User outside US or its territories";
            }
            else {
               reason = errCode.getReason();
            }

         }
         fireOnError("DI" + code, reason);
      }

      @Override
      public void onSuccess (final MediaPlayer mediaPlayer) {
         if (enteredStoppedState()) {
            Log.w(TAG, "Ignoring success in getting disney player, entered stopped state");
            // A player that arrives after stop is released here, because no field will keep it.
            mediaPlayer.release();
            return;
         }

         Log.d(TAG, "GetPlayer onSuccess");
         mMediaPlayer = (VPMediaPlayer) mediaPlayer;

         // The caption hookup runs on the surface view's UI thread and reads both fields again
         // there, in case a stop has already set them to null.
         mSurfaceView.post(new Runnable() {

            @Override
            public void run () {
               final DisneyCaptionContainer container = mCaptionContainer;
               final VPMediaPlayer player = mMediaPlayer;
               if (container != null && player != null) {
                  container.setMediaPlayer(player);
               }
            }
         });

         // Route timed-text events to the caption container
         mMediaPlayer.setOnTimedTextListener(mCaptionContainer);

         // Listener setup and start happen on the worker thread, after a second stopped-state
         // check.
         postOnWorkerThread(new Runnable() {

            @Override
            public void run () {
               onSuccessImpl();
            }
         });
      }

      private void onSuccessImpl () {
         if (enteredStoppedState()) {
            Log.w(TAG, "Ignoring success in getting disney player, entered stopped state");
            return;
         }
         mMediaPlayer.setOnMediaMetadataListener(mMetadataListener);
         mMediaPlayer.setOnErrorListener(mPlayerOnErrorListener);
         mMediaPlayer.setOnCompletionListener(mPlayerOnCompletionListener);
         mMediaPlayer.setOnInfoListener(mPlayerOnInfoListener);
         mMediaPlayer.setOnBufferingUpdateListener(mPlayerOnBufferUpdateListener);
         mMediaPlayer.start();

         // A surviving loading dialog means this start came from resumePlayImpl. It is then
         // dismissed and captions are restored instead of firing playback-started again.
         if (mLoadingDialog != null) {
            dismissLoadingDialog();
            mMainThreadHandler.post(mRestoreClosedCaptionRunnable);
         }
         else {
            fireOnPlaybackStarted();
         }

      }
   }

   /**
    * On each boundary event the caption display is cleared on the main thread.
    */
   private final class MediaMetadataListener implements VPMediaPlayer.VPMediaMetadataListener {

      @Override
      public void onBoundaryEventReceived (final Bundle bundle) {
         mMainThreadHandler.post(new Runnable() {
            @Override
            public void run () {
               Log.d(TAG, "Boundary event received on client: " + bundle.toString());

               // clear-old closed-caption display
               if (mCaptionContainer != null) {
                  mCaptionContainer.clearDisplay();
               }

            }
         });

      }
   }

   /**
    * Turns player errors into provider-prefixed codes. For example, what=1 gives the provider
    * short name followed by 0001.
    */
   private final class MediaPlayerOnErrorListener implements MediaPlayer.OnErrorListener {

      @Override
      public boolean onError (final MediaPlayer mediaPlayer, final int what, final int extra) {
         Log.v(TAG, "Error event: what=" + what + ", extra=" + extra);
         String reason = "Disney error code: " + what + "-" + extra;
         // Only a matching extra value replaces the generic "what-extra" reason.
         if (extra == ErrorCode.ANDROID_SDK_GEO_UNSUPPORTED_AFFILIATE.getErrorCode()) {
            reason = "User's account and/or current location don't support playback of this channel";
         }

         fireOnError(getSDKProvider()
                     + String.format("%04d", what), reason);

         // Returning true marks the error as handled, so the Android MediaPlayer does not also
         // call OnCompletionListener.
         return true;
      }
   }

   private final class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

      @Override
      public void onCompletion (final MediaPlayer mp) {
         Log.v(TAG, "On completion event");
         fireOnPlaybackCompleted();
      }
   }

   /**
    * Only buffering start and buffering end are mapped to events and reported as handled. Every
    * other info code returns false.
    */
   private final class MediaPlayerOnInfoListener implements MediaPlayer.OnInfoListener {

      @Override
      public boolean onInfo (final MediaPlayer mp, final int what, final int extra) {
         boolean rv = false;

         switch (what) {
         case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            fireOnBufferingStarted();
            rv = true;
            break;

         case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            fireOnBufferingStopped();
            rv = true;
            break;

         default:
            rv = false;
            break;
         }
         Log.v(TAG, "Info event: " + rv);
         return rv;
      }

   }

   private final class MediaPlayerOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

      /**
       * The buffering percentage is passed on unchanged.
       */
      public void onBufferingUpdate (final MediaPlayer mp, final int percent) {
         Log.v(TAG, "On buffering update event");
         fireOnBufferingUpdate(percent);
      }
   }

}
