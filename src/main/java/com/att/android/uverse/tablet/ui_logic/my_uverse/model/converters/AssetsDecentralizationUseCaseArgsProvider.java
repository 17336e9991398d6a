/*
 * Chooses the explore arguments that let a tile open details for one EPG or VOD asset, picking the
 * most specific key the asset carries and falling back to DecentralizeExploreUseCaseArgs.NULL when
 * none is usable. Both entry points first turn nullable numbers into 0 through the normalize
 * overloads, so every later test is a plain positive-or-zero comparison.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;

class AssetsDecentralizationUseCaseArgsProvider {

  /**
   * A start time and a tuner position that are both positive win over any show or series id; for
   * example startTime 1000 with tunerPosition 0 skips this branch and falls through to the id
   * checks.
   */
  DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs(IEPGAsset epgAsset) {
    long startTime = normalize(epgAsset.getStartTime());
    long endTime = normalize(epgAsset.getEndTime());
    int tunerPosition = normalize(epgAsset.getTunerPosition());
    if (startTime > 0L && tunerPosition > 0) {
      final DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs decentralizeExploreByStartTimeAndTunerPositionUseCaseArgs =
              new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(startTime, tunerPosition);
      // End time is optional: a null or non-positive end time leaves the args with only start time
      // and tuner position.
      if (endTime > 0) {
        decentralizeExploreByStartTimeAndTunerPositionUseCaseArgs.setEndTime(endTime);
      }
      return decentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
    }
    int showId = normalize(epgAsset.getShowID());
    int seriesId = normalize(epgAsset.getSeriesID());
    // if both show and series id are greater than 0, then use DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs
    if (seriesId > 0 && showId > 0) {
      return new DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs(showId, seriesId);
    } else if (seriesId > 0) {
      return new DecentralizeExploreBySeriesIdUseCaseArgs(seriesId);
    } else if (showId > 0) {
      return new DecentralizeExploreByShowIdUseCaseArgs(showId);
    }
    return DecentralizeExploreUseCaseArgs.NULL;
  }

  DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs(IVODAsset vodAsset) {
    int vodNetworkID = normalize(vodAsset.getVodNetworkID());
    // Only a null or zero network id ends here, and every VOD args type below needs the network
    // id.
    if (vodNetworkID == 0) {
      return DecentralizeExploreUseCaseArgs.NULL;
    }
    String vodShowID = vodAsset.getVodShowID();
    String vodSeriesID = vodAsset.getVodSeriesID();
    // Strings count only when non-null and non-empty; the episode args take the series id before
    // the show id.
    if (isValid(vodShowID) && isValid(vodSeriesID)) {
      return new DecentralizeExploreByVODEpisodeIdsUseCaseArgs(vodNetworkID, vodSeriesID, vodShowID);
    } else if(isValid(vodSeriesID)) {
      return new DecentralizeExploreByVODSeriesIdsUseCaseArgs(vodNetworkID, vodSeriesID);
    } else if(isValid(vodShowID)) {
      return new DecentralizeExploreByVODShowIdsUseCaseArgs(vodNetworkID, vodShowID);
    }
    return DecentralizeExploreUseCaseArgs.NULL;
  }


  private boolean isValid(String string) {
    return string != null && !string.isEmpty();
  }

  /**
   * Null maps to 0 so that a missing value fails the same positive checks as an explicit zero.
   */
  private int normalize(Integer number) {
    if (number == null) {
      return 0;
    }
    return number;
  }

  private long normalize(Long number) {
    if (number == null) {
      return 0L;
    }
    return number;
  }

}
