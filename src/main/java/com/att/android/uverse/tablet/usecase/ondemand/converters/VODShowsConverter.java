/*
 * Turns on-demand catalog entities, which are either single shows or series, into
 * VODShowPresentationModel tiles. convert walks the input list and calls accept on each entity,
 * which dispatches back to the visit overload for that entity's type. Each visit looks up the
 * favorite state through the favoriteStateProvider inherited from VODConverter and collapses it to
 * FAVORITE or NOT_FAVORITE. It then fills a fresh builder with the title, subtitle, flags, sort
 * data, explore arguments and watched arguments. Series tiles also get notification arguments;
 * show tiles get none.
 */
package com.att.android.uverse.tablet.usecase.ondemand.converters;

import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntityVisitor;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own visitor, so one instance can convert mixed lists of shows and series without
 * type checks or casts.
 */
public class VODShowsConverter extends VODConverter implements VODItemEntityVisitor<VODShowPresentationModel> {

    /**
     * All four dependencies are handed to VODConverter, which also supplies the
     * favoriteStateProvider field used by both visit methods.
     */
    public VODShowsConverter(ShowStringFormatter showStringFormatter, QPImageURLProvider qpImageURLProvider, ChannelLogoProvider channelLogoProvider,  FavoriteStateProvider favoriteStateProvider) {
        super(showStringFormatter, qpImageURLProvider, channelLogoProvider, favoriteStateProvider);
    }

    /**
     * Returns exactly one model per input entity, in input order. An empty list gives an empty
     * list, and a null list throws NullPointerException at size().
     */
    public List<VODShowPresentationModel> convert(List<VODItemEntity> vodItemEntities) {
        // The list is pre-sized to the input size because every entity adds exactly one element.
        List<VODShowPresentationModel> presentationModels = new ArrayList<>(vodItemEntities.size());

        for (VODItemEntity vodItemEntity : vodItemEntities) {
            // Double dispatch: accept calls visit(VODShowEntity) or visit(VODSeriesEntity) on this
            // converter, depending on the entity's runtime type.
            presentationModels.add(vodItemEntity.accept(this));
        }

        return presentationModels;
    }

    /**
     * Builds a standalone-show tile, keyed everywhere by the pair of network id and VOD show id.
     * Its explore metadata is the movie kind, and its explore arguments look up by show ids.
     */
    @Override
    public VODShowPresentationModel visit(VODShowEntity vodShowEntity) {
        VODShowPresentationModel.VODShowPresentationModelBuilder builder = new VODShowPresentationModel.VODShowPresentationModelBuilder();

        // The favorite lookup builds a show-shaped favoriteable from the same two ids that the
        // explore and watched arguments use, so all three refer to one show.
        FavoriteStatus favoriteStatus = favoriteStateProvider.getShowFavoriteState(
                new FlatModelFavoriteableShowConverter().convertVODWithVodShowId(vodShowEntity.getVodShowId(), vodShowEntity.getNetworkID())
        );

        // Any state other than FAVORITE is treated as not favorite.
        if (favoriteStatus != FavoriteStatus.FAVORITE){
            favoriteStatus = FavoriteStatus.NOT_FAVORITE;
        }

        return builder.setImageURLProvider(getImageURLProvider(vodShowEntity))
                .setTitle(vodShowEntity.getShowTitle())
                .setSubtitle(buildSubtitle(vodShowEntity.getShowFlags(), vodShowEntity.getNetworkName()))
                .setIsNew(vodShowEntity.isNew())
                .setSpanish(vodShowEntity.isSpanish())
                .setFilterSortParams(getFilterSortParams(vodShowEntity))
                .setExploreShowMetaData(new MovieExploreMetaData(StreamingMethod.VOD, vodShowEntity.getShowTitle()))
                .setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODShowIdsUseCaseArgs(vodShowEntity.getNetworkID(), vodShowEntity.getVodShowId()))
                .setFavoriteStatus(favoriteStatus)
                .setWatchedArgs(new VODShowPresentationModel.VODShowWatchedArgs(vodShowEntity.getNetworkID(), vodShowEntity.getVodShowId(), vodShowEntity.getShowTitle()))
                .build();
    }

    /**
     * Builds a series tile. It mirrors the show case but uses series ids, series explore metadata
     * and series watched arguments, and it adds notification arguments.
     */
    @Override
    public VODShowPresentationModel visit(VODSeriesEntity vodSeriesEntity) {
        VODShowPresentationModel.VODShowPresentationModelBuilder builder = new VODShowPresentationModel.VODShowPresentationModelBuilder();

        // The series id is passed as text (for example, 42 becomes "42"), together with a leading
        // 0 and the network id. This has the same shape as the watched-episode lookup in
        // VODWatchedConverter.
        FavoriteStatus favoriteStatus = favoriteStateProvider.getSeriesFavoriteState(
                new FlatModelFavoriteableSeriesConverter().convertVODWithVodSeriesID(0, String.valueOf(vodSeriesEntity.getVodSeriesId()), vodSeriesEntity.getNetworkID())
        );

        // Any state other than FAVORITE is treated as not favorite.
        if (favoriteStatus != FavoriteStatus.FAVORITE){
            favoriteStatus = FavoriteStatus.NOT_FAVORITE;
        }

        return builder.setImageURLProvider(getImageURLProvider(vodSeriesEntity))
                .setTitle(vodSeriesEntity.getSeriesTitle())
                .setSubtitle(buildSubtitle(vodSeriesEntity.getShowFlags(), vodSeriesEntity.getNetworkName()))
                .setIsNew(vodSeriesEntity.isNew())
                .setSpanish(vodSeriesEntity.isSpanish())
                .setFilterSortParams(getFilterSortParams(vodSeriesEntity))
                .setExploreShowMetaData(new SeriesExploreMetaData(StreamingMethod.VOD, vodSeriesEntity.getSeriesTitle()))
                .setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODSeriesIdsUseCaseArgs(vodSeriesEntity.getNetworkID(), vodSeriesEntity.getVodSeriesId()))
                .setFavoriteStatus(favoriteStatus)
                .setWatchedArgs(new VODShowPresentationModel.VODSeriesWatchedArgs(vodSeriesEntity.getNetworkID(), vodSeriesEntity.getVodSeriesId(), vodSeriesEntity.getSeriesTitle()))
                .setNotificationArgs(new VODShowPresentationModel.VODSeriesNotificationArgs(vodSeriesEntity.getNetworkID(), vodSeriesEntity.getVodSeriesId()))
                .build();
    }

    /**
     * Shared by both visit methods because it reads only members of the common VODItemEntity type.
     * The tile therefore carries both flag sets, the publication date, the release year and the
     * popularity, for later filtering and sorting.
     */
    private VODShowPresentationModel.FilterSortParams getFilterSortParams(VODItemEntity vodItemEntity) {
        return new VODShowPresentationModel.FilterSortParams(
                vodItemEntity.getShowFlags(),
                vodItemEntity.getShowFlags2(),
                vodItemEntity.getPublicationDate(),
                vodItemEntity.getReleaseYear(),
                vodItemEntity.getPopularity()
        );
    }
}
