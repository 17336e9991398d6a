/*
 * Record button whose label shows whether a DVR show is scheduled for recording.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.RecordingStateDisplay;

public class RecordButton extends Button implements RecordingStateDisplay {

    /**
     * Kept from construction to look up the two label strings.
     */
    private Context context;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setRecordingState(DVRShow dvrShow) {
        // Only Scheduled selects the setting label; a null show, or any other status, gets the
        // plain record label.
        this.setText(showIsRecording(dvrShow) ? context.getString(R.string.intermediate_record_setting_text) :
                context.getString(R.string.intermediate_record_text));
        // Asks for a new layout because the two labels can differ in width.
        requestLayout();
    }

    /**
     * Returns true if the show is scheduled for recording, otherwise false.
     */
    private boolean showIsRecording(DVRShow dvrShow) {
        if (dvrShow == null) {
            return false;
        }

        return dvrShow.getRecStatus() == RecordingStatus.Scheduled;
    }
}
