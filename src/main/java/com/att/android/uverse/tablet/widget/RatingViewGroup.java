/*
 * Ratings box that fills a rating text, a genre text and CC and HD badges, either from a Show or
 * from an enhanced-show presentation model. It then hides the whole group when none of its four
 * inner views is visible. Each text view is hidden when its value is empty, so the group-level
 * check decides the group's visibility. setShow recomputes the group's visibility only for an
 * EPGShowBroadcast with a non-null broadcast.
 */
package com.att.android.uverse.tablet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.android.uverse.Broadcast;
import com.att.android.uverse.R;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.Show;
import com.att.android.uverse.model.ShowStringFormatterImpl;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.PresentationModelBadgeProperties;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.PresentationModelGenreProperties;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.PresentationModelRatingProperties;

/**
 * View which defines the ratings box. Shows formatted rating string if available.
 */
public class RatingViewGroup extends FrameLayout {

	private TextView mRatingViewRating;
	private View mRatingViewCC;
	private View mRatingViewHD;
	private View mRatingViewNew;
	private TextView mRatingViewGenre;

	public RatingViewGroup(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.broadcast_flag_icons, this);
		mRatingViewRating = (TextView) findViewById(R.id.rating_view_rating);
		mRatingViewCC = findViewById(R.id.rating_view_cc);
		mRatingViewHD = findViewById(R.id.rating_view_hd);
		mRatingViewGenre = (TextView) findViewById(R.id.genre_text_view);
	}

	public void setShow(final Show show) {
		// A null show hides the whole group and leaves the inner views unchanged.
		if (show == null) {
			setVisibility(GONE);
		} else {
			setRatingViewRating(show);
			setRatingViewGenre(show);

			if (show instanceof EPGShowBroadcast) {
				final Broadcast broadcast = ((EPGShowBroadcast) show).getBroadcast();
				// Without a broadcast, the HD and CC badges and the group's own visibility keep
				// whatever state they had before.
				if (broadcast == null) {
					return;
				}
				mRatingViewHD.setVisibility(broadcast.isHD() ? VISIBLE : GONE);
				mRatingViewCC.setVisibility(broadcast.isCC() ? VISIBLE : GONE);
				setRatingViewToVisibleIfOneOfInnerViewsAreVisible();
			}

		}
	}

	/**
	 * Hides the group only when rating, HD, CC and genre are all not VISIBLE. For example, an
	 * empty rating, an empty genre and a non-HD, non-CC broadcast give GONE, while any one badge
	 * makes it VISIBLE.
	 */
	private void setRatingViewToVisibleIfOneOfInnerViewsAreVisible() {
		if (mRatingViewRating.getVisibility() != VISIBLE &&
				mRatingViewHD.getVisibility() != VISIBLE &&
				mRatingViewCC.getVisibility() != VISIBLE &&
				mRatingViewGenre.getVisibility() != VISIBLE) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
		}
	}

	private void setRatingViewRating(final Show show) {
		final String formattedRatings = ShowStringFormatterImpl.getRatingString(getContext(), show.getShowFlags());
		mRatingViewRating.setText(formattedRatings);
		// Tests the view's text rather than the string, so a null rating string, which TextView
		// stores as empty text, also hides the view.
		if (TextUtils.isEmpty(mRatingViewRating.getText())) {
			mRatingViewRating.setVisibility(GONE);
		} else {
			mRatingViewRating.setVisibility(VISIBLE);
		}
	}

	public void setRatingViewGenre(final Show show) {
		final String formattedGenre = ShowStringFormatterImpl.getGenreString(getContext(), show);
		mRatingViewGenre.setText(formattedGenre);
		if (TextUtils.isEmpty(mRatingViewGenre.getText())) {
			mRatingViewGenre.setVisibility(GONE);
		} else {
			mRatingViewGenre.setVisibility(VISIBLE);
		}
	}
	/**
	 * The model is passed as each of the three property types, and the group check must run last,
	 * after all inner views are set.
	 */
	public void populateFromEnhancedShowPresentationModel(final EnhancedShowPresentationModel enhancedShowPresentationModel) {
		populateRating(enhancedShowPresentationModel);
		populateGenre(enhancedShowPresentationModel);
		populateBadges(enhancedShowPresentationModel);
		setRatingViewToVisibleIfOneOfInnerViewsAreVisible();
	}

	public void populateGenre(PresentationModelGenreProperties presentationModelGenreProperties) {
		populateTextViewOrSetToGoneIfEmptyValue(mRatingViewGenre, presentationModelGenreProperties.getGenre());
	}

	public void populateRating(PresentationModelRatingProperties presentationModelRatingProperties) {
		populateTextViewOrSetToGoneIfEmptyValue(mRatingViewRating, presentationModelRatingProperties.getRating());
	}
	public void populateBadges(PresentationModelBadgeProperties presentationModelBadgeProperties) {
		mRatingViewCC.setVisibility(presentationModelBadgeProperties.isCC() ? VISIBLE : GONE);
		mRatingViewHD.setVisibility(presentationModelBadgeProperties.isHD() ? VISIBLE : GONE);
	}

	/**
	 * An empty or null value hides the view without clearing it, so the previous text stays but is
	 * not shown.
	 */
	private void populateTextViewOrSetToGoneIfEmptyValue(final TextView textView, final String textViewValue) {
		if (TextUtils.isEmpty(textViewValue)) {
			textView.setVisibility(GONE);
		} else {
			textView.setVisibility(VISIBLE);
			textView.setText(textViewValue);
		}
	}
}
