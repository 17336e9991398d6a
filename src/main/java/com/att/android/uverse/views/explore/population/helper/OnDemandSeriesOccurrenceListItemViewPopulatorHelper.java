/*
 * Builds and fills on-demand series episode cards from the content_card_list layout. The holder is
 * built once per card and keeps its image, new badge, network name, episode title, season/episode
 * line and watched-progress bar. Filling reads card-level data from the outer view model: the
 * image URL provider, the new flag, the network name and the watched arguments. The episode name
 * and season/episode text come from the inner series view model. The asynchronous watched-progress
 * load is started last.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.views.explore.holder.OnDemandSeriesOccurrenceListItemViewHolder;

public class OnDemandSeriesOccurrenceListItemViewPopulatorHelper
		extends OnDemandOccurrenceListItemViewPopulatorHelperAbs<OnDemandSeriesOccurrenceListItemVM,
																 SeriesOccurrenceListItemVM,
																 SeriesOccurrenceListItemVM.SeriesOccurrenceArguments,
																 OnDemandSeriesOccurrenceListItemViewHolder> {

	public OnDemandSeriesOccurrenceListItemViewPopulatorHelper(LayoutInflater layoutInflater,
															   Resources applicationResources,
															   ImageViewLoader imageViewLoader,
															   PercentageWatchedLoader percentageWatchedLoader) {
		super(layoutInflater, applicationResources, imageViewLoader, percentageWatchedLoader);
	}

	@Override
	protected View createOccurrenceListItemView(LayoutInflater layoutInflater, Resources applicationResources) {
		// Uses the same card layout as the on-demand show rows; this holder also keeps the
		// subtitle view for the season/episode line.
		return layoutInflater.inflate(R.layout.content_card_list, null, false);
	}

	@Override
	protected OnDemandSeriesOccurrenceListItemViewHolder createViewHolderForCreatedView(View occurrenceListItemView) {
		ImageView seriesOccurrenceImageView = (ImageView) occurrenceListItemView.findViewById(R.id.content_card_image);
		ImageView isNewSeriesOccurrenceImageView = (ImageView) occurrenceListItemView.findViewById(R.id.content_card_vod_new_view);
		TextView seriesNetworkNameTextView = (TextView) occurrenceListItemView.findViewById(R.id.content_card_list_channel);
		TextView seriesOccurrenceEpisodeNameTextView = (TextView) occurrenceListItemView.findViewById(R.id.content_card_list_title);
		TextView seriesOccurrenceSeasonEpisodeNumberTextView = (TextView) occurrenceListItemView
				.findViewById(R.id.content_card_list_subtitle);

		ProgressBar percentageWatchedProgressBar = (ProgressBar) occurrenceListItemView
				.findViewById(R.id.percentage_watched_progress_bar);

		OnDemandSeriesOccurrenceListItemViewHolder viewHolder =
				new OnDemandSeriesOccurrenceListItemViewHolder(seriesOccurrenceImageView,
															   isNewSeriesOccurrenceImageView,
															   seriesNetworkNameTextView,
															   seriesOccurrenceEpisodeNameTextView,
															   seriesOccurrenceSeasonEpisodeNumberTextView,
															   percentageWatchedProgressBar);

		return viewHolder;
	}

	@Override
	protected void populateOccurrenceListItemViewHolder(OnDemandSeriesOccurrenceListItemViewHolder seriesOccurrenceListItemViewHolder,
														OnDemandSeriesOccurrenceListItemVM seriesOccurrenceListItemVM) {
		// The inner series view model is the source of the episode name and the season/episode
		// text. Every other field comes from the outer on-demand view model.
		SeriesOccurrenceListItemVM showOccurrenceListItemVM = seriesOccurrenceListItemVM.getShowOccurrenceVM();
		setSeriesOccurrenceImageViewImage(seriesOccurrenceListItemViewHolder.seriesOccurrenceImageView, seriesOccurrenceListItemVM);
		setSeriesOccurrenceIsNewImageVisibilityState(seriesOccurrenceListItemViewHolder.isNewSeriesOccurrenceImageView,
													 seriesOccurrenceListItemVM);
		setSeriesNetworkTextViewText(seriesOccurrenceListItemViewHolder.seriesNetworkNameTextView, seriesOccurrenceListItemVM);
		setSeriesOccurrenceNameTextViewText(seriesOccurrenceListItemViewHolder.seriesOccurrenceEpisodeNameTextView,
											showOccurrenceListItemVM);
		setSeriesOccurrenceSeasonEpisodeNumberTextViewText(seriesOccurrenceListItemViewHolder.seriesOccurrenceSeasonEpisodeNumberTextView,
														   showOccurrenceListItemVM);

		// Runs after the synchronous setters. The loader sets the bar's visibility later on the
		// main thread, so this method does not touch it.
		loadPercentageWatched(seriesOccurrenceListItemViewHolder.percentageWatchedProgressBar,
							  seriesOccurrenceListItemVM.getGetShowPercentageWatchedUseCaseArgs());
	}

	private void setSeriesOccurrenceImageViewImage(ImageView seriesOccurrenceImageView,
												   OnDemandSeriesOccurrenceListItemVM seriesOccurrenceListItemVM) {
		// The URL depends on the image view's height as read at bind time. The placeholder
		// drawable is shown while the image loads.
		getImageViewLoader().load(seriesOccurrenceListItemVM.getImageUrlProvider()
															.provideImageUrlForTileWithHeight(seriesOccurrenceImageView.getHeight()))
							.placeholder(R.drawable.default_image_standalone_tv)
							.into(seriesOccurrenceImageView);
	}

	private void setSeriesOccurrenceIsNewImageVisibilityState(ImageView isNewSeriesOccurrenceImageView,
															  OnDemandSeriesOccurrenceListItemVM seriesOccurrenceListItemVM) {
		// Visibility is set in both cases because a reused card may still show the badge from its
		// previous item.
		int visibility = (seriesOccurrenceListItemVM.isNew() ? View.VISIBLE : View.GONE);
		isNewSeriesOccurrenceImageView.setVisibility(visibility);
	}

	private void setSeriesNetworkTextViewText(TextView seriesNetworkNameTextView,
											  OnDemandSeriesOccurrenceListItemVM seriesOccurrenceListItemVM) {
		// Unlike the show helper, the network name is set as is, and its view is never hidden.
		seriesNetworkNameTextView.setText(seriesOccurrenceListItemVM.getNetworkName());
	}

	private void setSeriesOccurrenceNameTextViewText(TextView seriesOccurrenceEpisodeNameTextView,
													 SeriesOccurrenceListItemVM showOccurrenceListItemVM) {
		seriesOccurrenceEpisodeNameTextView.setText(showOccurrenceListItemVM.getName());
	}

	private void setSeriesOccurrenceSeasonEpisodeNumberTextViewText(TextView seriesOccurrenceSeasonEpisodeNumberTextView,
																	SeriesOccurrenceListItemVM showOccurrenceListItemVM) {
		final String seasonEpisodeNumberText = showOccurrenceListItemVM.getSeasonEpisodeNumberText();
		// An empty season/episode text hides the line and leaves its old text in place; the string
		// must not be null. Any non-empty text makes the line visible again, which a reused card
		// hidden for an earlier item needs.
		if (seasonEpisodeNumberText.equals("")) {
			seriesOccurrenceSeasonEpisodeNumberTextView.setVisibility(View.GONE);
			return;
		}

		seriesOccurrenceSeasonEpisodeNumberTextView.setVisibility(View.VISIBLE);
		seriesOccurrenceSeasonEpisodeNumberTextView.setText(seasonEpisodeNumberText);
	}
}
