/*
 * Extends the plain recording item with an occurrence count and dispatches to its own visitor
 * overload, so renderers can handle it apart from a plain item. Instances are made by the nested
 * builder. The builder inherits the shared fields, their defaults and the chainable setters from
 * RecordingItemPresentationModelBuilder, and adds only the count.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseArgs;

public class FlatCollapsedRecordingItemDetailsPresentationModel extends PlainRecordingItemDetailsPresentationModel {

    private final int occurrencesCount;

    /**
     * Package-private, so instances come from the builder or from other classes in this package.
     * The count sits between time and isConflicted in the parameter list but is kept here and not
     * passed to super.
     */
    FlatCollapsedRecordingItemDetailsPresentationModel(String title,
                                                              String subtitle,
                                                              Frequency frequency,
                                                              String channelCallSign,
                                                              String time,
                                                              int occurrencesCount,
                                                              boolean isConflicted,
                                                              int tunerPosition,
                                                              ExploreShowMetaData exploreShowMetaData,
                                                              TileImageUrlProvider tileImageUrlProvider,
                                                              GetShowRecordingsUseCaseArgs getShowRecordingsUseCaseArgs,
                                                              DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {

        super(title,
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
        this.occurrencesCount = occurrencesCount;
    }

    /**
     * This override is required. Here this is statically typed as the subclass, so overload
     * resolution picks visit(FlatCollapsedRecordingItemDetailsPresentationModel) at compile time;
     * the inherited accept would pick the plain overload instead.
     */
    @Override
    public <T> T accept(RecordingShowPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public int getOccurrencesCount() {
        return occurrencesCount;
    }

    public static class FlatCollapsedRecordingItemDetailsPresentationModelBuilder
            extends RecordingItemPresentationModelBuilder<
            FlatCollapsedRecordingItemDetailsPresentationModelBuilder,
            FlatCollapsedRecordingItemDetailsPresentationModel> {

        /**
         * Defaults to 1, so a builder whose count is never set yields a single occurrence. No
         * check rejects zero or negative values.
         */
        private int occurrencesCount = 1;

        public FlatCollapsedRecordingItemDetailsPresentationModelBuilder
        setOccurrencesCount(int occurrencesCount) {
            this.occurrencesCount = occurrencesCount;
            return this;
        }

        /**
         * Reads the protected fields filled in through the inherited setters. Those setters return
         * this builder type because it passes itself as the self-typed generic parameter.
         */
        @Override
        public FlatCollapsedRecordingItemDetailsPresentationModel build() {
            return new FlatCollapsedRecordingItemDetailsPresentationModel(
                    title,
                    subtitle,
                    frequency,
                    channelCallSign,
                    time,
                    occurrencesCount,
                    isConflicted,
                    tunerPosition,
                    exploreShowMetaData,
                    tileImageUrlProvider,
                    getShowRecordingsUseCaseArgs,
                    decentralizeExploreUseCaseArgs);
        }
    }

}
