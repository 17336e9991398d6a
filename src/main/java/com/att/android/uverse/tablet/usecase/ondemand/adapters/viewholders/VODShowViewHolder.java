/*
 * Fills one on-demand show tile from a VODShowPresentationModel: image, title, subtitle, badges,
 * lock, overlay icons, optional popularity fields and an accessibility description. Watched state
 * comes from the watched manager: per show for show args, or by any watched episode for series
 * args. Notification state comes from the data manager. The lock follows the subscription flag, so
 * setSubscribed has to be called before populate to take effect. Tapping the image opens the show
 * explore screen on the on-demand occurrences tab.
 */
package com.att.android.uverse.tablet.usecase.ondemand.adapters.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.tablet.activities.home.TileMetaDataToExploredShowTabAndTitleHelper;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.ParseUtils;
import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VODShowViewHolder extends VODTileViewHolder<VODShowPresentationModel> {

    /**
     * Defaults to true, so the lock stays hidden unless setSubscribed(false) runs before populate.
     */
    private boolean isSubscribed = true;
    /**
     * Recreated at the start of each populate and filled by setItemContentDescription, so a
     * repopulated holder never keeps earlier text.
     */
    private StringBuilder description;

    /**
     * Used both to build and to start the explore intent.
     */
    private FragmentActivity usingActivity;
    private TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper;

    @Inject private VODWatchedManager _watchedManager;

    @Inject private AppSettingsManager appSettingsManager;
    @Inject private DataManager _dataManager;

    /**
     * The base constructor performs injection and view lookup, so the injected managers are ready
     * before populate.
     */
    public VODShowViewHolder(FragmentActivity fragmentActivity, Context context, View itemView) {
        super(context, itemView);
        this.usingActivity = fragmentActivity;
        this.tileMetaDataToExploredShowTabAndTitleHelper = new TileMetaDataToExploredShowTabAndTitleHelper();
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    @Override
    public void populate(final VODShowPresentationModel item) {

        description = new StringBuilder();

        setTileImage(item, tileImage);
        tileTitle.setText(item.getTitle());
        // Show tiles never display the episode-name line.
        tileEpisodeName.setVisibility(View.GONE);

        tileSubtitle.setText(item.getSubtitle());
        tileNewBadge.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);

        tileLockImage.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);

        favoriteIcon.setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
        espIcon.setVisibility(item.isSpanish() ? View.VISIBLE : View.GONE);

        VODShowPresentationModel.VODWatchedArgs watchedArgs = item.getWatchedArgs();
        boolean isWatched = false;
        // With no watched args the icon stays hidden, and any other subtype of watched args also
        // counts as not watched.
        if(watchedArgs != null) {
            if (watchedArgs instanceof VODShowPresentationModel.VODShowWatchedArgs) {
                VODShowPresentationModel.VODShowWatchedArgs showWatchedArgs = (VODShowPresentationModel.VODShowWatchedArgs) watchedArgs;
                VODShowIdentifier identifier = VODShowIdentifier.buildIdentifier(showWatchedArgs.getNetworkId(), showWatchedArgs.getVodShowId(), showWatchedArgs.getShowTitle());

                // Show args check whether this exact show was watched.
                isWatched = _watchedManager.isWatched(identifier);
            } else if (watchedArgs instanceof VODShowPresentationModel.VODSeriesWatchedArgs) {
                VODShowPresentationModel.VODSeriesWatchedArgs seriesWatchedArgs = (VODShowPresentationModel.VODSeriesWatchedArgs) watchedArgs;
                VODShowIdentifier identifier = VODShowIdentifier.buildIdentifier(seriesWatchedArgs.getNetworkId(), seriesWatchedArgs.getVodSeriesId(), seriesWatchedArgs.getShowTitle());

                // Series args build the identifier from the series id and count the series as
                // watched when any of its episodes has been watched.
                isWatched = _watchedManager.hasWatchedEpisode(identifier);
            }
        }
        watchedIcon.setVisibility(isWatched ? View.VISIBLE : View.GONE);

        boolean isSubscribedToNotifications = false;
        // Without notification args the tile counts as not subscribed, and the data manager is not
        // queried.
        if (item.getNotificationArgs() != null){
            isSubscribedToNotifications = _dataManager.isSubscribedToVODNotifications(item.getNotificationArgs().getVodSeriesId(), item.getNotificationArgs().getNetworkId());
        }

        notificationIcon.setVisibility(isSubscribedToNotifications ? View.VISIBLE : View.GONE);

        // Click listener
        tileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DecentralizeExploreUseCaseArgs useCaseArgs = item.getDecentralizeExploreUseCaseArgs();

                ExploredShowActionBarTitle bannerTitle = tileMetaDataToExploredShowTabAndTitleHelper
                    .getExploredShowActionBarTitleFromTileMetaData(item.getExploreShowMetaData());

                Intent i = ShowExploreActivity.createIntent(usingActivity,
                        useCaseArgs, ExploredShowTab.ON_DEMAND_OCCURRENCES,
                        bannerTitle);
                usingActivity.startActivity(i);
            }
        });

        // A settings flag decides whether release year, publication date and popularity are shown;
        // otherwise all three are hidden.
        if (appSettingsManager.getShowVODPopularity()) {
            VODShowPresentationModel.FilterSortParams filterSortParams = item.getFilterSortParams();

            releaseYear.setText(String.valueOf(filterSortParams.getReleaseYear()));
            releaseYear.setVisibility(View.VISIBLE);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
            // The publication date is treated as seconds since the epoch, and 1000L keeps the
            // product in long arithmetic. Example: 86400 becomes 86,400,000 ms, shown as 02/01/70
            // when the default time zone is UTC.
            String formattedPublicationDate = simpleDateFormat.format(new Date(filterSortParams.getPublicationDate() * 1000L));

            publicationDate.setText(formattedPublicationDate);
            publicationDate.setVisibility(View.VISIBLE);

            this.popularityForSort.setText(String.valueOf(filterSortParams.getPopularityForSort()));
            this.popularityForSort.setVisibility(View.VISIBLE);
        } else {
            releaseYear.setVisibility(View.GONE);
            publicationDate.setVisibility(View.GONE);
            popularityForSort.setVisibility(View.GONE);
        }

        setItemContentDescription(item, isWatched, isSubscribedToNotifications);
    }

    /**
     * Requests an image URL sized to the view's current height and loads it, with the on-demand
     * default drawable as a placeholder.
     */
    private void setTileImage(VODShowPresentationModel item, ImageView imageView) {
        String url = item.getImageURLProvider().provideImageUrlForTileWithHeight(imageView.getHeight());
        imageViewLoader.load( url ).placeholder(R.drawable.default_image_on_demand).into(imageView);
    }

    /**
     * Builds the text in this order: new prefix, title, subtitle, then overlay icons. It relies on
     * populate having created a fresh builder.
     */
    private void setItemContentDescription(VODShowPresentationModel item, boolean isWatched, boolean isSubscribedToNotifications){

        if(item.isNew()) {
            description.append("New, ");
        }
        description.append(item.getTitle() + ".");
        description.append(item.getSubtitle() + ".");

        String icons = ParseUtils.getFormattedOverlayIconsDescription(item.isFavorite(), isWatched, isSubscribedToNotifications);
        description.append(icons);
        if(description.length() > 0){
            itemView.setContentDescription(description.toString());
        }
    }
}
