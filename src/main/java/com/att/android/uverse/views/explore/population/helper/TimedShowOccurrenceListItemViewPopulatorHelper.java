/*
 * Builds and fills one explore list row for a timed show occurrence by overriding the abstract
 * occurrence populator's hooks for this view-model type. One hook inflates the shared explore row
 * layout. Another wraps the row's title and channel/time text views in a view holder and hides the
 * season/episode view. The last copies the show name from the wrapped show occurrence, and the
 * channel-and-time text from the timed wrapper, into that holder.
 */
package com.att.android.uverse.views.explore.population.helper;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.views.explore.holder.TimedShowOccurrenceListItemViewHolder;

/**
 *
 * Timed Show Occurrence View Populator.
 */
public class TimedShowOccurrenceListItemViewPopulatorHelper extends
        OccurrenceListItemViewPopulatorHelperAbs<TimedShowOccurrenceListItemVM,
                ShowOccurrenceListItemVM,
                ShowOccurrenceListItemVM.ShowOccurrenceArguments,
                TimedShowOccurrenceListItemViewHolder> {

    public TimedShowOccurrenceListItemViewPopulatorHelper(LayoutInflater inflater, Resources resources) {
        super(inflater, resources);
    }

    @Override
    protected View createOccurrenceListItemView(LayoutInflater inflater, Resources resources) {
        // With a null root and attachToRoot false, the row comes back detached, and layout_
        // attributes on the layout's root element are not applied.
        return inflater.inflate(R.layout.explore_list_row, null, false);
    }

    @Override
    protected TimedShowOccurrenceListItemViewHolder createViewHolderForCreatedView(View createdView) {
        TextView showTitleTextView = (TextView) createdView.findViewById(R.id.showTitleTextView);
        // The season/episode text view is hidden in this row
        TextView seasonEpisodeTextView = (TextView) createdView.findViewById(R.id.seasonEpisodeTextView);
        // GONE, not INVISIBLE, so the view takes no space in the row. The holder is never given
        // this view, so populating a row cannot show it again.
        seasonEpisodeTextView.setVisibility(View.GONE);
        TextView channelTimeTextView = (TextView) createdView.findViewById(R.id.channelTimeTextView);

        return new TimedShowOccurrenceListItemViewHolder(showTitleTextView, channelTimeTextView);
    }

    @Override
    protected void populateOccurrenceListItemViewHolder(TimedShowOccurrenceListItemViewHolder viewHolder, TimedShowOccurrenceListItemVM timedShowOccurrenceListItemVM) {
        // Two sources feed the row: the name comes from the inner show occurrence, and the
        // channel/time line comes from the outer timed view model.
        ShowOccurrenceListItemVM showOccurrenceVM = timedShowOccurrenceListItemVM.getShowOccurrenceVM();
        setShowNameTextViewText(viewHolder.showNameTextView, showOccurrenceVM);
        setShowOccurrenceChannelDateTextViewText(viewHolder.showOccurrenceChannelTimeTextView, timedShowOccurrenceListItemVM);
    }

    private void setShowNameTextViewText(TextView showNameTextView, ShowOccurrenceListItemVM showOccurrenceVM) {
        // A null name leaves the text view empty, because TextView treats null text as empty.
        showNameTextView.setText(showOccurrenceVM.getName());
    }

    /**
     * Typed as the broader TimedOccurrenceListItemVM because only getChannelAndTimeText is needed.
     * The timed show view model is passed in as that type.
     */
    private void setShowOccurrenceChannelDateTextViewText(TextView channelTextView, TimedOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> showOccurrenceListItemVM) {
        String channelAndTimeText = showOccurrenceListItemVM.getChannelAndTimeText();
        channelTextView.setText(channelAndTimeText);
    }
}
