/*
 * Derives the explore metadata kind (series, movie or show) and its title for EPG and VOD assets,
 * combining the asset's series id with the show flag words read through a small adapter over
 * AbstractShowFlagsMetaData.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;

public class AssetsToTileMetaDataHelper {

  protected ExploreShowMetaData getTileMetaDataFromEPGAsset(IEPGAsset epgAsset) {
    ShowExtendedCommonTypesHelper showExtendedTypesCommonHelper = new ShowExtendedCommonTypesHelper(toInt(epgAsset
            .getShowFlags()), toInt(epgAsset
            .getShowFlags2()));
    // A positive series id alone is enough for series; otherwise the flags decide between series,
    // movie and, failing both, a plain show.
    if ((epgAsset.getSeriesID() != null && epgAsset.getSeriesID() > 0) ||
            showExtendedTypesCommonHelper.isSeries()) {
      return new SeriesExploreMetaData(StreamingMethod.EPG, epgAsset.getShowTitle());
    }
    if (showExtendedTypesCommonHelper.isMovie()) {
      return new MovieExploreMetaData(StreamingMethod.EPG, epgAsset.getShowTitle());
    }
    return new ShowExploreMetaData(StreamingMethod.EPG, epgAsset.getShowTitle());
  }

  /**
   * Null becomes 0; a non-null value keeps only its low 32 bits through intValue.
   */
  private int toInt(Long value) {
    if (value == null) {
      return 0;
    }
    return value.intValue();
  }

  protected ExploreShowMetaData getTileMetaDataFromVODAsset(IVODAsset vodAsset) {
    ShowExtendedCommonTypesHelper showExtendedTypesCommonHelper = new ShowExtendedCommonTypesHelper(toInt(vodAsset
            .getShowFlags()), toInt(vodAsset
            .getShowFlags2()));
    // VOD has no plain show case, so anything not a series is treated as a movie. The series title
    // joins series and show titles with a bare comma, so "A" and "B" give "A,B".
    if ((vodAsset.getVodSeriesID() != null && !vodAsset.getVodSeriesID().isEmpty()) ||
            showExtendedTypesCommonHelper.isSeries()) {
      return new SeriesExploreMetaData(StreamingMethod.VOD, vodAsset.getVodSeriesTitle() + "," + vodAsset.getVodShowTitle());
    }
    return new MovieExploreMetaData(StreamingMethod.VOD, vodAsset.getVodShowTitle());
  }

  /**
   * Holds two fixed flag words and returns them from the getters AbstractShowFlagsMetaData
   * declares, so its inherited isSeries and isMovie can be called on an asset's flags.
   */
  private static class ShowExtendedCommonTypesHelper extends AbstractShowFlagsMetaData {

    private final int showFlags;
    private final int showFlags2;

    private ShowExtendedCommonTypesHelper(int showFlags, int showFlags2) {
      this.showFlags = showFlags;
      this.showFlags2 = showFlags2;
    }

    @Override
    protected int getShowFlags() {
      return showFlags;
    }

    @Override
    protected int getShowFlags2() {
      return showFlags2;
    }
  }

}
