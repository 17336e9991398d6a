/*
 * Feeds a RecyclerView a mixed list of title rows and show-occurrence rows for a channel, using
 * two visitors over the presentation models. A private Integer visitor maps each model class to a
 * view type, which chooses between the title view and the shared show-occurrence view. The adapter
 * itself is the Void visitor that binds a row. onBindViewHolder stores the holder in a field and
 * then dispatches, so each visit method reads that field to find the view it fills.
 * swapChannelExploreOccurrencesListPMs replaces the list and refreshes every row.
 */
package com.att.android.uverse.framework.view.explore.channel;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.tablet.activities.home.TileMetaDataToExploredShowTabAndTitleHelper;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPMVisitor;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListTitlePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.LinearChannelExploreCurrentShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.LinearChannelExploreScheduledShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.NonLinearChannelExploreCurrentShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.NonLinearChannelExploreScheduledShowOccurrencePM;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.widget.WatchNowView;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

import java.util.Collections;
import java.util.List;

public class ChannelExploreShowOccurrencesAdapter extends RecyclerView.Adapter<ChannelExploreShowOccurrencesAdapter.OccurrencesListViewHolder>
        implements ChannelExploreOccurrencesListPMVisitor<Void> {
    /**
     * View type ids returned by the type visitor; they must stay distinct because
     * onCreateViewHolder switches on them, and a type missing from that switch gets a null holder.
     */
    private static final int ITEM_VIEW_TYPE_TITLE = 1;
    private static final int ITEM_VIEW_TYPE_LINEAR_CHANNEL_CURRENT_SHOW_OCCURRENCE = 2;
    private static final int ITEM_VIEW_TYPE_LINEAR_CHANNEL_SCHEDULED_SHOW_OCCURRENCE = 3;
    private static final int ITEM_VIEW_TYPE_NON_LINEAR_CHANNEL_CURRENT_SHOW_OCCURRENCE = 4;
    private static final int ITEM_VIEW_TYPE_NON_LINEAR_CHANNEL_SCHEDULED_SHOW_OCCURRENCE = 5;
    /**
     * Declared as a Context but set from the FragmentActivity given to the constructor; it is used
     * to build row views and to start ShowExploreActivity on click.
     */
    private final Context usingActivity;
    private final ImageViewLoader imageViewLoader;
    private final WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked;
    /**
     * Created once per adapter and shared by every click listener to turn a model's metadata into
     * the explored show's action bar title.
     */
    private final TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper;
    /**
     * Never null: the constructor and the swap method both replace null with an empty list, so
     * getItemCount returns 0 instead of throwing.
     */
    private List<ChannelExploreOccurrencesListPM> channelExploreOccurrencesListPMs;
    // Holder being bound while this adapter visits the item's presentation model
    private OccurrencesListViewHolder occurrencesListViewHolderToBind;
    /**
     * A separate Integer visitor, so looking up the type does not touch the binding state; for
     * example a list of title, linear current and linear scheduled models yields types 1, 2 and 3.
     */
    private ChannelExploreOccurrencesListPMVisitor<Integer> channelExploreOccurrencesListPMTypeVisitor = new ChannelExploreOccurrencesListPMVisitor<Integer>() {
        @Override
        public Integer visit(ChannelExploreOccurrencesListTitlePM channelExploreOccurrencesListTitlePM) {
            return ITEM_VIEW_TYPE_TITLE;
        }

        @Override
        public Integer visit(LinearChannelExploreCurrentShowOccurrencePM linearChannelExploreCurrentShowOccurrencePM) {
            return ITEM_VIEW_TYPE_LINEAR_CHANNEL_CURRENT_SHOW_OCCURRENCE;
        }

        @Override
        public Integer visit(NonLinearChannelExploreCurrentShowOccurrencePM nonLinearChannelExploreCurrentShowOccurrencePM) {
            return ITEM_VIEW_TYPE_NON_LINEAR_CHANNEL_CURRENT_SHOW_OCCURRENCE;
        }

        @Override
        public Integer visit(LinearChannelExploreScheduledShowOccurrencePM linearChannelExploreScheduledShowOccurrencePM) {
            return ITEM_VIEW_TYPE_LINEAR_CHANNEL_SCHEDULED_SHOW_OCCURRENCE;
        }

        @Override
        public Integer visit(NonLinearChannelExploreScheduledShowOccurrencePM nonLinearChannelExploreScheduledShowOccurrencePM) {
            return ITEM_VIEW_TYPE_NON_LINEAR_CHANNEL_SCHEDULED_SHOW_OCCURRENCE;
        }
    };

    /**
     * The activity serves both as the Context for creating row views and for starting the show
     * explore screen; the watch callback is handed to every watch button this adapter shows.
     */
    public ChannelExploreShowOccurrencesAdapter(FragmentActivity usingActivity,
                                                ImageViewLoader imageViewLoader,
                                                List<ChannelExploreOccurrencesListPM> channelExploreOccurrencesListPMs,
                                                WatchNowView.OnWatchNowButtonClicked onWatchNowButtonClicked) {
        this.usingActivity = usingActivity;
        this.imageViewLoader = imageViewLoader;
        // The caller's list is stored as given, so later changes the caller makes to it reach this
        // adapter too.
        this.channelExploreOccurrencesListPMs = channelExploreOccurrencesListPMs == null ? Collections.<ChannelExploreOccurrencesListPM>emptyList() : channelExploreOccurrencesListPMs;
        this.onWatchNowButtonClicked = onWatchNowButtonClicked;
        this.tileMetaDataToExploredShowTabAndTitleHelper = new TileMetaDataToExploredShowTabAndTitleHelper();
    }

    @Override
    public int getItemCount() {
        return channelExploreOccurrencesListPMs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Dispatches on the model's runtime class through the type visitor; a position outside the
        // list throws from List.get.
        return channelExploreOccurrencesListPMs.get(position).accept(channelExploreOccurrencesListPMTypeVisitor);
    }

    @Override
    public OccurrencesListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All four occurrence types share one view class and differ only in how they are bound; an
        // unrecognized type falls through to default and returns null.
        switch (viewType) {
            case ITEM_VIEW_TYPE_LINEAR_CHANNEL_CURRENT_SHOW_OCCURRENCE:
            case ITEM_VIEW_TYPE_LINEAR_CHANNEL_SCHEDULED_SHOW_OCCURRENCE:
            case ITEM_VIEW_TYPE_NON_LINEAR_CHANNEL_CURRENT_SHOW_OCCURRENCE:
            case ITEM_VIEW_TYPE_NON_LINEAR_CHANNEL_SCHEDULED_SHOW_OCCURRENCE:
                return createOccurrencesListViewHolderForShowOccurrence();
            case ITEM_VIEW_TYPE_TITLE:
                return createOccurrencesListViewHolderForTitle();
            default:
                return null;
        }
    }

    private OccurrencesListViewHolder createOccurrencesListViewHolderForTitle() {
        // Built without a parent; usingActivity supplies the context the view inflates its layout
        // with.
        return new OccurrencesListViewHolder(new ChannelExploreOccurrencesListTitleView(usingActivity));
    }

    private OccurrencesListViewHolder createOccurrencesListViewHolderForShowOccurrence() {
        return new OccurrencesListViewHolder(new ChannelExploreShowOccurrenceView(usingActivity));
    }

    @Override
    public void onBindViewHolder(OccurrencesListViewHolder occurrencesListViewHolder, int index) {
        // Must be set before accept, because the visit method reached through accept casts this
        // holder's itemView. The cast fits only because getItemViewType used the same model, so a
        // title model always lands on a title view.
        occurrencesListViewHolderToBind = occurrencesListViewHolder;
        channelExploreOccurrencesListPMs.get(index).accept(this);
    }

    @Override
    public Void visit(ChannelExploreOccurrencesListTitlePM channelExploreOccurrencesListTitlePM) {
        // Safe cast here only because getItemViewType gave this model ITEM_VIEW_TYPE_TITLE, which
        // created a title view.
        bindChannelExploreOccurrencesListTitlePMToView(channelExploreOccurrencesListTitlePM,
                (ChannelExploreOccurrencesListTitleView) occurrencesListViewHolderToBind.itemView);
        return null;
    }

    private void bindChannelExploreOccurrencesListTitlePMToView(ChannelExploreOccurrencesListTitlePM channelExploreOccurrencesListTitlePM,
                                                                ChannelExploreOccurrencesListTitleView channelExploreOccurrencesListTitleView) {
        channelExploreOccurrencesListTitleView.setTitle(channelExploreOccurrencesListTitlePM.getTitle());
    }

    @Override
    public Void visit(LinearChannelExploreCurrentShowOccurrencePM linearChannelExploreCurrentShowOccurrencePM) {
        bindLinearChannelExploreCurrentShowOccurrencePMToView(linearChannelExploreCurrentShowOccurrencePM,
                (ChannelExploreShowOccurrenceView) occurrencesListViewHolderToBind.itemView);
        return null;
    }

    private void bindLinearChannelExploreCurrentShowOccurrencePMToView(final LinearChannelExploreCurrentShowOccurrencePM linearChannelExploreCurrentShowOccurrencePM,
                                                                       ChannelExploreShowOccurrenceView channelExploreShowOccurrenceView) {
        channelExploreShowOccurrenceView.getShowImageView().setVisibility(View.VISIBLE);
        // The placeholder drawable shows until the image loader fills the view from the show card
        // URL.
        imageViewLoader
                .load(linearChannelExploreCurrentShowOccurrencePM.getShowCardUrl())
                .placeholder(R.drawable.default_image_tv_epg)
                .into(channelExploreShowOccurrenceView.getShowImageView());
        channelExploreShowOccurrenceView.setShowName(linearChannelExploreCurrentShowOccurrencePM.getShowTitle());
        channelExploreShowOccurrenceView.setShowDescriptionAndVisibility(linearChannelExploreCurrentShowOccurrencePM.getShowDescription());
        channelExploreShowOccurrenceView.setShowAirTime(linearChannelExploreCurrentShowOccurrencePM.getAiringTime());
        // Shows the watch button only when the model has at least one watch option.
        setChannelExploreShowOccurrenceViewWatchButton(channelExploreShowOccurrenceView, linearChannelExploreCurrentShowOccurrencePM.getWatchButtonPresentationModels());
        // Clicking the row opens ShowExploreActivity on the on-TV occurrences tab; the model
        // parameter is final so this listener can read it when the click happens.
        channelExploreShowOccurrenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        ShowExploreActivity.createIntent(usingActivity,
                                linearChannelExploreCurrentShowOccurrencePM.getDecentralizeExploreUseCaseArgs(),
                                ExploredShowTab.ON_TV_OCCURRENCES,
                                tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(linearChannelExploreCurrentShowOccurrencePM.getExploreShowMetaData()));
                // Launched from the activity passed to the constructor, reached through the
                // Context field.
                usingActivity.startActivity(intent);
            }
        });
    }

    private void setChannelExploreShowOccurrenceViewWatchButton(ChannelExploreShowOccurrenceView channelExploreShowOccurrenceView,
                                                                List<WatchButtonPresentationModel> watchButtonPresentationModels) {
        // Null and empty lists are treated alike: the button is hidden, which also widens the text
        // column to the full row; otherwise the button is shown and given the adapter-wide click
        // callback.
        if (watchButtonPresentationModels == null || watchButtonPresentationModels.isEmpty()) {
            channelExploreShowOccurrenceView.setShowWatchButtonVisibility(false);
        } else {
            channelExploreShowOccurrenceView.setShowWatchButtonVisibility(true);
            channelExploreShowOccurrenceView.setShowWatchButtonOptions(watchButtonPresentationModels, onWatchNowButtonClicked);
        }
    }

    @Override
    public Void visit(NonLinearChannelExploreCurrentShowOccurrencePM nonLinearChannelExploreCurrentShowOccurrencePM) {
        bindNonLinearChannelExploreCurrentShowOccurrencePMToView(nonLinearChannelExploreCurrentShowOccurrencePM,
                (ChannelExploreShowOccurrenceView) occurrencesListViewHolderToBind.itemView);
        return null;
    }

    private void bindNonLinearChannelExploreCurrentShowOccurrencePMToView(NonLinearChannelExploreCurrentShowOccurrencePM nonLinearChannelExploreCurrentShowOccurrencePM,
                                                                          ChannelExploreShowOccurrenceView channelExploreShowOccurrenceView) {
        // Binds the same fields as the linear current row but attaches no click listener.
        channelExploreShowOccurrenceView.getShowImageView().setVisibility(View.VISIBLE);
        imageViewLoader
                .load(nonLinearChannelExploreCurrentShowOccurrencePM.getShowCardUrl())
                .placeholder(R.drawable.default_image_tv_epg)
                .into(channelExploreShowOccurrenceView.getShowImageView());
        channelExploreShowOccurrenceView.setShowName(nonLinearChannelExploreCurrentShowOccurrencePM.getShowTitle());
        channelExploreShowOccurrenceView.setShowDescriptionAndVisibility(nonLinearChannelExploreCurrentShowOccurrencePM.getShowDescription());
        channelExploreShowOccurrenceView.setShowAirTime(nonLinearChannelExploreCurrentShowOccurrencePM.getAiringTime());
        setChannelExploreShowOccurrenceViewWatchButton(channelExploreShowOccurrenceView, nonLinearChannelExploreCurrentShowOccurrencePM.getWatchButtonPresentationModels());
    }

    @Override
    public Void visit(LinearChannelExploreScheduledShowOccurrencePM linearChannelExploreScheduledShowOccurrencePM) {
        bindLinearChannelExploreScheduledShowOccurrencePMToView(linearChannelExploreScheduledShowOccurrencePM,
                (ChannelExploreShowOccurrenceView) occurrencesListViewHolderToBind.itemView);
        return null;
    }

    private void bindLinearChannelExploreScheduledShowOccurrencePMToView(final LinearChannelExploreScheduledShowOccurrencePM linearChannelExploreScheduledShowOccurrencePM,
                                                                         ChannelExploreShowOccurrenceView channelExploreShowOccurrenceView) {
        // Scheduled linear rows collapse the image to zero width, drop the text margin and always
        // hide the watch button, whatever the model holds.
        channelExploreShowOccurrenceView.setShowImageVisibility(false);
        channelExploreShowOccurrenceView.setShowName(linearChannelExploreScheduledShowOccurrencePM.getShowTitle());
        channelExploreShowOccurrenceView.setShowDescriptionAndVisibility(linearChannelExploreScheduledShowOccurrencePM.getShowDescription());
        channelExploreShowOccurrenceView.setShowAirTime(linearChannelExploreScheduledShowOccurrencePM.getAiringTime());
        channelExploreShowOccurrenceView.setShowWatchButtonVisibility(false);
        // Opens the same on-TV occurrences tab as the current linear row, using this model's
        // explore arguments and metadata.
        channelExploreShowOccurrenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        ShowExploreActivity.createIntent(usingActivity,
                                linearChannelExploreScheduledShowOccurrencePM.getDecentralizeExploreUseCaseArgs(),
                                ExploredShowTab.ON_TV_OCCURRENCES,
                                tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(linearChannelExploreScheduledShowOccurrencePM.getExploreShowMetaData()));
                usingActivity.startActivity(intent);
            }
        });
    }

    @Override
    public Void visit(NonLinearChannelExploreScheduledShowOccurrencePM nonLinearChannelExploreScheduledShowOccurrencePM) {
        bindNonLinearChannelExploreScheduledShowOccurrencePMToView(nonLinearChannelExploreScheduledShowOccurrencePM,
                (ChannelExploreShowOccurrenceView) occurrencesListViewHolderToBind.itemView);
        return null;
    }

    private void bindNonLinearChannelExploreScheduledShowOccurrencePMToView(NonLinearChannelExploreScheduledShowOccurrencePM nonLinearChannelExploreScheduledShowOccurrencePM,
                                                                            ChannelExploreShowOccurrenceView channelExploreShowOccurrenceView) {
        // Unlike the scheduled linear row, this one loads a show image; like it, the watch button
        // stays hidden.
        channelExploreShowOccurrenceView.getShowImageView().setVisibility(View.VISIBLE);
        imageViewLoader.load(nonLinearChannelExploreScheduledShowOccurrencePM.getShowCardUrl())
                .placeholder(R.drawable.default_image_tv_epg)
                .into(channelExploreShowOccurrenceView.getShowImageView());
        channelExploreShowOccurrenceView.setShowName(nonLinearChannelExploreScheduledShowOccurrencePM.getShowTitle());
        channelExploreShowOccurrenceView.setShowDescriptionAndVisibility(nonLinearChannelExploreScheduledShowOccurrencePM.getShowDescription());
        channelExploreShowOccurrenceView.setShowAirTime(nonLinearChannelExploreScheduledShowOccurrencePM.getAiringTime());
        channelExploreShowOccurrenceView.setShowWatchButtonVisibility(false);
    }

    public void swapChannelExploreOccurrencesListPMs(List<ChannelExploreOccurrencesListPM> channelExploreOccurrencesListPMs) {
        // Null becomes an empty list, matching the constructor.
        this.channelExploreOccurrencesListPMs =
                channelExploreOccurrencesListPMs == null ?
                        Collections.<ChannelExploreOccurrencesListPM>emptyList() : channelExploreOccurrencesListPMs;
        // A full refresh: RecyclerView rebinds every visible row, with no per-item change
        // animation.
        notifyDataSetChanged();
    }

    /**
     * Plain holder with no fields of its own; all row state lives in the item view, which the
     * visit methods reach through itemView.
     */
    static class OccurrencesListViewHolder extends RecyclerView.ViewHolder {
        public OccurrencesListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
