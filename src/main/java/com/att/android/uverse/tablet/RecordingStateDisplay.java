/*
 * Implemented by views that show a DVR show's recording state.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.model.DVRShow;

public interface RecordingStateDisplay {
	public void setRecordingState(DVRShow dvrShow);
}
