/*
 * Error fan-out contract: listeners of two nested kinds register through the add/remove pairs.
 * Each of the six broadcast methods has a matching callback with the same argument types in
 * GeneralErrorListener or RecordingErrorListener. For example, broadcastConflict(int, DVRShow)
 * pairs with onRecordingConflict, and broadcastDeviceSoftLock pairs with
 * onAuthorizeDeviceSoftLock.
 */
package com.att.android.uverse.database;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.mra.StreamHeartbeatResult;

public interface ErrorListener {

	 public interface GeneralErrorListener {

		 public abstract void onAuthorizeDeviceSoftLock ();

		 public abstract void onBroadcastException (
				 int step, 
				 Exception e);

		 public abstract void onBroadcastVODException (Exception e);

		 public abstract void onVODHeartbeatStreamStop(StreamHeartbeatResult stopResult);
	 }

	 /**
	  * Receives recording conflicts and recording-service errors, each tagged with an int code.
	  */
	 public interface RecordingErrorListener {
		 public abstract void onRecordingConflict(int code, DVRShow show);
		 public abstract void onRecordingServiceError(int code, Exception broadcastException);
	 }

	 public abstract void addErrorListener(GeneralErrorListener listener);
	 public abstract void removeErrorListener(GeneralErrorListener listener);
	 public abstract void addRecordingListener(RecordingErrorListener listener);
	 public abstract void removeRecordingListener(RecordingErrorListener listener);
	 
	 public abstract void broadcastDeviceSoftLock();
	 public abstract void broadcastRecordingServiceError(int code, Exception broadcastException);
	 public abstract void broadcastConflict(int code, DVRShow show);
	 /**
	  * The int here is named code, while the matching onBroadcastException callback names the same
	  * position step.
	  */
	 public abstract void broadcastException(int code, Exception broadcastException);
	 public abstract void broadcastVODException(Exception broadcastException);
	 
	 public abstract void broadcastVODHeartbeatStreamStop(StreamHeartbeatResult stopResult);
	 
}
