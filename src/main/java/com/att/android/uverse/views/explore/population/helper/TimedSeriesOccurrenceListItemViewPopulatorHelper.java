/*
 * Builds and fills scheduled series rows from the explore_list_row layout, whose holder keeps
 * three text views: episode name, season/episode line and channel-and-time. The inner series view
 * model supplies the name and the season/episode text. The outer timed view model supplies the
 * combined channel and time string. Unlike the on-demand helpers, this one loads no image and no
 * watched progress.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.views.explore.holder.TimedSeriesOccurrenceListItemViewHolder;

public class TimedSeriesOccurrenceListItemViewPopulatorHelper
		extends OccurrenceListItemViewPopulatorHelperAbs<TimedSeriesOccurrenceListItemVM,
														 SeriesOccurrenceListItemVM,
														 SeriesOccurrenceListItemVM.SeriesOccurrenceArguments,
														 TimedSeriesOccurrenceListItemViewHolder> {

	public TimedSeriesOccurrenceListItemViewPopulatorHelper(LayoutInflater layoutInflater,
															Resources applicationResources) {
		super(layoutInflater, applicationResources);
	}

	@Override
	protected View createOccurrenceListItemView(LayoutInflater layoutInflater, Resources applicationResources) {
		// Inflated without a parent, and only when no row was passed in for reuse. The holder
		// built next keeps the three text views.
		return layoutInflater.inflate(R.layout.explore_list_row, null, false);
	}

	@Override
	protected TimedSeriesOccurrenceListItemViewHolder createViewHolderForCreatedView(View occurrenceListItemView) {
		TextView seriesOccurrenceNameTextView = (TextView) occurrenceListItemView.findViewById(R.id.showTitleTextView);
		TextView seriesOccurrenceSeasonEpisodeNumberTextView = (TextView) occurrenceListItemView.findViewById(
				R.id.seasonEpisodeTextView);
		TextView seriesOccurrenceChannelTimeTextView = (TextView) occurrenceListItemView.findViewById(R.id.channelTimeTextView);

		TimedSeriesOccurrenceListItemViewHolder viewHolder =
				new TimedSeriesOccurrenceListItemViewHolder(seriesOccurrenceNameTextView,
															seriesOccurrenceSeasonEpisodeNumberTextView,
															seriesOccurrenceChannelTimeTextView);

		return viewHolder;
	}

	@Override
	protected void populateOccurrenceListItemViewHolder(TimedSeriesOccurrenceListItemViewHolder seriesOccurrenceListItemViewHolder,
														TimedSeriesOccurrenceListItemVM timedSeriesOccurrenceListItemVM) {
		// The name and season/episode text come from this inner view model. Only the channel and
		// time text is read from the outer timed one.
		SeriesOccurrenceListItemVM showOccurrenceListItemVM = timedSeriesOccurrenceListItemVM.getShowOccurrenceVM();
		setSeriesOccurrenceNameTextViewText(seriesOccurrenceListItemViewHolder.seriesOccurrenceNameTextView, showOccurrenceListItemVM);
		setSeriesOccurrenceSeasonEpisodeNumberTextViewText(seriesOccurrenceListItemViewHolder.seriesOccurrenceSeasonEpisodeNumberTextView,
														   showOccurrenceListItemVM);
		setSeriesOccurrenceChannelDateTextViewText(seriesOccurrenceListItemViewHolder.seriesOccurrenceChannelTimeTextView,
												   timedSeriesOccurrenceListItemVM);
	}

	private void setSeriesOccurrenceNameTextViewText(TextView seriesOccurrenceNameTextView,
													 SeriesOccurrenceListItemVM showOccurrenceListItemVM) {
		seriesOccurrenceNameTextView.setText(showOccurrenceListItemVM.getName());
	}

	private void setSeriesOccurrenceSeasonEpisodeNumberTextViewText(TextView seriesOccurrenceSeasonEpisodeNumberTextView,
																	SeriesOccurrenceListItemVM showOccurrenceListItemVM) {
		final String seasonEpisodeNumberText = showOccurrenceListItemVM.getSeasonEpisodeNumberText();
		// An empty string hides the line. Any other string makes the line visible and sets it, so
		// a reused row that was hidden for an earlier item shows again. The string is expected to
		// be non-null.
		if (seasonEpisodeNumberText.equals("")) {
			seriesOccurrenceSeasonEpisodeNumberTextView.setVisibility(View.GONE);
			return;
		}

		seriesOccurrenceSeasonEpisodeNumberTextView.setVisibility(View.VISIBLE);
		seriesOccurrenceSeasonEpisodeNumberTextView.setText(seasonEpisodeNumberText);
	}

	private void setSeriesOccurrenceChannelDateTextViewText(TextView seriesOccurrenceChannelTimeTextView,
															TimedOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> timedSeriesOccurrenceListItemVM) {
		// Taken as one precomputed string, so the view model decides its format. The parameter's
		// wider timed type is all this method needs.
		String channelAndTimeText = timedSeriesOccurrenceListItemVM.getChannelAndTimeText();
		seriesOccurrenceChannelTimeTextView.setText(channelAndTimeText);
	}
}
