/*
 * Row view for a recording conflict list. It inflates record_conflict_row into itself, offers
 * setters for its text, badge and recording icon, and reports cancel-button taps to a registered
 * CancelRecordingListener. The caller runs the cancel flow, showing or hiding the button and the
 * cancelling overlay as its state changes.
 */
package com.att.android.uverse.tablet.recording.settings;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.android.uverse.R;

public class RecordConflictCellView extends FrameLayout {

    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView timeTextView;
    private TextView channelNumberTextView;
    private TextView channelCallSignTextView;
    private View newImageView;
    private ImageView recordingImage;
    private Button cancelButton;
    private LinearLayout cancelOverlay;
    private CancelRecordingListener cancelRecordingListener;

    /**
     * Field initializers run before the constructor body, so this listener exists when the
     * constructor attaches it to the button.
     */
    OnClickListener cancelButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            notifyOnCancelRecordingClick();
        }
    };

    public RecordConflictCellView(Context context) {
        // Delegates so that code and XML construction share the same inflation.
        this(context, null);
    }

    public RecordConflictCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views under this FrameLayout, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.record_conflict_row, this, true);
        titleTextView = (TextView) findViewById(R.id.record_conflict_row_title);
        subTitleTextView = (TextView) findViewById(R.id.record_conflict_row_sub_title);
        timeTextView = (TextView) findViewById(R.id.record_conflict_row_time);
        channelNumberTextView = (TextView) findViewById(R.id.record_conflict_row_channel_number);
        channelCallSignTextView = (TextView) findViewById(R.id.record_conflict_row_channel_call_sign);
        newImageView = findViewById(R.id.record_conflict_row_new_image);
        recordingImage = (ImageView) findViewById(R.id.record_conflict_row_recording_image);
        cancelOverlay = (LinearLayout) findViewById(R.id.record_conflict_cancel_overlay);
        cancelButton = (Button) findViewById(R.id.record_conflict_cancel_button);
        cancelButton.setOnClickListener(cancelButtonClickListener);
    }

    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }

    public void setSubTitleText(String subTitleText) {
        subTitleTextView.setText(subTitleText);
    }

    public void setTimeText(String startTime, String endTime) {
        // The format string takes the start time, then the end time. The content description is
        // plain concatenation of the start time, a localized word and the end time, for screen
        // readers.
        timeTextView.setText(String.format(getContext().getString(R.string.recording_conflict_time),
                startTime, endTime));
        timeTextView.setContentDescription(startTime + getContext().getString(R.string.to) + endTime);
    }

    public void setChannelNumberText(String channelNumberText) {
        channelNumberTextView.setText(channelNumberText);
    }

    public void setChannelCallSignText(String channelCallSignText) {
        channelCallSignTextView.setText(channelCallSignText);
    }

    public void setIsNewImageBadgeVisible(boolean isNewImageVisible) {
        // GONE rather than INVISIBLE, so the hidden badge takes no space.
        newImageView.setVisibility(isNewImageVisible ? VISIBLE : GONE);
    }

    /**
     * Picks the series icon when true and the single-recording icon otherwise.
     */
    public void setImageType(boolean isSeriesRecording) {

        if (isSeriesRecording) {
            recordingImage.setImageResource(R.drawable.recording_series);
        } else {
            recordingImage.setImageResource(R.drawable.recording_single);
        }
    }

    public void setCancelButtonVisibility(boolean isVisible) {
        cancelButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Null turns notification off; notifyOnCancelRecordingClick checks for it.
     */
    public void setCancelRecordingListener(CancelRecordingListener cancelRecordingListener) {
        this.cancelRecordingListener = cancelRecordingListener;
    }

    public void setCancellingOverlayVisibility(boolean isVisible){
        cancelOverlay.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Passes this cell, so one listener shared by many rows can tell which row was tapped.
     */
    private void notifyOnCancelRecordingClick() {

        if (cancelRecordingListener != null) {
            cancelRecordingListener.cancelRecordingClick(this);
        }
    }

    public void setCancelButtonAccessibilityFocus(){
        // Moves accessibility focus to the cancel button; the null Bundle means the action takes
        // no arguments.
        ViewCompat.performAccessibilityAction(cancelButton, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    /**
     * Implemented by the code that handles cancellation; it receives the tapped cell.
     */
    public interface CancelRecordingListener {

        void cancelRecordingClick(RecordConflictCellView cell);
    }
}
