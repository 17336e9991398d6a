package com.ixletor.vstb.hidden.player.v4.ad;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.model.ad.CuePointHelper;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A controller that interacts with a playback controller to manage playback of ads.
 */
public class PlaybackAdTracker {
	
	private static long STRING_KEY = -8694054370412429737L;
	
	private PlaybackControllerInternalReference controllerReference;
	
	private PlaybackItem                 playbackItem;
	private @NonNull String              userId;
	private AdContentPlayerInterface     contentPlayer;
	private PlaybackAdTrackerListener    listener;
	private long                         adCheckTime;
	private AtomicReference<PlaybackAdSession> activeSession;
	
	
	/**
	 * Constructs a new playback ad tracker.
	 * @param controllerReference the reference to the playback controller to track
	 * @param userId the user ID associated with the item
	 */
	public PlaybackAdTracker(PlaybackControllerInternalReference controllerReference, @NonNull String userId) {
		this.controllerReference = controllerReference;
		this.playbackItem        = controllerReference.getPlaybackController().getPlaybackItem();
		this.userId              = userId;
		this.adCheckTime         = 0;
		this.activeSession       = new AtomicReference<PlaybackAdSession>(null);
		this.contentPlayer       = new ContentPlayerControl( controllerReference );
		this.controllerReference.addInternalListener( new PlaybackControllerListenerDelegate( new WeakReference<PlaybackAdTracker>( this ) ) );
	}
	
	/**
	 * Loads the ad check time from a playback history record, or resets it when there is no record.
	 * @param record the playback history record, may be null
	 */
	public void loadHistoryRecord( PlaybackHistoryRecord record ) {
		if ( record != null ) {
			this.adCheckTime = record.getAdCheckTime();
		}
		else {
			this.adCheckTime = 0;
		}
	}
	
	/**
	 * Initiates a pre-roll check and begins a session if necessary
	 * @param resumePosition the position at which the content will be reloaded after the pre-roll ad session
	 * @return true if an ad session is about to begin, false otherwise
	 */
	public boolean initiateAdCheck( final long resumePosition ) {
		
		List<CuePoint> cuePoints = getPreRollCuePoints();
		if ( resumePosition > 0 ) {
			List<CuePoint> sessionPoints = CuePointHelper.filter( getCuePoints(), AdPlacement.MID );
			cuePoints.addAll( CuePointHelper.getIntersectingCuePoints(sessionPoints, 0, resumePosition) );
		}
		
		if ( !cuePoints.isEmpty() ) {
			final List<CuePoint> selected = selectAdCuePoints(cuePoints, false);
			
			if ( !selected.isEmpty() ) {
				
				final long time = findAdBoundaryTime( selected, resumePosition, false );
				
				this.adCheckTime = time;
				
				CoreManager.aCore().getUiHandler().post( new Runnable() {
					@Override
					public void run() {
						beginAdSession( selected, AdPlacement.PRE, time );
					}							
				} );
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Attempts to initiate any dynamic POST-roll ads based on the time the controller had come to a stop.
	 * @param position the time (possibly 0) the controller had stopped at
	 * @return true if a post-roll ad session is about to begin, false otherwise
	 */
	public boolean initiateAdPostRollCheck( final long position ) {
		
		List<CuePoint> cuePoints = getDynamicPostRollCuePoints();
		
		if ( cuePoints.isEmpty() ) {
			return false;
		}
		
		final List<CuePoint> selected = selectAdCuePoints(cuePoints, false);
		
		if ( selected.isEmpty() ) {
			return false;
		}
		
		CoreManager.aCore().getUiHandler().post( new Runnable() {
			@Override
			public void run() {
				beginAdSession( selected, AdPlacement.POST, position );
			}
		} );
		return true;
	}
	
	/**
	 * Checks if a session is currently active
	 * @return true if an ad session is currently being played, false otherwise
	 */
	public boolean hasActiveSession() {
		
		return ( this.activeSession.get() != null );
	}
	
	/**
	 * Gets the active ad session
	 * @return the active ad session, if there is one, or null if there isn't any
	 */
	public AdSession getActiveAdSession() {
		return this.activeSession.get();
	}
	
	/**
	 * Gets the listener to ad-tracking events
	 * @return the listener to ad-tracking events
	 */
	public PlaybackAdTrackerListener getListener() {
		return this.listener;
	}
	
	/**
	 * Sets the listener to ad-tracking events
	 * @param listener the new listener to set for ad-tracking events
	 */
	public void setListener(PlaybackAdTrackerListener listener) {
		
		this.listener = listener;
	}
	
	/**
	 * Gets the set of cue points
	 * @return the set of cue points
	 */
	public List<CuePoint> getCuePoints() {
		
		List<CuePoint> cuePoints = new ArrayList<CuePoint>();
		PlaybackController controller = controllerReference.getPlaybackController();
		if ( controller != null ) {
			cuePoints = controller.getCuePoints();
		}
		return cuePoints;
	}
	
	/**
	 * Gets the ID of the user associated with this manager
	 * @return the user ID
	 */
	public @NonNull String getUserId() {
		
		return this.userId;
	}
	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	
	protected List<CuePoint> getPreRollCuePoints() {
		
		return CuePointHelper.filter( getCuePoints(), AdPlacement.PRE );
	}
	
	protected List<CuePoint> getDynamicPostRollCuePoints() {
		
		return CuePointHelper.filter( getCuePoints(), AdPlacement.POST, AdType.DYNAMIC );
	}
	
	protected List<CuePoint> getProgressCheckCuePoints() {
		
		List<CuePoint> list = new ArrayList<CuePoint>();
		for ( CuePoint point : getCuePoints() ) {
			if ( point.getPlacement() != AdPlacement.PRE &&
					 ( point.getPlacement() != AdPlacement.POST ||
					 point.getType() != AdType.DYNAMIC ) ) {
				list.add( point );
			}
		}
		return list;
	}
	
	private List<CuePoint> selectAdCuePoints( List<CuePoint> cuePoints, boolean backward ) {
		
		for ( CuePoint point : cuePoints ) {
			point.incrementSessionHitCount( 1 );
			point.incrementUserHitCount( 1 );
		}
		
		CuePointHelper.storeCuePointHistory( getCuePoints(), playbackItem, userId );
		
		List<CuePoint> result = cuePoints;
		if ( this.listener != null ) {
			result = this.listener.selectCuePoints( cuePoints, getCuePoints(), backward );
			if ( result == null ) {
				result = Collections.<CuePoint>emptyList();
			}
		}
		return result;
	}
	
	private static long findAdBoundaryTime( List<CuePoint> points, long offset, boolean backward ) {
		
		offset = backward ? ( offset - 1 ) : ( offset + 1 );
		
		for ( CuePoint point : points ) {
			if ( point.getType() != AdType.DYNAMIC ) {
				offset = backward ? Math.min( offset , point.getStartTime() - 1 ) : Math.max( offset , point.getEndTime() + 1 );
			}
		}
		return offset;
	}
	
	private void beginAdSession( final List<CuePoint> cuePoints, AdPlacement placement, long time ) {
		
		PlaybackController controller = controllerReference.getPlaybackController();
		if ( controller == null ) {
			CoreManager.aLog().w( decode( "" ).intern() );
			return;
		}
		
		PlaybackAdSession session = new PlaybackAdSession( this.contentPlayer, getCuePoints(), cuePoints, controller.getAdProperties(), placement,
				new PlaybackAdSessionListenerDelegate( new WeakReference<PlaybackAdTracker>( this ) ) );
		
		session.setContentResumeTime( time );
		
		this.activeSession.set( session );
		
		session.startSession();
	}
	
	/**
	 * Decodes an encoded string literal; the first character is the seed.
	 */
	private static String decode( String encoded ) {
		char[] chars = encoded.toCharArray();
		char seed = chars[0];
		char[] decoded = new char[chars.length - 1];
		for ( int i = 1; i < chars.length; i++ ) {
			decoded[i - 1] = (char) ( chars[i] ^ i * seed ^ STRING_KEY );
		}
		return new String( decoded );
	}
	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	
	static final class PlaybackControllerListenerDelegate extends PlaybackControllerListenerModel {
		
		private static long STRING_KEY = 1404210620559458237L;
		
		private final WeakReference<PlaybackAdTracker> trackerReference;
		
		private PlaybackControllerListenerDelegate( WeakReference<PlaybackAdTracker> trackerRef ) {
			this.trackerReference = trackerRef;
		}
		
		@Override
		public final void onStateChanged( PlaybackControllerState newState ) {
			
			PlaybackAdTracker tracker = trackerReference.get();
			if ( tracker == null ) {
				CoreManager.aLog().w( decode( "" ).intern() );
				return;
			}
			
			if ( newState == PlaybackControllerState.PREPARED ) {
				CuePointHelper.loadCuePointHistory( tracker.getCuePoints(), tracker.playbackItem, tracker.userId );
			}
		}
		
		@Override
		public final void onPlaybackProgress( long position, long duration ) {
			
			PlaybackAdTracker tracker = trackerReference.get();
			if ( tracker == null ) {
				CoreManager.aLog().w( decode( "" ).intern() );
				return;
			}
			
			if ( tracker.activeSession.get() != null ) {
				return;
			}
			
			long begin = ( tracker.adCheckTime < position ? tracker.adCheckTime : position );
			long end   = ( tracker.adCheckTime < position ? position : tracker.adCheckTime );
			boolean backward = ( tracker.adCheckTime > position );
			List<CuePoint> cuePoints = tracker.getProgressCheckCuePoints();
			cuePoints = CuePointHelper.getIntersectingCuePoints(cuePoints, begin, end);
			
			List<CuePoint> selected = Collections.<CuePoint>emptyList();
			if ( !cuePoints.isEmpty() ) {
				
				selected = tracker.selectAdCuePoints( cuePoints, backward );
				
				tracker.adCheckTime = position;
				for ( CuePoint point : selected ) {
					if ( point.getType() == AdType.STITCHED_IN ) {
						if ( point.getStartTime() >= tracker.adCheckTime ||
							 point.getEndTime()   >= tracker.adCheckTime ) {
							continue;
						}
						tracker.adCheckTime = point.getEndTime() + 1;
					}
				}
			}
			
			if ( !selected.isEmpty() ) {
				
				CoreManager.aLog().i( PlaybackAdTracker.decode( "" ).intern() );
				
				long time = findAdBoundaryTime( selected, position, backward );
				if ( time != position ) {
					tracker.adCheckTime = time;
				}
				
				tracker.beginAdSession( selected, AdPlacement.MID, time );
			}
			else if ( !cuePoints.isEmpty() ) {
				
				// Select the latest end time within the range
				long maxEndTime = position;
				boolean applied = false;
				for ( CuePoint point : cuePoints ) {
					if ( point.getType() == AdType.STITCHED_IN || ( point.getType() == AdType.DYNAMIC && point.getStitchedReplacementEndTime() > 1 ) ) {
						if ( ( position > point.getStartTime() && position < point.getEndTime() ) || ( applied && point.getEndTime() > maxEndTime ) ) {
							maxEndTime = point.getType() == AdType.DYNAMIC? point.getStitchedReplacementEndTime() : point.getEndTime();
							applied = true;
						}
					}
				}
				if ( maxEndTime != position ) {
					
					CoreManager.aLog().d( PlaybackAdTracker.decode( "" ).intern() + maxEndTime );
					CoreManager.aLog().d( PlaybackAdTracker.decode( "" ).intern() + maxEndTime
							+ PlaybackAdTracker.decode( "" ).intern() );
					PlaybackController controller = tracker.controllerReference.getPlaybackController();
					if ( controller != null ) {
						controller.seek(maxEndTime, 0, 0);
					}
				}
			}
		}
		
		/**
		 * Decodes an encoded string literal; the first character is the seed.
		 */
		private static String decode( String encoded ) {
			char[] chars = encoded.toCharArray();
			char seed = chars[0];
			char[] decoded = new char[chars.length - 1];
			for ( int i = 1; i < chars.length; i++ ) {
				decoded[i - 1] = (char) ( chars[i] ^ i * seed ^ STRING_KEY );
			}
			return new String( decoded );
		}
	}
	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	
	static final class PlaybackAdSessionListenerDelegate implements PlaybackAdSessionListener {
		
		private static long STRING_KEY = 8886743423563796578L;
		
		private final WeakReference<PlaybackAdTracker> trackerReference;
		
		private PlaybackAdSessionListenerDelegate( WeakReference<PlaybackAdTracker> trackerRef ) {
			this.trackerReference = trackerRef;
		}
		
		@Override
		public final void onAdSessionStarting() {
			
			PlaybackAdTracker tracker = trackerReference.get();
			if ( tracker == null ) {
				CoreManager.aLog().w( decode( "" ).intern() );
				return;
			}
			
			if ( tracker.listener != null ) {
				tracker.listener.onAdSessionStarted( tracker.activeSession.get() );
			}
		}
		
		@Override
		public final void onAdSessionCompleted() {
			
			PlaybackAdTracker tracker = trackerReference.get();
			if ( tracker == null ) {
				CoreManager.aLog().w( decode( "" ).intern() );
				return;
			}
			
			PlaybackAdSession session = tracker.activeSession.get();
			tracker.activeSession.set( null );
			
			if ( tracker.listener != null ) {
				tracker.listener.onAdSessionEnded( session );
			}
			if ( session == null ) {
				return;
			}
			
			if ( session.getAdSessionPlacement() == AdPlacement.POST ) {
				CoreManager.aLog().d( PlaybackAdTracker.decode( "" ).intern() );
				PlaybackController controller = tracker.controllerReference.getPlaybackController();
				if ( controller != null ) {
					controller.finishPlayback();
				}
			}
		}
		
		@Override
		public final void onAdSessionAborted() {
			
			PlaybackAdTracker tracker = trackerReference.get();
			if ( tracker == null ) {
				CoreManager.aLog().w( decode( "" ).intern() );
				return;
			}
			
			PlaybackAdSession session = tracker.activeSession.get();
			tracker.activeSession.set( null );
			
			if ( tracker.listener != null ) {
				tracker.listener.onAdSessionAborted( session );
			}
		}
		
		/**
		 * Decodes an encoded string literal; the first character is the seed.
		 */
		private static String decode( String encoded ) {
			char[] chars = encoded.toCharArray();
			char seed = chars[0];
			char[] decoded = new char[chars.length - 1];
			for ( int i = 1; i < chars.length; i++ ) {
				decoded[i - 1] = (char) ( chars[i] ^ i * seed ^ STRING_KEY );
			}
			return new String( decoded );
		}
	}
}
