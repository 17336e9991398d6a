/*
 * Plays an ad that is stitched into the content stream by having the content player play the cue
 * point's own time range. Progress and the end of that range are relayed to the base handler's
 * notifications. initiateHandler signals the start, registers a progress listener and then calls
 * play. Each callback reaches the handler only through a WeakReference, so it does nothing once
 * the handler has been collected. Both terminal callbacks and abortCuePoint clear the progress
 * listener before notifying. startCuePoint and completeCuePoint always throw
 * IllegalStateException, so this handler is driven through initiateHandler and abortCuePoint.
 */
package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;

import java.lang.ref.WeakReference;

public class StitchedAdCuePointHandler extends BaseAdCuePointHandler {

    // Key used by the string decoder
    private static long xorKey = 3098923056246875381L;

	public StitchedAdCuePointHandler(CuePoint cuePoint, AdContentPlayerInterface contentPlayerInterface) {
        super(cuePoint, contentPlayerInterface);
    }

    @Override
    public void initiateHandler() {
		// Held weakly so the listeners handed to the content player do not keep this handler
		// reachable; every callback re-reads the reference and skips its work when it is null.
		final WeakReference<StitchedAdCuePointHandler> ref = new WeakReference<StitchedAdCuePointHandler>(StitchedAdCuePointHandler.this);
		
        // The start is signalled before the listener and play calls, so observers see it ahead of
        // any progress or end notification from this handler.
        notifyCuePointStarted();
        
        // Registered before play so that progress from the very start of the range is reported.
        mContentPlayerInterface.setListener(new AdContentPlayerInterface.AdContentPlayerProgressListener() {
			
			@Override
			public void onPlaybackProgress(long newTime) {
				StitchedAdCuePointHandler ad = ref.get();
				
				if( ad != null ){
					// Each progress tick is reported together with the cue point's full duration.
					ad.notifyCuePointProgress(newTime, ad.mCuePoint.getDuration());
				}
			}
		});

        // Only the cue point's start-to-end span of the stitched stream is played, and the
        // FutureListener reports how that span ends.
        mContentPlayerInterface.play(mCuePoint.getStartTime(), mCuePoint.getEndTime(), new FutureListener() {

            @Override
            public void onSuccess(Object object, Object arg1) throws Exception {
            	StitchedAdCuePointHandler ad = ref.get();
				
				if( ad != null ){
					// The progress listener is cleared before completion is reported, so no
					// progress notification follows the complete notification.
					ad.mContentPlayerInterface.setListener(null);
					ad.notifyCuePointComplete();
				}
            }

            @Override
            public void onError(Object arg0, ErrorInfo errorInfo) {
            	StitchedAdCuePointHandler ad = ref.get();
				
				if( ad != null ){
					// Cleared here too, before the failure is reported with the player's error
					// info.
					ad.mContentPlayerInterface.setListener(null);
					ad.notifyCuePointFailed(errorInfo, false);
				}
            }
        });
    }

    @Override
    public void abortCuePoint() {
		// The listener is removed before pausing, so no progress is reported after the abort
		// notification.
		mContentPlayerInterface.setListener(null);
        mContentPlayerInterface.pause();
        notifyCuePointAborted();
    }

	@Override
	public void startCuePoint() {
		// Calling this method always throws; the decoded message is interned.
		throw new IllegalStateException( decode("").intern() );
	}

	@Override
	public void completeCuePoint() {
		throw new IllegalStateException( decode("").intern() );
	}

    // Decodes an encoded string: transforms the chars with the key, then XORs each char past the
    // first four with its header char and the key, and drops the four-char header
    private static String decode(String s) {
        char[] obfuscatedCharArrayStr = s != null ? s.toCharArray() : null;
        long obfuscationXorKey = xorKey;
        char[] originalCharArrayStr = CharArrayKeyedTransform.transform(obfuscationXorKey, obfuscatedCharArrayStr);
        
            // The loop starts after the four header chars and XORs each later char with the header
            // char at i%4 and with xorKey*(i-4), keeping the low 16 bits. For i=4 the multiplier
            // is 0, so only header char 0 applies; for i=5 it uses header char 1 and xorKey*1.
            for(int i = 4; i < originalCharArrayStr.length; i++) {
                originalCharArrayStr[i] = (char) (originalCharArrayStr[i]  ^ originalCharArrayStr[i%4] ^ obfuscationXorKey * (i - 4));
            }
        // The four header chars are skipped, so the result is four chars shorter than the
        // transformed array.
        return new String(originalCharArrayStr, 4, originalCharArrayStr.length - 4);
    }
}
