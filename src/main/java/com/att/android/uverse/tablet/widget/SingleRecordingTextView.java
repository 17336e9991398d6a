/*
 * Text label with a single recording icon that shows a recorded or scheduled message for movies at
 * any frequency and for other shows recorded Once. For non-movies it covers the opposite case from
 * SeriesRecordingTextView, which shows only for frequencies other than Once.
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

public class SingleRecordingTextView extends TextView implements RecordingStateDisplay {

    public SingleRecordingTextView(Context context) {
        this(context, null);
    }

    public SingleRecordingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recording_single, 0, 0, 0);
        this.setCompoundDrawablePadding(this.getResources().getDimensionPixelSize(R.dimen.five_dp));
        this.setGravity(Gravity.CENTER);

    }

    @Override
    public void setRecordingState(DVRShow dvrShow) {
        if (dvrShow == null) {
            // A null show, or a missing status or frequency, leaves the view INVISIBLE and keeps
            // its space, whereas the unmatched cases below use GONE and free it.
            this.setVisibility(INVISIBLE);
        } else {
            final boolean isMovie = dvrShow.isMovie();
            setRecordingState(dvrShow.getRecStatus(), dvrShow.getRecFrequency(), isMovie);
        }
    }


    public void setRecordingState(@Nullable RecordingStatus recordingStatus, @Nullable Frequency frequency, boolean isMovie) {
        if (recordingStatus == null || frequency == null) {
            setVisibility(INVISIBLE);
            return;
        }

        switch (recordingStatus) {
            // Movies take precedence over frequency. For example, a movie Recorded with a
            // repeating frequency still shows the movie recorded text, while a non-movie with the
            // same frequency is GONE.
            case Recorded:
                if (isMovie) {
                    setText(R.string.recording_status_recorded);
                    setVisibility(VISIBLE);
                } else if (frequency == Frequency.Once) {
                    setText(R.string.recording_episode_small_indicator_recorded);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            // Same order as Recorded: movie first, then Once, else GONE.
            case Scheduled:
                if (isMovie) {
                    setText(R.string.recording_status_scheduled);
                    setVisibility(VISIBLE);
                } else if (frequency == Frequency.Once) {
                    setText(R.string.recording_episode_small_indicator_scheduled);
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            // Statuses other than Recorded and Scheduled hide the label.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
