/*
 * Builds one show-occurrence row: an optional image, a column with name, description and air time,
 * and a watch button. The constructor inflates the layout into itself, caches the child views and
 * the layout params of the image and the text column, and records their original width and margin.
 * The setters then change visibility and edit those cached params in place, so a reused row can be
 * switched back to its first look.
 */
package com.att.android.uverse.framework.view.explore.channel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.widget.WatchNowView;

import java.util.List;

class ChannelExploreShowOccurrenceView extends RelativeLayout {

    private ImageView showImageView;
    /**
     * This is the same params object the image view holds, so writing its width changes the image
     * view's layout directly.
     */
    private RelativeLayout.LayoutParams showImageViewLayoutParams;
    /**
     * Width taken from dimension resources and kept so that a hidden image can be given its width
     * back.
     */
    private int showImageViewWidth;
    private LinearLayout showTextViewsLayout;
    private RelativeLayout.LayoutParams showTextViewsLayoutParams;
    /**
     * Left margin read from the inflated layout before any setter changes it; it is the only
     * record of the original value.
     */
    private int showTextViewsLayoutStartMargin;
    private TextView showNameTextView;
    private TextView showDescriptionTextView;
    private TextView showAirTimeTextView;
    private WatchNowView showWatchButton;

    public ChannelExploreShowOccurrenceView(Context context) {
        this(context, null);
    }

    ChannelExploreShowOccurrenceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = context.getResources();

        LayoutInflater.from(context).inflate(R.layout.channel_explore_show_occurrence_view, this, true);
        showImageView = (ImageView) findViewById(R.id.show_image_view);
        showImageViewLayoutParams = (LayoutParams) showImageView.getLayoutParams();
        showImageViewWidth = (int) resources.getDimension(R.dimen.channel_explore_show_occurrence_view_image_view_width);
        showTextViewsLayout = (LinearLayout) findViewById(R.id.show_text_views_layout);
        showTextViewsLayoutParams = (LayoutParams) showTextViewsLayout.getLayoutParams();
        showTextViewsLayoutStartMargin = showTextViewsLayoutParams.leftMargin;
        showNameTextView = (TextView) showTextViewsLayout.findViewById(R.id.show_name_text_view);
        showDescriptionTextView = (TextView) showTextViewsLayout.findViewById(R.id.show_description_text_view);
        showAirTimeTextView = (TextView) showTextViewsLayout.findViewById(R.id.show_air_time_text_view);
        showWatchButton = (WatchNowView) findViewById(R.id.show_watch_button);

        setBackgroundResource(R.drawable.list_item_background_selector);
    }

    public void setShowImageVisibility(boolean showShowImage) {
        // Hiding sets the width and margin to 0 as well as GONE, so no gap is left where the image
        // was; showing puts back the cached width and margin.
        if (showShowImage) {
            showImageView.setVisibility(VISIBLE);
            showImageViewLayoutParams.width = showImageViewWidth;
            showTextViewsLayoutParams.leftMargin = showTextViewsLayoutStartMargin;
        } else {
            showImageView.setVisibility(GONE);
            showImageViewLayoutParams.width = 0;
            showTextViewsLayoutParams.leftMargin = 0;

        }
    }

    public ImageView getShowImageView() {
        return showImageView;
    }

    public void setShowName(String showName) {
        showNameTextView.setText(showName);
    }

    public void setShowDescriptionAndVisibility(String showDescription) {
        // Null or empty text hides the description and leaves its old text in place; any other
        // text shows it.
        if (showDescription == null || showDescription.isEmpty()) {
            showDescriptionTextView.setVisibility(GONE);
        } else {
            showDescriptionTextView.setVisibility(VISIBLE);
            showDescriptionTextView.setText(showDescription);
        }
    }

    public void setShowAirTime(String showAirTime) {
        showAirTimeTextView.setText(showAirTime);
    }

    public void setShowWatchButtonVisibility(boolean showShowWatchButton) {
        if (showShowWatchButton) {
            showWatchButton.setVisibility(VISIBLE);
            // With the button visible, the text column is narrowed to a fixed width from resources
            // to leave room for the button; without the button the column spans the whole row.
            showTextViewsLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.channel_explore_show_occurrence_view_text_view_original_width);
        } else {
            showWatchButton.setVisibility(GONE);
            showTextViewsLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void setShowWatchButtonOptions(List<WatchButtonPresentationModel> watchButtonPresentationModels,
                                          WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked) {
        showWatchButton.setWatchNowButtonOptions(watchButtonPresentationModels, onWatchNowButtonClicked);
    }

}
