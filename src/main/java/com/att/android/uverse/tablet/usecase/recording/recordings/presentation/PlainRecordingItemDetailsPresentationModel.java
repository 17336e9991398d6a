/*
 * Immutable row model for a single recording, carrying display text, channel and tuning data,
 * conflict state and argument objects for follow-up use cases. It implements
 * RecordingItemPresentationModel, so lists can mix it with group titles and the null item through
 * the visitor. It also implements TileMetaDataProperty, which it satisfies with
 * getExploreShowMetaData. Construction goes through the nested builder, whose defaults come from
 * RecordingItemPresentationModelBuilder, and the flat collapsed model extends this class.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.TileMetaDataProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseArgs;

public class PlainRecordingItemDetailsPresentationModel implements
        RecordingItemPresentationModel,
        TileMetaDataProperty {

    private final String title;
    private final String subtitle;
    private final Frequency frequency;
    private final String channelCallSign;
    private final String time;
    private final boolean isConflicted;
    private final int tunerPosition;
    private final ExploreShowMetaData exploreShowMetaData;
    private final TileImageUrlProvider tileImageUrlProvider;
    private final GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs;
    private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;

    /**
     * Package-private, and it stores values exactly as given with no null checks, so the only
     * defaults are those the builder supplies.
     */
    PlainRecordingItemDetailsPresentationModel(String title,
                                                      String subtitle,
                                                      Frequency frequency,
                                                      String channelCallSign,
                                                      String time,
                                                      boolean isConflicted,
                                                      int tunerPosition,
                                                      ExploreShowMetaData exploreShowMetaData,
                                                      TileImageUrlProvider tileImageUrlProvider,
                                                      GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs,
                                                      DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {
        this.title = title;
        this.subtitle = subtitle;
        this.frequency = frequency;
        this.channelCallSign = channelCallSign;
        this.time = time;
        this.isConflicted = isConflicted;
        this.tunerPosition = tunerPosition;
        this.exploreShowMetaData = exploreShowMetaData;
        this.tileImageUrlProvider = tileImageUrlProvider;
        this.getShowRecordingsUseCaseArgs = getShowRecordingsUseCaseArgs;
        this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
    }

    /**
     * Dispatches to visit(PlainRecordingItemDetailsPresentationModel). A subclass must override
     * this to reach its own overload, because here this is statically typed as this class.
     */
    @Override
    public <T> T accept(RecordingShowPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public String getTime() {
        return time;
    }

    public boolean isConflicted() {
        return isConflicted;
    }


    /**
     * Stays 0 unless the builder's setChannelTunerPosition is called.
     */
    public int getTunerPosition() {
        return tunerPosition;
    }

    /**
     * May return null: unlike the other reference fields, the builder gives this argument no
     * default.
     */
    public GetShowRecordingsUseCaseArgs getGetShowRecordingsUseCaseArgs() {
        return getShowRecordingsUseCaseArgs;
    }

    public TileImageUrlProvider getTileImageUrlProvider() {
        return tileImageUrlProvider;
    }

    /**
     * Built without a setter call, this holds DecentralizeExploreUseCaseArgs.NULL rather than
     * null.
     */
    public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {
        return decentralizeExploreUseCaseArgs;
    }

    /**
     * Satisfies TileMetaDataProperty. The builder default is ExploreShowMetaData.NULL.
     */
    @Override
    public ExploreShowMetaData getExploreShowMetaData() {
        return exploreShowMetaData;
    }

    /**
     * Adds nothing but build; every setter and default is inherited.
     */
    public static class PlainRecordingItemDetailsPresentationModelBuilder
            extends RecordingItemPresentationModelBuilder<PlainRecordingItemDetailsPresentationModelBuilder, PlainRecordingItemDetailsPresentationModel> {


        @Override
        public PlainRecordingItemDetailsPresentationModel build() {
            return new PlainRecordingItemDetailsPresentationModel(
                    title,
                    subtitle,
                    frequency,
                    channelCallSign,
                    time,
                    isConflicted,
                    tunerPosition,
                    exploreShowMetaData,
                    tileImageUrlProvider,
                    getShowRecordingsUseCaseArgs,
                    decentralizeExploreUseCaseArgs);
        }

    }
}
