/*
 * Binds a list of watched on-demand presentation models to RecyclerView tiles, inflating the
 * vod_show_tile layout and filling each VODWatchedViewHolder in onBindViewHolder. Each bind loads
 * the tile image, sets the title, season/episode subtitle, badges and overlay icons, and builds
 * one accessibility content description from the same values. Tapping a tile notifies the optional
 * item listener and then starts ShowExploreActivity on the on-demand occurrences tab. In edit mode
 * the edit icon passes the tapped index to the delete listener; otherwise the resume button passes
 * the item to the resume listener.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.tablet.activities.home.TileMetaDataToExploredShowTabAndTitleHelper;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders.VODWatchedViewHolder;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.ParseUtils;
import com.google.inject.Inject;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Adapter for Watched Items (VOD).
 */

public class VODWatchedAdapter extends RecyclerView.Adapter<VODWatchedViewHolder> {

    /**
     * Receives the model of a tapped tile; it is called before the adapter starts the explore
     * activity, so it cannot stop that navigation.
     */
    public interface OnItemClickListener {
        public void onClick(VODWatchedPresentationModel item);
    }

    /**
     * Receives the model whose resume button was tapped; it is wired only outside edit mode and
     * only if a listener is set when the row is bound.
     */
    public interface OnResumeButtonClickListener {
        public void onClick(VODWatchedPresentationModel item);
    }

    /**
     * Receives the tapped edit icon and the adapter position captured when the row was bound; it
     * is wired only in edit mode.
     */
    public interface OnDeleteButtonClickListener {
        public void onClick(View v, int index);
    }

    /**
     * Applied to each tile's root view during bind when non-null, so rows already bound pick it up
     * only when they are bound again.
     */
    private View.OnLongClickListener _onLongClickListener;
    private List<VODWatchedPresentationModel> _items;
    private OnItemClickListener _onClickListener;
    private OnResumeButtonClickListener _onResumeButtonClickListener;
    private OnDeleteButtonClickListener _deleteBtnClickListener;
    /**
     * Fixed at construction; it switches every tile between showing the resume button and showing
     * the edit icon with delete wiring.
     */
    private final boolean _isEditMode;
    private final Context _context;
    private final int _maxItems; // -1 means unlimited, otherwise limited

    @Inject
    private VODWatchedManager _watchedManager;

    @Inject
    private NotificationStateManager _notificationStateManager;

    /**
     * Injected by RoboGuice in the constructor and used to load each tile image with a
     * placeholder.
     */
    @Inject protected ImageViewLoader imageViewLoader;

    private TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper;

    /**
     * Injection runs first so the managers and image loader exist before any bind; the list is
     * stored as given, not copied.
     */
    public VODWatchedAdapter(Context context, List<VODWatchedPresentationModel> items, boolean isEditMode, int maxItems) {
        RoboGuice.getInjector(context).injectMembers(this);
        _isEditMode = isEditMode;
        _context = context;
        _items = items;
        tileMetaDataToExploredShowTabAndTitleHelper = new TileMetaDataToExploredShowTabAndTitleHelper();
        _maxItems = maxItems;
    }

    /**
     * Asks the model for an image URL sized to the ImageView's current height, then loads it,
     * showing the on-demand default drawable until it arrives.
     */
    private void setTileImage(VODWatchedPresentationModel item, ImageView imageView) {
        String imageURL = item.getImageURLProvider().provideImageUrlForTileWithHeight(imageView
                .getHeight());

        this.imageViewLoader.load(imageURL).placeholder(R.drawable.default_image_on_demand).into(imageView);
    }

    /**
     * The index is fixed at bind time and looked up in _items on each tap, so the tap acts on
     * whatever item sits at that position when clicked.
     */
    private void setTileOnClickListener(View view, final int index) {
        final VODWatchedAdapter adapter = this;
        view.setOnClickListener(
                v -> {
                    VODWatchedPresentationModel item = adapter._items.get(index);

                    // The external listener runs first; navigation to the explore screen happens
                    // whether or not a listener is set.
                    if (adapter._onClickListener != null)
                        adapter._onClickListener.onClick(item);

                    // Converts the tile's explore metadata into the banner title that the explore
                    // screen shows.
                    ExploredShowActionBarTitle bannerTitle =
                        adapter.tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(item.getExploreShowMetaData());
                    Intent i = ShowExploreActivity.createIntent(adapter._context, item
                            .getDecentralizeExploreUseCaseArgs(),
                            ExploredShowTab.ON_DEMAND_OCCURRENCES,
                            bannerTitle);
                    adapter._context.startActivity(i);
                });
    }

    public void setOnClickListener(OnItemClickListener listener) {
        _onClickListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longCLickListener) {
        _onLongClickListener = longCLickListener;
    }

    public void setOnResumeButtonClickListener(OnResumeButtonClickListener listener) {
        _onResumeButtonClickListener = listener;
    }

    public void setDeleteButtonClickListener(OnDeleteButtonClickListener listener) {
        _deleteBtnClickListener = listener;
    }

    @Override
    public VODWatchedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View layout = LayoutInflater.from(_context).inflate(R.layout.vod_show_tile, viewGroup, false);

        VODWatchedViewHolder holder = new VODWatchedViewHolder(layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(VODWatchedViewHolder viewHolder, final int index) {
        final VODWatchedPresentationModel item = _items.get(index);

        setTileImage(item, viewHolder.tileImage);

        // Click listener
        setTileOnClickListener(viewHolder.itemView, index);

        // Set only when a listener exists.
        if (_onLongClickListener != null)
            viewHolder.itemView.setOnLongClickListener(_onLongClickListener);

        // Collects the accessibility text in display order, each part ending with a period; the
        // new tag is put in front later.
        StringBuilder contentDescriptionText = new StringBuilder();

        viewHolder.tileTitle.setText(item.getTitle());
        contentDescriptionText.append(item.getTitle() +".");


        StringBuilder mSubtitleLabel = new StringBuilder();
        int season = item.getSeasonNumber();
        int episode = item.getEpisodeNumber();
        String episodeName = item.getEpisodeName();

        // Zero counts as available here, while the season text below needs numbers above zero.
        boolean seasonEpisodeAvailable = season >= 0 && episode >= 0;
        boolean episodeNameAvailable = episodeName != null && episodeName.isEmpty() == false;

        // Example: season 3, episode 5 uses the season-and-episode strings; season 3, episode 0
        // uses the season-only strings; season 0 adds no season text.
        if (season > 0) {
            String seasonString = String.valueOf(season);
            if(episode > 0) {
                String episodeString = String.valueOf(episode);
                mSubtitleLabel.append(_context.getString(R.string.vod_fragment_watched_tile_subtitle, seasonString, episodeString) + " ");
                contentDescriptionText.append(_context.getString(R.string.watched_tile_long_subtitle, seasonString, episodeString) +".");
            }
            else {
                mSubtitleLabel.append(_context.getString(R.string.vod_fragment_watched_tile_subtitle_without_episode_number, seasonString) + " ");
                contentDescriptionText.append(_context.getString(R.string.watched_tile_short_subtitle, seasonString) +".");
            }
        }

        // The episode line appears only when both numbers are non-negative and the name is
        // non-empty; it then holds any season prefix followed by the name. Example: season 0,
        // episode 0 with a name shows just the name.
        if (seasonEpisodeAvailable && episodeNameAvailable) {
            mSubtitleLabel.append(episodeName);

            viewHolder.tileEpisodeName.setText(mSubtitleLabel.toString());
            viewHolder.tileEpisodeName.setVisibility(View.VISIBLE);
            contentDescriptionText.append(episodeName +".");
        } else {
            viewHolder.tileEpisodeName.setVisibility(View.GONE);
        }

        viewHolder.tileSubtitle.setText(item.getSubtitle());
        viewHolder.tileNewBadge.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);

        // Shown by default and hidden again below when in edit mode.
        viewHolder.resumeButton.setVisibility(View.VISIBLE);

        // Content description
        contentDescriptionText.append(item.getSubtitle() +".");
        // Inserted at position 0 so the new tag is read before the title.
        if(item.isNew()) {
            String newTag = _context.getString(R.string.new_tag);
            contentDescriptionText.insert(0, newTag);
        }

        // The progress bar may be missing from the layout, so it is filled only when the holder
        // found it.
        if (viewHolder.tilePercentageWatched != null) {
            int percentageWatched = item.getPercentageWatched();

            viewHolder.tilePercentageWatched.setProgress(percentageWatched);
            viewHolder.tilePercentageWatched.setVisibility(View.VISIBLE);
        }

        // In edit mode the delete action replaces resume, and the listener gets the position
        // captured at this bind.
        if (_isEditMode) {
            viewHolder.resumeButton.setVisibility(View.GONE);
            viewHolder.tileEditIcon.setVisibility(View.VISIBLE);
            final VODWatchedAdapter adapter = this;
            viewHolder.tileEditIcon.setOnClickListener(
                    v -> {
                        if (adapter._deleteBtnClickListener != null)
                            adapter._deleteBtnClickListener.onClick(v, index);
                    });
        } else {
            viewHolder.tileEditIcon.setVisibility(View.GONE);

            // The resume button stays visible but is wired only when a resume listener is present.
            if (_onResumeButtonClickListener != null) {
                final VODWatchedAdapter adapter = this;
                viewHolder.resumeButton.setOnClickListener(
                        v -> adapter._onResumeButtonClickListener.onClick(item));
            }
        }

        // If favorite then show it.
        boolean isFav = item.getFavoriteStatus() == FavoriteStatus.FAVORITE;

        // Notification state is read from the notification manager, keyed by the series id and
        // network id of the item's notifiable data.
        boolean subscribedToNotifications = _notificationStateManager.isSubscribedToVodNotifications(item.getNotificationableItem().getVodSeriesId(), item.getNotificationableItem().getNetworkId());

        // The watched icon is always made visible here, and the overlay description below is built
        // with watched set to true.
        viewHolder.watchedIcon.setVisibility(View.VISIBLE);
        viewHolder.notificationIcon.setVisibility(subscribedToNotifications ? View.VISIBLE: View.GONE);
        viewHolder.favoriteIcon.setVisibility(isFav ? View.VISIBLE : View.GONE);
        viewHolder.espIcon.setVisibility(item.isSpanish() ? View.VISIBLE : View.GONE);

        // Appends the overlay icon phrases last, after the subtitle.
        contentDescriptionText.append(ParseUtils.getFormattedOverlayIconsDescription(isFav, true, subscribedToNotifications));

        viewHolder.itemView.setContentDescription(contentDescriptionText.toString());
    }

    @Override
    public int getItemCount() {
        // Example: with 10 items, maxItems 4 gives 4 tiles, -1 gives 10, and 0 gives none.
        return _maxItems == -1 ? _items.size() : Math.min(_items.size(), _maxItems);
    }
}
