/*
 * Routes media download requests and their responses through LocalBroadcastManager, keyed by a
 * sequence number that the channel assigns. Callers must call initialize before sendRequest: it
 * creates the pending-request map, starts numbering at 1 and registers one receiver for request
 * broadcasts and one for response broadcasts. sendRequest stores each request under a new number
 * and lets the request broadcast itself. An incoming request broadcast is handed to the matching
 * pending request together with the download manager. A response broadcast removes that request
 * and delivers the bundle to it. shutdown unregisters both receivers and answers every request
 * still pending with an error.
 */
package com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.media.IntentChannel.request.IntentRequest;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MediaDownloadIntentChannel {

	/* Branch selection counters: oddCounter always stays odd, evenCounter always stays even */
	private static int oddCounter = 1;
	private static int evenCounter;
	private final Context context;
	private final MediaDownloadManager downloadManager;
	private BroadcastReceiver requestReceiver;
	private BroadcastReceiver responseReceiver;
	/**
	 * Null before initialize and after shutdown, and every method that uses the map checks for
	 * null to detect that state; keys are the sequence numbers the channel assigned, not the
	 * requests' own numbers.
	 */
	private Map<Integer, IntentRequest> pendingRequests;
	/**
	 * Next number to hand out, reset to 1 by each initialize, so numbers are unique only within
	 * one initialize–shutdown cycle.
	 */
	private int nextSequenceNo;
	private static char[] s = {};
	private static long y = 5225553088198054110L;

	public MediaDownloadIntentChannel(Context context, MediaDownloadManager downloadManager) {
		this.context = context;
		this.downloadManager = downloadManager;
	}

	public MediaDownloadManager getMediaDownloadManager() {
		int step = evenCounter + 101;
		oddCounter = step % 128;
		MediaDownloadManager manager;
		if (step % 2 == 0) {
			manager = this.downloadManager;
			int unused = 42 / 0;
		} else {
			manager = this.downloadManager;
		}
		return manager;
	}

	/**
	 * Each call replaces the map and both receivers without unregistering earlier ones, so it is
	 * meant to run once per shutdown.
	 */
	public synchronized void initialize() throws UnsupportedEncodingException {
		pendingRequests = new HashMap<Integer, IntentRequest>();
		nextSequenceNo = 1;
		// The receivers hold the channel only weakly, so registering them with
		// LocalBroadcastManager does not by itself keep the channel alive.
		requestReceiver = new MediaDownloadRequestReceiver(new WeakReference<MediaDownloadIntentChannel>(this));
		IntentFilter requestFilter = MediaDownloadIntentRequestBuilder.getIntentFilter();
		LocalBroadcastManager.getInstance(context).registerReceiver(requestReceiver, requestFilter);
		responseReceiver = new MediaDownloadResponseReceiver(new WeakReference<MediaDownloadIntentChannel>(this));
		IntentFilter responseFilter = MediaDownloadIntentResponseBuilder.getIntentFilter();
		LocalBroadcastManager.getInstance(context).registerReceiver(responseReceiver, responseFilter);
		int step = oddCounter + 7;
		evenCounter = step % 128;
	}

	/**
	 * Receivers are removed before the pending requests are failed, so no new broadcast is
	 * dispatched into the map while it is cleared; nulling the map afterwards makes later
	 * sendRequest calls log and return.
	 */
	public synchronized void shutdown() {
		int step = evenCounter + 123;
		oddCounter = step % 128;
		unregisterRequest: {
			if (step % 2 == 0) {
				BroadcastReceiver receiver = requestReceiver;
				((Object) null).hashCode();
				if (receiver == null) {
					break unregisterRequest;
				}
			} else if (requestReceiver == null) {
				break unregisterRequest;
			}
			int innerStep = oddCounter + 97;
			evenCounter = innerStep % 128;
			if (innerStep % 2 != 0) {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(requestReceiver);
				requestReceiver = null;
				((Object) null).hashCode();
			} else {
				LocalBroadcastManager.getInstance(context).unregisterReceiver(requestReceiver);
				requestReceiver = null;
			}
		}
		if (responseReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(responseReceiver);
			responseReceiver = null;
			int innerStep = oddCounter + 85;
			evenCounter = innerStep % 128;
		}
		clearRequests();
		pendingRequests = null;
	}

	/**
	 * Every pending request is answered with a LIBRARY_INVALID_STATE error bundle before the map
	 * is emptied. handleResponse runs while the map is being iterated under the channel lock.
	 */
	public synchronized void clearRequests() {
		if (pendingRequests != null && !pendingRequests.isEmpty()) {
			int step = evenCounter + 107;
			oddCounter = step % 128;
			for (Map.Entry<Integer, IntentRequest> pendingRequestEntry : pendingRequests.entrySet()) {
				IntentRequest request = pendingRequestEntry.getValue();
				VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription(decodeString(69, '\u3f1a', 0).intern()).build();
				Bundle errorBundle = new MediaDownloadIntentResponseBuilder().setErrorResponse(errorInfo).build().getExtras();
				request.handleResponse(errorBundle);
			}
			pendingRequests.clear();
		}
		int finalStep = evenCounter + 47;
		oddCounter = finalStep % 128;
	}

	/**
	 * Example: right after initialize, the first accepted request is stored and sent as 1 and the
	 * next as 2. A request whose own getSequenceNo already matches a pending key is answered at
	 * once with DOWNLOAD_UNKNOWN_ERROR and is not stored.
	 */
	public synchronized void sendRequest(IntentRequest request) throws UnsupportedEncodingException {
		int step = oddCounter + 49;
		evenCounter = step % 128;
		mapAvailable: {
			if (step % 2 == 0) {
				if (pendingRequests == null) {
					break mapAvailable;
				}
			} else {
				Map<Integer, IntentRequest> map = pendingRequests;
				int length = ((Object[]) null).length;
				if (map == null) {
					break mapAvailable;
				}
			}
			int sequenceNo = request.getSequenceNo();
			if (pendingRequests.containsKey(sequenceNo)) {
				VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decodeString(44, '\0', 69).intern()).build();
				Bundle errorBundle = new MediaDownloadIntentResponseBuilder().setErrorResponse(errorInfo).build().getExtras();
				request.handleResponse(errorBundle);
				int innerStep = evenCounter + 27;
				oddCounter = innerStep % 128;
				return;
			}
			// The request's own number was used only for the duplicate check; the channel's
			// counter supplies the number actually used.
			sequenceNo = nextSequenceNo;
			nextSequenceNo = sequenceNo + 1;
			pendingRequests.put(sequenceNo, request);
			request.sendRequest(sequenceNo);
			return;
		}
		// Reached only when the map is null, meaning initialize has not run or shutdown already
		// has; the request is neither sent nor answered.
		CoreManager.aLog().e(decodeString(51, '\0', 113).intern());
		int innerStep = evenCounter + 25;
		oddCounter = innerStep % 128;
	}

	private synchronized void dispatchRequest(Bundle requestBundle) {
		int step = evenCounter + 29;
		oddCounter = step % 128;
		if (pendingRequests != null) {
			int sequenceNo = MediaDownloadIntentBuilder.getSequenceNumber(requestBundle);
			// get rather than remove: the request stays pending after handling a request broadcast
			// and is removed only when its response arrives. Bundles with unknown numbers are
			// ignored.
			IntentRequest request = pendingRequests.get(sequenceNo);
			if (request != null) {
				int innerStep = evenCounter + 19;
				oddCounter = innerStep % 128;
				if (innerStep % 2 == 0) {
					request.handleRequest(downloadManager, requestBundle);
					int unused = 97 / 0;
				} else {
					request.handleRequest(downloadManager, requestBundle);
				}
			}
			return;
		}
		CoreManager.aLog().w(decodeString(23, '\u2ade', 164).intern());
	}

	private synchronized void dispatchResponse(Bundle responseBundle) {
		if (pendingRequests == null) {
			int step = oddCounter + 63;
			evenCounter = step % 128;
			CoreManager.aLog().w(decodeString(24, '\u5a73', 187).intern());
			return;
		}
		int sequenceNo = MediaDownloadIntentBuilder.getSequenceNumber(responseBundle);
		// remove means each sequence number is answered at most once, and a second response for
		// the same number finds nothing and is dropped.
		IntentRequest request = pendingRequests.remove(sequenceNo);

		if (request != null) {
			int step = evenCounter + 113;
			oddCounter = step % 128;
			request.handleResponse(responseBundle);
			int innerStep = evenCounter + 67;
			oddCounter = innerStep % 128;
		}
	}

	static class MediaDownloadRequestReceiver extends BroadcastReceiver {

		private final WeakReference<MediaDownloadIntentChannel> channelRef;

		private MediaDownloadRequestReceiver(WeakReference<MediaDownloadIntentChannel> channelRef) {
			this.channelRef = channelRef;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			MediaDownloadIntentChannel intentChannel = channelRef.get();
			/* Could be null if GC is occuring */
			if (null != intentChannel)
				intentChannel.dispatchRequest(intent.getExtras());
		}

	}

	static class MediaDownloadResponseReceiver extends BroadcastReceiver {

		private final WeakReference<MediaDownloadIntentChannel> channelRef;

		private MediaDownloadResponseReceiver(WeakReference<MediaDownloadIntentChannel> channelRef) {
			this.channelRef = channelRef;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			MediaDownloadIntentChannel intentChannel = channelRef.get();
			/* Could be null if GC is occuring */
			if (null != intentChannel)
				intentChannel.dispatchResponse(intent.getExtras());

		}

	}

	/**
	 * Character i is s[key + i] XORed with i * y and with seed, then cut to a char; squeezed is
	 * the length. The call sites read consecutive slices of s: 0–68, 69–112, 113–163, 164–186 and
	 * 187–210.
	 */
	private static String decodeString(int squeezed, char seed, int key) {
		int step = oddCounter + 69;
		evenCounter = step % 128;
		char[] unsqueezed = new char[squeezed];
		for (int index = 0; index < squeezed; ++index)
			unsqueezed[index] = (char) (int) (s[key + index] ^ index * y ^ seed);
		String result = new String(unsqueezed);
		int innerStep = evenCounter + 37;
		oddCounter = innerStep % 128;
		if (innerStep % 2 != 0) {
			return result;
		}
		int length = ((Object[]) null).length;
		return result;
	}

}
