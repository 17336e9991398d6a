/*
 * Builds and fills on-demand show cards from the content_card_list layout. Each card has an image,
 * a new badge, a network name, a show title and a watched-progress bar, but no season/episode
 * line. Card-level data comes from the outer on-demand view model and the title from the inner
 * show view model. The watched-progress load is started last and finishes asynchronously.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.views.explore.holder.OnDemandShowOccurrenceListItemViewHolder;

public class OnDemandShowOccurrenceListItemViewPopulatorHelper
		extends OnDemandOccurrenceListItemViewPopulatorHelperAbs<OnDemandShowOccurrenceListItemVM,
																 ShowOccurrenceListItemVM,
																 ShowOccurrenceListItemVM.ShowOccurrenceArguments,
																 OnDemandShowOccurrenceListItemViewHolder> {

	public OnDemandShowOccurrenceListItemViewPopulatorHelper(LayoutInflater layoutInflater,
															 Resources applicationResources,
															 ImageViewLoader imageViewLoader,
															 PercentageWatchedLoader percentageWatchedLoader) {
		super(layoutInflater, applicationResources, imageViewLoader, percentageWatchedLoader);
	}

	@Override
	protected View createOccurrenceListItemView(LayoutInflater layoutInflater, Resources applicationResources) {
		return layoutInflater.inflate(R.layout.content_card_list, null, false);
	}

	@Override
	protected OnDemandShowOccurrenceListItemViewHolder createViewHolderForCreatedView(View occurrenceListItemView) {
		// The card's subtitle view is not looked up here, so this helper never changes it.
		ImageView showOccurrenceImageView = (ImageView) occurrenceListItemView.findViewById(R.id.content_card_image);
		ImageView isNewShowOccurrenceImageView = (ImageView) occurrenceListItemView.findViewById(R.id.content_card_vod_new_view);
		TextView showNetworkNameTextView = (TextView) occurrenceListItemView.findViewById(R.id.content_card_list_channel);
		TextView showNameTextView = (TextView) occurrenceListItemView.findViewById(R.id.content_card_list_title);
		ProgressBar percentageWatchedProgressBar = (ProgressBar) occurrenceListItemView.findViewById(R.id.percentage_watched_progress_bar);

		OnDemandShowOccurrenceListItemViewHolder viewHolder =
				new OnDemandShowOccurrenceListItemViewHolder(showOccurrenceImageView,
															 isNewShowOccurrenceImageView,
															 showNetworkNameTextView,
															 showNameTextView,
															 percentageWatchedProgressBar);

		return viewHolder;
	}

	@Override
	protected void populateOccurrenceListItemViewHolder(OnDemandShowOccurrenceListItemViewHolder showOccurrenceListItemViewHolder,
														OnDemandShowOccurrenceListItemVM showOccurrenceListItemVM) {
		// Only the title is read from this inner show view model. The image, badge, network name
		// and watched arguments come from the outer one.
		ShowOccurrenceListItemVM showOccurrenceVM = showOccurrenceListItemVM.getShowOccurrenceVM();
		setShowOccurrenceImageViewImage(showOccurrenceListItemViewHolder.showOccurrenceImageView, showOccurrenceListItemVM);
		setShowOccurrenceIsNewImageVisibilityState(showOccurrenceListItemViewHolder.isNewShowOccurrenceImageView,
												   showOccurrenceListItemVM);
		setShowNetworkTextViewText(showOccurrenceListItemViewHolder.showNetworkNameTextView, showOccurrenceListItemVM);
		setShowNameTextViewText(showOccurrenceListItemViewHolder.showNameTextView, showOccurrenceVM);

		// The loader hides the bar on zero progress or on unsupported content, so this method
		// leaves the bar's visibility to it.
		loadPercentageWatched(showOccurrenceListItemViewHolder.percentageWatchedProgressBar,
							  showOccurrenceListItemVM.getGetShowPercentageWatchedUseCaseArgs());
	}

	private void setShowOccurrenceImageViewImage(ImageView showOccurrenceImageView,
												 OnDemandShowOccurrenceListItemVM showOccurrenceListItemVM) {
		// The image URL is chosen from the image view's height at bind time. The placeholder
		// drawable fills the view until loading completes.
		getImageViewLoader().load(showOccurrenceListItemVM.getImageUrlProvider()
														  .provideImageUrlForTileWithHeight(showOccurrenceImageView.getHeight()))
							.placeholder(R.drawable.default_image_standalone_tv)
							.into(showOccurrenceImageView);
	}

	private void setShowOccurrenceIsNewImageVisibilityState(ImageView isNewShowOccurrenceImageView,
															OnDemandShowOccurrenceListItemVM showOccurrenceListItemVM) {
		boolean showOccurrenceListItemVMIsNew = showOccurrenceListItemVM.isNew();

		// Set in both branches so that a reused card drops any badge left by an earlier new item.
		int visibility = (showOccurrenceListItemVMIsNew ? View.VISIBLE : View.GONE);
		isNewShowOccurrenceImageView.setVisibility(visibility);
	}

	private void setShowNetworkTextViewText(TextView showNetworkNameTextView,
											OnDemandShowOccurrenceListItemVM showOccurrenceListItemVM) {
		String networkName = showOccurrenceListItemVM.getNetworkName();

		// TextUtils.isEmpty treats null and an empty string alike, so a missing network name hides
		// the view rather than leaving blank space. Otherwise the view is made visible again
		// before the text is set, which matters for reused cards.
		if (TextUtils.isEmpty(networkName)) {
			showNetworkNameTextView.setVisibility(View.GONE);
		} else {
			showNetworkNameTextView.setVisibility(View.VISIBLE);
			showNetworkNameTextView.setText(networkName);
		}
	}

	private void setShowNameTextViewText(TextView showNameTextView,
										 ShowOccurrenceListItemVM showOccurrenceListItemVM) {
		showNameTextView.setText(showOccurrenceListItemVM.getName());
	}
}
