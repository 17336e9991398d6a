/*
 * Binds show tiles in a RecyclerView, one tile per entry of the given list, all using the same
 * tile layout. The constructor injects the notification, watched, favorite and image-loading
 * services through RoboGuice. onBindViewHolder queries those services on each bind to decide which
 * badges a tile shows. Tapping a tile's image opens that show's explore screen on its on-demand
 * tab.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.activities.home.TileMetaDataToExploredShowTabAndTitleHelper;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders.VODTileRecyclerViewHolder;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.google.inject.Inject;

import java.util.List;

import roboguice.RoboGuice;

public class VODShowsRecycleViewAdapter extends RecyclerView.Adapter<VODTileRecyclerViewHolder> {

    private final FragmentActivity usingActivity;
    private final List<VODShowPresentationModel> vodShowPresentationModels;
    /**
     * Fixed at construction and applied to every tile alike: when it is false, every tile shows
     * the lock image.
     */
    private final boolean isSubscribedToNetwork;
    private TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper;

    /**
     * This field and the other injected fields are filled by the injectMembers call in the
     * constructor.
     */
    @Inject
    private NotificationStateManager _notificationStateManager;

    @Inject
    private VODWatchedManager _vodWatchedManager;

    @Inject
    private FavoriteStateProvider _favoriteStateProvider;

    @Inject
    protected ImageViewLoader imageViewLoader;

    public VODShowsRecycleViewAdapter(FragmentActivity usingActivity,
                                      List<VODShowPresentationModel> vodShowPresentationModels,
                                      boolean isSubscribedToNetwork) {
        this.usingActivity = usingActivity;
        this.vodShowPresentationModels = vodShowPresentationModels;
        this.isSubscribedToNetwork = isSubscribedToNetwork;

        this.tileMetaDataToExploredShowTabAndTitleHelper = new TileMetaDataToExploredShowTabAndTitleHelper();

        // Fills the fields marked for injection. Until this line runs they are unset, and
        // onBindViewHolder and setTileImage both use them.
        RoboGuice.getInjector(usingActivity).injectMembers(this);

    }

    /**
     * The adapter has a single view type, so every holder gets the same tile layout.
     */
    @Override
    public VODTileRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View vodShowsTileView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.vod_show_tile, parent, false);

        VODTileRecyclerViewHolder vodTileHolder = new VODTileRecyclerViewHolder(vodShowsTileView);

        return vodTileHolder;
    }

    @Override
    public void onBindViewHolder(VODTileRecyclerViewHolder holder, int position) {
        // Every view on the holder is set on each bind, because RecyclerView reuses holders across
        // positions and stale badges would otherwise remain.
        final VODShowPresentationModel vodShowPresentationModel = vodShowPresentationModels.get(position);

        // Set the tile image
        setTileImage(vodShowPresentationModel, holder.tileImage);

        // Set the tile title
        holder.tileTitle.setText(vodShowPresentationModel.getTitle());

        // Set the episode name
        holder.tileEpisodeName.setVisibility(View.GONE);

        // Set the subtitle
        holder.tileSubtitle.setText(vodShowPresentationModel.getSubtitle());

        // Display the new banner or hide it
        holder.tileNewBadge.setVisibility(vodShowPresentationModel.isNew() ?
                View.VISIBLE : View.GONE);

        // Display the lock image when user is not subscribe to the network otherwise hide it
        holder.tileLockImage.setVisibility(isSubscribedToNetwork ?
                View.GONE : View.VISIBLE);

        // The listener is replaced on each bind so it captures the model for the current position,
        // not the one the holder showed earlier. The explore intent is built only when the image
        // is tapped.
        holder.tileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs =
                        vodShowPresentationModel.getDecentralizeExploreUseCaseArgs();
                ExploredShowActionBarTitle exploredShowActionBarTitle =
                        tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(
                                vodShowPresentationModel.getExploreShowMetaData());
                // Opens on the on-demand occurrences tab, with an action bar title derived from
                // the model's explore metadata.
                Intent intent = ShowExploreActivity.createIntent(
                        usingActivity,
                        decentralizeExploreUseCaseArgs,
                        ExploredShowTab.ON_DEMAND_OCCURRENCES,
                        exploredShowActionBarTitle);
                usingActivity.startActivity(intent);
            }
        });

        // Display the notification or hide it
        boolean isSubscribedToNotification = false;
        // Only models that carry series notification args are checked; without them the
        // notification icon stays hidden.
        VODShowPresentationModel.VODSeriesNotificationArgs args = vodShowPresentationModel.getNotificationArgs();
        if(args != null) {
            isSubscribedToNotification = _notificationStateManager.isSubscribedToVodNotifications(
                    args.getVodSeriesId(), args.getNetworkId());
        }
        holder.notificationIcon.setVisibility(isSubscribedToNotification ?
                View.VISIBLE : View.GONE);

        // Display the watched icon based on condition
        boolean isWatched = false;
        VODShowPresentationModel.VODWatchedArgs watchedArgs = vodShowPresentationModel.getWatchedArgs();
        // Single-show args ask whether that show was watched, while series args ask whether an
        // episode of the series was watched. Null or any other args type leaves the watched icon
        // hidden.
        if(watchedArgs != null)
        {
            if(watchedArgs instanceof VODShowPresentationModel.VODShowWatchedArgs)
            {
                VODShowPresentationModel.VODShowWatchedArgs temp =
                        (VODShowPresentationModel.VODShowWatchedArgs)watchedArgs;
                VODShowIdentifier identifier = VODShowIdentifier.buildIdentifier(temp.getNetworkId(),
                        temp.getVodShowId(), temp.getShowTitle());
                isWatched = _vodWatchedManager.isWatched(identifier);
            }
            else if(watchedArgs instanceof VODShowPresentationModel.VODSeriesWatchedArgs)
            {
                VODShowPresentationModel.VODSeriesWatchedArgs temp =
                        (VODShowPresentationModel.VODSeriesWatchedArgs)watchedArgs;
                VODShowIdentifier identifier = VODShowIdentifier.buildIdentifier(temp.getNetworkId(),
                        temp.getVodSeriesId(), temp.getShowTitle());
                isWatched = _vodWatchedManager.hasWatchedEpisode(identifier);
            }
        }
        holder.watchedIcon.setVisibility(isWatched ? View.VISIBLE : View.GONE );

        // Display the favorite icon based on what type of favoriteableShow or favoriteableSeries
        boolean isFavorite = false;
        // Series notification args take priority: when present, the series favorite state decides.
        // Otherwise single-show watched args decide through the show favorite state, and anything
        // else leaves the icon hidden.
        if(args != null)
        {
            FavoriteableSeries favoriteableSeries = new FlatModelFavoriteableSeriesConverter()
                    .convertVODWithVodSeriesID(0, args.getVodSeriesId(), args.getNetworkId());
            // The icon appears only for FAVORITE; any other status hides it.
            isFavorite = FavoriteStatus.FAVORITE == _favoriteStateProvider.getSeriesFavoriteState(favoriteableSeries);
        }
        else if(watchedArgs != null && watchedArgs instanceof VODShowPresentationModel.VODShowWatchedArgs)
        {
            VODShowPresentationModel.VODShowWatchedArgs temp =
                    (VODShowPresentationModel.VODShowWatchedArgs)watchedArgs;
            FavoriteableShow favoriteableShow = new FlatModelFavoriteableShowConverter()
                    .convertVODWithVodShowId(temp.getVodShowId(), temp.getNetworkId());
            isFavorite = FavoriteStatus.FAVORITE == _favoriteStateProvider.getShowFavoriteState(favoriteableShow);
        }
        holder.favoriteIcon.setVisibility(isFavorite ? View.VISIBLE : View.GONE);

        // Hide or display the Spanish language icon
        holder.espIcon.setVisibility(vodShowPresentationModel.isSpanish() ?
                View.VISIBLE : View.GONE);
    }

    /**
     * The count follows the list object passed to the constructor, which the adapter holds as its
     * data.
     */
    @Override
    public int getItemCount() {
        return vodShowPresentationModels.size();
    }

    /**
     * Asks for the image URL sized to the image view's height at bind time. The on-demand
     * placeholder is shown until the loader fills the view.
     */
    private void setTileImage(VODShowPresentationModel vodShowPresentationModel, ImageView tileImageView) {
        // Pick the image url matching the height of the tile
        String imageUrlForSize = vodShowPresentationModel.getImageURLProvider().provideImageUrlForTileWithHeight(tileImageView.getHeight());

        // Set the tile image
        imageViewLoader.load(imageUrlForSize)
                .placeholder(R.drawable.default_image_on_demand)
                .into(tileImageView);
    }

}
