/*
 * Creates live TV players one at a time and picks the player class from bit flags on the show's
 * channel. MakePlayer builds a player and hands it to the caller's receiver at once, unless an
 * earlier player is still outstanding; in that case it stores the request. The factory attaches
 * its own listener to each player it builds. When that player completes, fails, or is stopped and
 * released, the listener detaches and either builds the stored request or clears the outstanding
 * slot. Both MakePlayer and the listener read and write mPendingPlayer and mPendingData.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.widget.LinearLayout;

import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.nielsen.NielsenSdkProvider;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
final public class DefaultLiveTVPlayerFactory implements LiveTVPlayerFactory {

	/**
	 * This is passed to every player this factory builds, including deferred ones; the constructor
	 * only logs if it is null and still keeps it.
	 */
	ILiveTokenAndHeartbeatManager tokenAndHeartbeatManager;
	private static final String TAG = DefaultLiveTVPlayerFactory.class.getSimpleName();

	/**
	 * One listener instance is attached to every created player, and it detaches itself from
	 * whichever player is current when that player finishes.
	 */
	private final PlayerListener mListener = new PlayerListener();
	// some state so that only one player is made at a time.
	private PendingPlayerData mPendingData = null;
	/**
	 * A non-null value means a player has been handed out and has not yet reported a terminal
	 * event, so new requests must wait.
	 */
	private LiveTVPlayer mPendingPlayer = null;
	
	@Inject
	public DefaultLiveTVPlayerFactory(final ILiveTokenAndHeartbeatManager tokenAndHeartbeatManager){
		Log.d(TAG, "DefaultLiveTVPlayerFactory() ");
		if(tokenAndHeartbeatManager == null){
			Log.e(TAG, "tokenAndHeartbeatManager is null");
		}
		this.tokenAndHeartbeatManager = tokenAndHeartbeatManager;
	}

	@Override
	public void MakePlayer(final LiveTvShow show, final LinearLayout parentOfVideoView, final LiveTVPlayerReceiver receiver, final ILiveTVPlayerDataProvider liveShowRetriver) {
		// While a player is outstanding, the request is stored and replaces any earlier stored
		// request. Only the latest waiting receiver is ever called.
		if (mPendingPlayer != null) {
			//some other player is already being made
			mPendingData = new PendingPlayerData(show, parentOfVideoView, receiver, liveShowRetriver);
		} else {
			// This can be null when no player type matches, and the receiver then gets null.
			// Because the slot stays empty, the next call builds a player straight away.
			mPendingPlayer = makeNewPlayer(show, parentOfVideoView, tokenAndHeartbeatManager, liveShowRetriver);
			receiver.receive(mPendingPlayer);
		}
	}
	
	private LiveTVPlayer makeNewPlayer(final LiveTvShow show, final LinearLayout parentOfVideoView, final ILiveTokenAndHeartbeatManager tokenAndHeartbeatManager, final ILiveTVPlayerDataProvider liveShowRetriver) throws IllegalStateException {
		LiveTVPlayerBase livePlayer = null;
		// The checks run in order and the first match wins. For example, flags 3 (bits 1 and 2)
		// gives QuickPlay, not Disney. Null flags also pick QuickPlay, so the else branch is
		// reached only for non-null flags with none of bits 1, 2, 8, 32 or 64 set. For example,
		// flags 4 logs an error and returns null.
		if (isShowUsingQuickPlaySDK(show)) {
			livePlayer = new LiveTVQPPlayer(show, parentOfVideoView, tokenAndHeartbeatManager, liveShowRetriver, NielsenSdkProvider.getInstance());	
		} else if (isShowUsingDisneySDK(show)) {
			livePlayer = new LiveTVDisneyPlayer(show, parentOfVideoView, tokenAndHeartbeatManager, liveShowRetriver);
		} else if (isShowUsingEspn(show)) {
			livePlayer = new LiveTVEspnPlayer(show, parentOfVideoView, tokenAndHeartbeatManager, liveShowRetriver);
		} else if(isShowUsingFoxEntertainment(show)){
			livePlayer = new LiveTVFoxEntertainmentPlayer(show, parentOfVideoView,tokenAndHeartbeatManager, liveShowRetriver);
		} else {
			Log.e(TAG, "Could not get player for show ProgramId=" + show.getProgramId());
		}
		
		// The factory listens only after initialize, so it learns when this player is done and can
		// release the one-at-a-time slot.
		if(livePlayer != null){
			livePlayer.initialize();
			livePlayer.addListener(mListener);
		}
		return livePlayer;
	}

	public static boolean isShowUsingDisneySDK(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		// Either bit selects Disney. For example, flags 10 sets bits 2 and 8 and returns true,
		// while flags 4 returns false.
		return providerFlags != null && ((providerFlags & 2) > 0 || (providerFlags & 8) > 0);
	}

	public static boolean isShowUsingEspn(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		return providerFlags != null && ((providerFlags & 32) > 0);
	}
	
	public static boolean isShowUsingNBCU(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		return providerFlags!=null&& (providerFlags & 4) >0;
	}
	
	public static boolean isShowUsingFoxSports(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		return providerFlags!=null&& (providerFlags & 16) >0;
	}
	
	public static boolean isShowUsingFoxEntertainment(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		return providerFlags!=null&& (providerFlags & 64) >0;
	}
	
	public static boolean isShowUsingNBCRSN(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		return providerFlags!=null&& (providerFlags & 128) >0;
	}
	
	public static boolean isShowUsingNBCLocal(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		return providerFlags!=null&& (providerFlags & 256) >0;
	}

	public static boolean isShowUsingQuickPlaySDK(LiveTvShow show) {
		Integer providerFlags = getProviderFlags(show);
		// Unlike the other checks, missing flags count as a match, so a show without channel flags
		// defaults to QuickPlay.
		return providerFlags == null || (providerFlags & 1) != 0;
	}

	/**
	 * Returns null if the show, its channel, or the channel's flags are null. Callers turn that
	 * null into false, except the QuickPlay check.
	 */
	private static Integer getProviderFlags(LiveTvShow show) {
		if (show != null && show.getChannel() != null &&
				show.getChannel() != null &&
				show.getChannel().getProviderFlags() != null) {
			return show.getChannel().getProviderFlags();
		}

		return null;
	}

	/**
	 * Holds the arguments of one deferred MakePlayer call. The token manager is not stored because
	 * the factory's own field is used when the player is finally built.
	 */
	private static final class PendingPlayerData {
		public final LiveTvShow show;
		public final LinearLayout parentOfVideoView;
		public final LiveTVPlayerReceiver receiver;
		public final ILiveTVPlayerDataProvider liveShowRetriver;

		public PendingPlayerData(final LiveTvShow show, final LinearLayout parentOfVideoView, final LiveTVPlayerReceiver receiver, final ILiveTVPlayerDataProvider liveShowRetriver) {
			this.show = show;
			this.parentOfVideoView = parentOfVideoView;
			this.receiver = receiver;
			this.liveShowRetriver = liveShowRetriver;
		}
	}

	final private class PlayerListener implements LiveTVPlayerListener {

		@Override
		public void onPlaybackCompleted() {
			doneWithPlayer();
		}

		@Override
		public void onError(String type, String code, String message,
				String data) {
			doneWithPlayer();
			
		}

		@Override
		public void onPlaybackStoppedAndPlayerReleased() {
			doneWithPlayer();
		}
		
		/**
		 * This runs on completion, error or release. If a request is waiting, its player is built
		 * and delivered, and then the stored request is cleared so it is not used a second time.
		 */
		private void doneWithPlayer(){
			mPendingPlayer.removeListener(this);
			if (mPendingData != null) {
				mPendingPlayer = makeNewPlayer(mPendingData.show, mPendingData.parentOfVideoView, tokenAndHeartbeatManager, mPendingData.liveShowRetriver);
				mPendingData.receiver.receive(mPendingPlayer);
				mPendingData = null;
			} else {
				//null fields so we know no player is currently being made.
				mPendingPlayer = null;
			}
		}

		/**
		 * The remaining callbacks do not change factory state; only the three terminal events
		 * above free the slot.
		 */
		@Override
		public void onShowTransition(LinearLiveTvShow oldShow) {}

		@Override
		public void onPlaybackStarted() {}

		@Override
		public void onPause() {}

		@Override
		public void onResume() {}

		@Override
		public void onBufferingStarted() {}

		@Override
		public void onBufferingStopped() {}

		@Override
		public void onAdStarted() {
			Log.d(TAG, "onAdStarted");
			
		}

		@Override
		public void onAdEnded() {
			Log.d(TAG, "onAdEnded");
			
		}

		@Override
		public void onBufferingUpdate(int percent) {}

		@Override
		public void onUserChangedClosedCaption(boolean captionsOn) {}

		@Override
		public void onFullscreenToggle() {}

		@Override
		public void onClose() {}
	}

	
	
}
