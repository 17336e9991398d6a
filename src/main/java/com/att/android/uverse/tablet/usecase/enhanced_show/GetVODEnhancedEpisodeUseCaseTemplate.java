/*
 * Turns one VOD episode record into the parts the enhanced-show screen needs: favorite and
 * notification request models set on the presentation builder, title, subtitle, cast and crew, the
 * Spanish flag, and the args for percentage watched, parental unlock and watch now. These
 * overrides fill in the hooks of GetVODUseCaseTemplate, and subclasses only supply getEnhancedShow
 * to obtain the record. The watched-percentage and watch-now hooks share one guard: a VOD network
 * id of 0, or an episode or series id that fails isVODIdValid, yields the type's NULL sentinel
 * instead of real args. Dependencies live in a nested holder that getDependencies casts back from
 * the inherited field.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.notification.VODGetEnhancedShowNotificationButtonUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedVODShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODEpisodePercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODEpisodeWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;

/**
 * The data type is fixed to the episode record, while T stays open so each subclass can define how
 * its own args lead to that record.
 */
abstract class GetVODEnhancedEpisodeUseCaseTemplate<T extends GetEnhancedShowUseCaseArgs>
    extends GetVODUseCaseTemplate<T, EnhancedVODEpisodeExtendedData> {

  /**
   * The holder passed here is what getDependencies later casts back to, so it must be the
   * episode-specific holder type this constructor demands.
   */
  public GetVODEnhancedEpisodeUseCaseTemplate(GetVODEnhancedEpisodeUseCaseTemplateDependencies dependencies) {
    super(dependencies);
  }

  /**
   * Favorite state is asked for the whole series the episode belongs to, built from the series id,
   * VOD series id and VOD network id, not for the single episode.
   */
  @Override protected void addGetFavoriteButtonUseCaseArgs(EnhancedVODEpisodeExtendedData enhancedVODEpisodeExtendedData, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowBuilder) {
    FavoriteableSeries vodSeries = getDependencies().flatModelFavoriteableSeriesConverter.convertVODWithVodSeriesID(
        enhancedVODEpisodeExtendedData.getSeriesId(),
        enhancedVODEpisodeExtendedData.getVodSeriesId(),
        enhancedVODEpisodeExtendedData.getVODNetworkId());
    enhancedShowBuilder.setGetFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel
        (vodSeries));
  }

  /**
   * Notification args are also keyed at series level, by VOD series id, network id and series
   * title, so every episode of a series maps to the same notification state.
   */
  @Override protected void addGetNotificationButtonUseCaseArgs(EnhancedVODEpisodeExtendedData enhancedVODEpisodeExtendedData, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder) {
    VODGetEnhancedShowNotificationButtonUseCaseArgs vodGetEnhancedShowNotificationButtonUseCaseArgs = new VODGetEnhancedShowNotificationButtonUseCaseArgs(enhancedVODEpisodeExtendedData.getVodSeriesId(), enhancedVODEpisodeExtendedData.getVODNetworkId(), enhancedVODEpisodeExtendedData.getSeriesTitle());
    enhancedShowPresentationModelBuilder.setGetEnhancedShowNotificationButtonUseCaseArgs(vodGetEnhancedShowNotificationButtonUseCaseArgs);
  }

  /**
   * Delegates to the converter held in this class's own holder, which is typed to the episode
   * record.
   */
  @Override protected BaseShowInfoVM resolveCastAndCrew(EnhancedVODEpisodeExtendedData enhancedShowData) {
    return getDependencies().showToBaseShowInfoVMConverter.convert(enhancedShowData);
  }

  /**
   * Covariant return: the cast lets the other hooks reach the episode converter and the inherited
   * helpers without casting at each use.
   */
  @Override protected GetVODEnhancedEpisodeUseCaseTemplateDependencies getDependencies() {
    return (GetVODEnhancedEpisodeUseCaseTemplateDependencies) dependencies;
  }

  /**
   * The screen title is the series title; the episode's own title appears in the subtitle instead.
   */
  @Override protected String resolveTitle(EnhancedVODEpisodeExtendedData enhancedShowData) {
    return enhancedShowData.getSeriesTitle();
  }

  // Bit 0x80 of the second show flags marks Spanish-language content
  @Override protected boolean isSpanish(EnhancedVODEpisodeExtendedData enhancedShowData) {
    // For example, flags2 of 0x81 masks to 0x80 and gives true, while 0x7F masks to 0 and gives
    // false; other bits never affect the result.
    return (enhancedShowData.getShowFlags2() & 0x80) == 0x80;
  }

  /**
   * Builds the subtitle by passing the episode title, episode number and season number, in that
   * order, to the shared formatter.
   */
  @Override protected String resolveSubtitle(EnhancedVODEpisodeExtendedData enhancedVODEpisodeExtendedData) {
    return getDependencies().showStringFormatter.formatEpisodeTitleString(
        enhancedVODEpisodeExtendedData.getShowTitle(),
        enhancedVODEpisodeExtendedData.getEpisodeNumber(),
        enhancedVODEpisodeExtendedData.getSeasonNumber());
  }

  /**
   * Checks run in a fixed order and return early, so later fields are read only once the earlier
   * ones pass.
   */
  @Override protected GetShowPercentageWatchedUseCaseArgs resolvePercentageWatched(EnhancedVODEpisodeExtendedData enhancedShowData) {
    int vodNetworkId = enhancedShowData.getVODNetworkId();
    // A network id of 0 counts as no VOD network, so the result is NULL even when both ids are
    // valid.
    if (vodNetworkId == 0) return GetShowPercentageWatchedUseCaseArgs.NULL;
    String vodEpisodeId = enhancedShowData.getVODShowId();
    if (!isVODIdValid(vodEpisodeId)) {
      return GetShowPercentageWatchedUseCaseArgs.NULL;
    }
    String vodSeriesId = enhancedShowData.getVodSeriesId();
    if (!isVODIdValid(vodSeriesId)) {
      return GetShowPercentageWatchedUseCaseArgs.NULL;
    }
    String title = enhancedShowData.getShowTitle();
    String seriesTitle = enhancedShowData.getSeriesTitle();
    int season = enhancedShowData.getSeasonNumber();
    int episode = enhancedShowData.getEpisodeNumber();
    // Arguments go in this order: network id, series id, episode id, title, series title, season,
    // episode.
    return new GetVODEpisodePercentageWatchedUseCaseArgs(vodNetworkId, vodSeriesId, vodEpisodeId, title, seriesTitle, season, episode);
  }

  /**
   * Unlike the other hooks, no early guards run here: all seven fields go into the identifier, and
   * its isValid decides whether they are usable.
   */
  @Override protected PermitParentalLockedShowUseCaseArgs getPermitParentalLockedVODShowUseCaseArgs(EnhancedVODEpisodeExtendedData enhancedShowData) {
    String title = enhancedShowData.getShowTitle();
    String seriesTitle = enhancedShowData.getSeriesTitle();
    int season = enhancedShowData.getSeasonNumber();
    int episode = enhancedShowData.getEpisodeNumber();

    VODEpisodeIdentifier identifier = VODEpisodeIdentifier.buildIdentifier(
        enhancedShowData.getVODNetworkId(),
        enhancedShowData.getVODShowId(),
        enhancedShowData.getVodSeriesId(),
        title,
        seriesTitle,
        season,
        episode);

    // An invalid identifier gives the NULL sentinel rather than args that wrap it.
    if (!identifier.isValid()) return PermitParentalLockedVODShowUseCaseArgs.NULL;
    return new PermitParentalLockedVODShowUseCaseArgs(identifier);
  }

  /**
   * Same three guards as resolvePercentageWatched, in the same order; any one failing returns NULL
   * before the builder is touched.
   */
  @Override protected WatchNowUseCaseArgs getWatchNowUseCaseArgs(EnhancedVODEpisodeExtendedData enhancedShowData) {
    if (enhancedShowData.getVODNetworkId() == 0) return WatchNowUseCaseArgs.NULL;
    if (!isVODIdValid(enhancedShowData.getVODShowId())) return WatchNowUseCaseArgs.NULL;
    if (!isVODIdValid(enhancedShowData.getVodSeriesId())) return WatchNowUseCaseArgs.NULL;
    return getWatchNowUseCaseArgsFromAValidEnhancedShow(enhancedShowData);
  }

  /**
   * Reached only after the three guards pass; copies the record's ids, flags, locator, card URL
   * and titles into the builder.
   */
  private WatchNowUseCaseArgs getWatchNowUseCaseArgsFromAValidEnhancedShow(EnhancedVODEpisodeExtendedData enhancedShowData) {
    VODEpisodeWatchUseCaseArgs.VODEpisodeWatchUseCaseArgsBuilder builder = new VODEpisodeWatchUseCaseArgs.VODEpisodeWatchUseCaseArgsBuilder();
    // Both playFromBeginning and startedByBingeMode are set to false here whatever the record
    // holds.
    builder
        .setEpisodeNumber(enhancedShowData.getEpisodeNumber())
        .setSeasonNumber(enhancedShowData.getSeasonNumber())
        .setSeriesTitle(enhancedShowData.getSeriesTitle())
        .setVodSeriesId(enhancedShowData.getVodSeriesId())
        .setVodShowId(enhancedShowData.getVODShowId())
        .setFreeWheelId(enhancedShowData.getFreeWheelId())
        .setNetworkId(enhancedShowData.getVODNetworkId())
        .setProviderFlags(enhancedShowData.getProviderFlags())
        .setShowCardURL(enhancedShowData.getShowCardUrl())
        .setShowFlags(enhancedShowData.getShowFlags())
        .setShowLocator(enhancedShowData.getShowLocator())
        .setShowFlags2(enhancedShowData.getShowFlags2())
        .setShowTitle(enhancedShowData.getShowTitle())
        .setPlayFromBeginning(false)
        .setStartedByBingeMode(false)
    ;

    return builder.build();
  }

  /**
   * Redeclared abstract so each concrete subclass decides where the episode record comes from; any
   * exception it throws passes to the caller.
   */
  @Override protected abstract EnhancedVODEpisodeExtendedData getEnhancedShow(T enhancedShowUseCaseArgs) throws Exception;

  /**
   * Extends the shared VOD holder with the one extra piece the episode hooks need, the
   * cast-and-crew converter for episode records.
   */
  static class GetVODEnhancedEpisodeUseCaseTemplateDependencies extends GetVODUseCaseTemplateDependencies {
    final ShowToBaseShowInfoVMConverter<EnhancedVODEpisodeExtendedData> showToBaseShowInfoVMConverter;

    GetVODEnhancedEpisodeUseCaseTemplateDependencies(
        ShowStore showStore,
        ShowStreamingPolicy showStreamingPolicy,
        RemoteConnector remoteConnector,
        EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
        ShowStringFormatter showStringFormatter,
        FavoritesCacheProvider favoritesCacheProvider,
        FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
        FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter,
        QPImageURLProvider qpImageURLProvider,
        DVRShowFetcher dvrShowFetcher,
        ShowToBaseShowInfoVMConverter<EnhancedVODEpisodeExtendedData> showToBaseShowInfoVMConverter,
        SubscribedVODNetworksCache subscribedVODNetworksCache,
        SponsoredAppProvider sponsoredAppProvider,
        VODNetworksDataSourceFetcher vodUsingAllMediaDataSourceFetcher) {
      // All arguments except the converter are forwarded unchanged to the parent holder, in the
      // order the parent constructor takes them.
      super(
          showStore,
          showStreamingPolicy,
          remoteConnector,
          enhancedShowConfigurableStringResources,
          showStringFormatter,
          favoritesCacheProvider,
          flatModelFavoriteableSeriesConverter,
          flatModelFavoriteableShowConverter,
          qpImageURLProvider,
          dvrShowFetcher,
          subscribedVODNetworksCache,
          sponsoredAppProvider,
          vodUsingAllMediaDataSourceFetcher);

      // Kept here rather than in the parent because its type is tied to the episode record.
      this.showToBaseShowInfoVMConverter = showToBaseShowInfoVMConverter;
    }
  }
}
