/*
 * Text label with a series recording icon that shows a recorded or scheduled message only for
 * recordings whose frequency is not Once, and is GONE in every other case.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.RecordingStateDisplay;

public class SeriesRecordingTextView extends TextView implements RecordingStateDisplay {

    public SeriesRecordingTextView(Context context) {
        this(context, null);
    }

    public SeriesRecordingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Puts the icon on the left with five dp of padding before the centered text.
        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recording_series, 0, 0, 0);
        this.setCompoundDrawablePadding(this.getResources().getDimensionPixelSize(R.dimen.five_dp));
        this.setGravity(Gravity.CENTER);

    }

    @Override
    public void setRecordingState(DVRShow dvrShow) {
        if (dvrShow == null) {
            this.setVisibility(GONE);
        } else {
            setRecordingState(dvrShow.getRecStatus(), dvrShow.getRecFrequency());
        }
    }

    public void setRecordingState(@Nullable RecordingStatus recordingStatus, @Nullable Frequency frequency) {
        // A missing status or frequency hides the label, as does a null show one level up.
        if (recordingStatus == null || frequency == null) {
            setVisibility(GONE);
            return;
        }


        switch (recordingStatus) {

            // Recorded with any frequency other than Once shows the recorded series text; Recorded
            // with Once is GONE.
            case Recorded:
                if (frequency != Frequency.Once) {
                    setText(R.string.recording_series_small_indicator_recorded);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            // Same rule as Recorded, with the scheduled series text.
            case Scheduled:
                if (frequency != Frequency.Once) {
                    setText(R.string.recording_series_small_indicator_scheduled);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            // Any other status hides the label.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
