/*
 * A list row view that inflates its own layout and fills in a title, a recording indicator, a
 * subtitle, an episode count and a channel/time line from a plain recording model. Rows are
 * recycled, so every populate call first resets the text and indicators through clearViews. The
 * large tile image is forced to GONE at the end of populating. Any image helper that shows it must
 * therefore run after populate, as the view-holder populator does.
 */
package com.att.android.uverse.tablet.recording;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.FlatCollapsedRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;

public class RecordingRow extends FrameLayout {

    protected TextView mTopText;
    protected TextView mCountText;
    protected TextView mMiddleText;
    protected TextView mBottomText;
    protected TextView mEpisodesCount;

    /**
     * Large tile image, hidden by default and handed to the image helpers through
     * getmRecordLargeImageView.
     */
    protected ImageView mRecordLargeImageView;
    /**
     * Small indicator that shows a single or series recording and whether it is in conflict.
     */
    protected ImageView mRecordImageView;

    public RecordingRow(Context context) {
        this(context, null);
    }

    public RecordingRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this FrameLayout, so the lookups below search the row's
        // own children.
        LayoutInflater.from(getContext()).inflate(R.layout.recording_fragment_row, this, true);
        mTopText = (TextView) findViewById(R.id.recording_fragment_row_top_text);
        mCountText = (TextView) findViewById(R.id.recording_fragment_row_top_text_count);
        mMiddleText = (TextView) findViewById(R.id.recording_fragment_row_middle_text);
        mBottomText = (TextView) findViewById(R.id.recording_fragment_row_bottom_text);
        mEpisodesCount = (TextView) findViewById(R.id.episodes_count);
        mRecordLargeImageView = (ImageView) findViewById(R.id.recording_fragment_row_image);
        mRecordLargeImageView.setVisibility(GONE);
        mRecordImageView = (ImageView)findViewById(R.id.recording_fragment_row_record_image);
        clearViews();
    }

    /**
     * Resets the row for reuse; the middle text and the large image are set separately during
     * populateFromPlainRecordingItemDetailsPresentationModel.
     */
    public void clearViews() {
        this.mTopText.setText("");
        this.mCountText.setText("");
        this.mBottomText.setText("");
        this.mEpisodesCount.setVisibility(GONE);
        this.mRecordImageView.setVisibility(GONE);
    }

    public void updateCount(int number) {
        // The count is turned into a string and placed in the localized format resource, e.g. 3
        // becomes "3" inside that format.
        this.mCountText.setText(String.format(this.getContext().getString(R.string.recording_row_count_format), String.valueOf(number)));

    }

    public ImageView getmRecordLargeImageView() {
        return mRecordLargeImageView;
    }

    public void populateFromPlainRecordingItemDetailsPresentationModel(PlainRecordingItemDetailsPresentationModel presentationModel) {
        clearViews();
        this.mTopText.setText(presentationModel.getTitle());
        populateRecordingIndicator(presentationModel.getFrequency(), presentationModel.isConflicted());
        populateMiddleText(presentationModel.getSubtitle());
        if(presentationModel instanceof FlatCollapsedRecordingItemDetailsPresentationModel) {
            FlatCollapsedRecordingItemDetailsPresentationModel flat = (FlatCollapsedRecordingItemDetailsPresentationModel) presentationModel;
            // Only counts above one are shown, e.g. four occurrences display "(4)", while a single
            // occurrence leaves the field hidden.
            if(flat.getOccurrencesCount() > 1) {
                mEpisodesCount.setVisibility(VISIBLE);
                mEpisodesCount.setText("("+flat.getOccurrencesCount() + ")");
            }
        }
        // Builds the bottom line from the tuner position, the call sign, an en dash and the time,
        // e.g. position 2, "ABC" and "8:00 PM" give "2 ABC – 8:00 PM " with a trailing space.
        String bottomText = String.format("%s %s \u2013 %s ", String.valueOf(presentationModel.getTunerPosition()),
                                                        presentationModel.getChannelCallSign(),
                                                        presentationModel.getTime());
        this.mBottomText.setText(bottomText);
        this.mRecordLargeImageView.setVisibility(GONE);
    }

    private void populateRecordingIndicator(Frequency frequency, boolean conflicted) {
        // Only Frequency.Once gets the single-recording icons; any other frequency uses the series
        // icons, and each case has a conflicted variant.
        if(frequency == Frequency.Once) {
            if(conflicted) {
                mRecordImageView.setImageResource(R.drawable.recording_show_conflict);
            } else {
                mRecordImageView.setImageResource(R.drawable.recording_single);
            }
        } else {
            if(conflicted) {
                mRecordImageView.setImageResource(R.drawable.recording_series_conflicted_small);
            } else {
                mRecordImageView.setImageResource(R.drawable.recording_series);
            }
        }
        // Shown again here because clearViews hides it before every populate.
        mRecordImageView.setVisibility(VISIBLE);
    }

    private void populateMiddleText(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            /* Instead of removing the view here, since this view may get recycled
             * the view should instead be hidden. */
            this.mMiddleText.setVisibility(INVISIBLE);
        } else {
            this.mMiddleText.setVisibility(VISIBLE);
            this.mMiddleText.setText(subtitle);
        }
    }

    /**
     * Writes into the count text beside the title, which is separate from the parenthesised
     * episodes count.
     */
    public void setCollapsedRecordingItemCount(int collapsedRecordingItemCount) {
        updateCount(collapsedRecordingItemCount);
    }
}
