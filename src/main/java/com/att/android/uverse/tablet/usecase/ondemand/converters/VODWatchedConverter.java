/*
 * Turns watched-history entities, which are either a watched show or a watched episode, into
 * VODWatchedPresentationModel tiles, one per entity and in input order. For each entity, convert
 * first sets the fields that every watched entity has on a fresh builder. An anonymous visitor
 * then calls the show or episode helper, which adds the type-specific fields to the same builder
 * before it is built. The helpers look up favorite state for the show or for the episode's series
 * through the favoriteStateProvider inherited from VODConverter. They map every state other than
 * FAVORITE to NOT_FAVORITE.
 */
package com.att.android.uverse.tablet.usecase.ondemand.converters;

import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.entities.VODEpisodeWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODShowWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntityVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike VODShowsConverter, this class does not implement the visitor interface itself. Instead it
 * creates a small visitor per entity, so the visitor can capture that entity's builder.
 */
public class VODWatchedConverter extends VODConverter {
    public VODWatchedConverter(ShowStringFormatter showStringFormatter, QPImageURLProvider qpImageURLProvider, ChannelLogoProvider channelLogoProvider, FavoriteStateProvider favoriteStateProvider) {
        super(showStringFormatter, qpImageURLProvider, channelLogoProvider, favoriteStateProvider);
    }

    /**
     * Returns an empty list for an empty input. Because a new builder is created inside the loop,
     * no field carries over from one entity to the next.
     */
    public List<VODWatchedPresentationModel> convert(List<VODWatchedEntity> vodWatchedEntities) {
        List<VODWatchedPresentationModel> presentationModels = new ArrayList<>();

        for (VODWatchedEntity vodWatchedEntity : vodWatchedEntities) {
            VODWatchedPresentationModel.VODWatchedPresentationModelBuilder builder = new VODWatchedPresentationModel.VODWatchedPresentationModelBuilder();

            // isNew and percentageWatched are set here from the base entity and set again in both
            // helpers from the subtype's getters. The network name is set only here.
            builder.setImageURLProvider(getImageURLProvider(vodWatchedEntity))
                    .setIsNew(vodWatchedEntity.isNew())
                    .setPercentageWatched(vodWatchedEntity.getPercentageWatched())
                    .setNetworkName(vodWatchedEntity.getNetworkName());

            // The visitor returns Void because its only effect is on the captured builder. Each
            // visit returns null, which accept hands back and convert ignores.
            vodWatchedEntity.accept(new VODWatchedEntityVisitor<Void>() {

                @Override
                public Void visit(VODShowWatchedEntity vodShowWatchedEntity) {
                    updateBuilderForVODShow(builder, vodShowWatchedEntity);

                    return null;
                }

                @Override
                public Void visit(VODEpisodeWatchedEntity vodEpisodeWatchedEntity) {
                    updateBuilderForEpisode(builder, vodEpisodeWatchedEntity);

                    return null;
                }
            });
            // build runs only after accept has returned, so each model holds both the common
            // fields and the fields from the matching helper.
            presentationModels.add(builder.build());
        }
        return presentationModels;
    }

    /**
     * For a watched standalone show, the favorite state, identifier, watched arguments and explore
     * arguments are all keyed by network id and VOD show id. The notification item, however, is
     * keyed by the entity's VOD series id.
     */
    private void updateBuilderForVODShow(VODWatchedPresentationModel.VODWatchedPresentationModelBuilder builder, VODShowWatchedEntity vodShowWatchedEntity ) {
        String vodShowTitle = vodShowWatchedEntity.getShowTitle();

        FavoriteableShow favoriteableShowForVOD = new FlatModelFavoriteableShowConverter().convertVODWithVodShowId(vodShowWatchedEntity.getVodShowId(), vodShowWatchedEntity.getNetworkId());

        FavoriteStatus state = favoriteStateProvider.getShowFavoriteState(favoriteableShowForVOD);

        // Collapses every other favorite state into NOT_FAVORITE, as in VODShowsConverter.
        if(state != FavoriteStatus.FAVORITE) {
            state = FavoriteStatus.NOT_FAVORITE;
        }

        builder.setVODWatchedIdentifier(VODShowIdentifier.buildIdentifier(vodShowWatchedEntity.getNetworkId(), vodShowWatchedEntity.getVodShowId(), vodShowTitle))
        .setTitle(vodShowWatchedEntity.getShowTitle())
        .setSubtitle(buildSubtitle(vodShowWatchedEntity.getShowFlags(), vodShowWatchedEntity.getNetworkName()))
        .setIsNew(vodShowWatchedEntity.isNew())
        .setFavoriteStatus(state)
        .setIsSpanish(vodShowWatchedEntity.isSpanish())
        .setNotificationableItem(new NotificationableItem(vodShowWatchedEntity.getNetworkId(), vodShowWatchedEntity.getVodSeriesId()))
        .setWatchedArgs(new VODWatchedPresentationModel.VODShowWatchedArgs(vodShowWatchedEntity.getNetworkId(), vodShowWatchedEntity.getVodShowId(), vodShowWatchedEntity.getShowTitle()))
        .setLastWatched(vodShowWatchedEntity.getLastWatched())
        .setPercentageWatched(vodShowWatchedEntity.getPercentageWatched())
        .setExploreShowMetaData(new MovieExploreMetaData(StreamingMethod.VOD, vodShowWatchedEntity.getShowTitle()))
        .setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODShowIdsUseCaseArgs(vodShowWatchedEntity.getNetworkId(), vodShowWatchedEntity.getVodShowId()));
    }

    /**
     * For a watched episode, the favorite state and notification item follow the parent series.
     * The watched arguments still use the show-level VODShowWatchedArgs with the episode's show
     * id.
     */
    private void updateBuilderForEpisode(VODWatchedPresentationModel.VODWatchedPresentationModelBuilder builder, VODEpisodeWatchedEntity vodEpisodeWatchedEntity) {
        // The show title here is the episode's own title. It becomes the episode name below, while
        // the tile title is the series title.
        String vodShowTitle = vodEpisodeWatchedEntity.getShowTitle();
        String vodSeriesTitle = vodEpisodeWatchedEntity.getSeriesTitle();
        int episodeSeasonNumber = vodEpisodeWatchedEntity.getSeasonNumber();
        int episodeNumber = vodEpisodeWatchedEntity.getEpisodeNumber();

         // The lookup uses the same leading 0 as VODShowsConverter, but the series id is passed
         // straight from the entity without conversion.
         FavoriteableSeries favoriteableSeriesForVOD = new FlatModelFavoriteableSeriesConverter().convertVODWithVodSeriesID(0, vodEpisodeWatchedEntity.getVodSeriesId(), vodEpisodeWatchedEntity.getNetworkId());

         FavoriteStatus state = favoriteStateProvider.getSeriesFavoriteState(favoriteableSeriesForVOD);
         if(state != FavoriteStatus.FAVORITE){
             state = FavoriteStatus.NOT_FAVORITE;
         }

        // The identifier combines seven values: network id, show id, series id, both titles, and
        // the season and episode numbers. This lets it pick out one episode within one series.
        builder.setVODWatchedIdentifier(VODEpisodeIdentifier.buildIdentifier(vodEpisodeWatchedEntity.getNetworkId(), vodEpisodeWatchedEntity.getVodShowId(), vodEpisodeWatchedEntity.getVodSeriesId(), vodShowTitle, vodSeriesTitle, episodeSeasonNumber, episodeNumber))
        .setTitle(vodEpisodeWatchedEntity.getSeriesTitle())
        .setSubtitle(buildSubtitle(vodEpisodeWatchedEntity.getShowFlags(), vodEpisodeWatchedEntity.getNetworkName()))
        .setIsNew(vodEpisodeWatchedEntity.isNew())
        .setFavoriteStatus(state)
        .setIsSpanish(vodEpisodeWatchedEntity.isSpanish())
        .setWatchedArgs(new VODWatchedPresentationModel.VODShowWatchedArgs(vodEpisodeWatchedEntity.getNetworkId(), vodEpisodeWatchedEntity.getVodShowId(), vodEpisodeWatchedEntity.getShowTitle()))
        .setNotificationableItem(new NotificationableItem(vodEpisodeWatchedEntity.getNetworkId(), vodEpisodeWatchedEntity.getVodSeriesId()))
        .setEpisodeName(vodEpisodeWatchedEntity.getShowTitle())
        .setSeasonNumber(vodEpisodeWatchedEntity.getSeasonNumber())
        .setEpisodeNumber(vodEpisodeWatchedEntity.getEpisodeNumber())
        .setLastWatched(vodEpisodeWatchedEntity.getLastWatched())
        .setPercentageWatched(vodEpisodeWatchedEntity.getPercentageWatched())
        .setExploreShowMetaData(new SeriesExploreMetaData(StreamingMethod.VOD, vodEpisodeWatchedEntity.getSeriesTitle()))
        .setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODEpisodeIdsUseCaseArgs(vodEpisodeWatchedEntity.getNetworkId(), vodEpisodeWatchedEntity.getVodSeriesId(), vodEpisodeWatchedEntity.getVodShowId()));;
    }
}
