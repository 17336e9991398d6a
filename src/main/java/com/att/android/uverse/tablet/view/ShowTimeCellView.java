/*
 * A compound view for one show-time row that inflates its layout into itself, keeps references to
 * the title, subtitle, tuner, call sign and badge views, and exposes setters for each. The
 * recording badge's drawable and visibility are chosen from a MoreShowTimesRecordingImageType
 * value.
 */
package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesRecordingImageType;

public class ShowTimeCellView extends LinearLayout
{
    private View newImage;
    private ImageView recordingImage;
    private TextView titleText;
    private TextView subTitleText;
    private TextView tunerPositionText;
    private TextView callSignText;

    public ShowTimeCellView(Context context)
    {
        // Delegates with null attributes so code-built and XML-built cells inflate the same way.
        this(context, null);
    }

    public ShowTimeCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attaching to this LinearLayout makes the layout's views children of the cell, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.show_time_cell_view, this, true);
        titleText = (TextView) findViewById(R.id.show_time_cell_show_title);
        subTitleText = (TextView) findViewById(R.id.show_time_cell_show_sub_title);
        tunerPositionText = (TextView) findViewById(R.id.show_time_cell_tuner_position);
        callSignText = (TextView) findViewById(R.id.show_time_cell_channel_call_sign);
        newImage = findViewById(R.id.show_time_cell_new_image);
        recordingImage = (ImageView) findViewById(R.id.show_time_cell_recording_image);
    }

    public void setTitleText(String aTitle)
    {
        titleText.setText(aTitle);
    }

    public void setSubTitleText(String aSubTitle)
    {
        subTitleText.setText(aSubTitle);
    }

    public void setTunerPositionText(String aText)
    {
        tunerPositionText.setText(aText);
    }

    public void setCallSignText(String aText)
    {
        callSignText.setText(aText);
    }

    public void setIsNewImageBadgeVisible(boolean isVisible)
    {
        // INVISIBLE rather than GONE keeps the badge's space, so the surrounding text does not
        // shift.
        newImage.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The type must not be null, since a switch on a null enum throws NullPointerException. Four
     * recording types map to drawables, NONE hides the badge, and any other value leaves it
     * visible with resource id 0.
     */
    public void setRecordingImageResourceByType(MoreShowTimesRecordingImageType recordingType)
    {
        int resourceId = 0;
        boolean isImageVisible = true;
        switch (recordingType)
        {
            case RECORDING_SINGLE:
                {
                    resourceId = R.drawable.recording_single;
                    break;
                }
            case RECORDING_SERIES:
                {
                    resourceId = R.drawable.recording_series;
                    break;
                }
            case RECORDING_SHOW_CONFLICTED:
                {
                    resourceId = R.drawable.recording_show_conflict;
                    break;
                }
            case RECORDING_SERIES_CONFLICTED:
                {
                        resourceId = R.drawable.recording_series_conflicted_small;
                        break;
                }
            case NONE:
                {
                    isImageVisible = false;
                    break;
                }
            default:
                {
                    break;
                }
        }

        recordingImage.setVisibility(isImageVisible ? View.VISIBLE : View.INVISIBLE);

        // The drawable is only set while visible, so a hidden badge keeps whatever image it had
        // before.
        if (isImageVisible)
        {
            recordingImage.setImageResource(resourceId);
        }

    }
}
