/*
 * Flattens recording groups into one list for display. For each group it adds a title row holding
 * the group name, followed by one row per item. A visitor picks the row type: collapsed items
 * become flat rows that carry an occurrence count, and plain items become plain rows. Both row
 * types are filled by one helper from the show's fields, the formatted start time, and derived
 * image, metadata and follow-up arguments. Example: group A with two items and group B with one
 * item give five rows: title A, two items, title B, one item.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.StreamingMethod;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByDVRShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.FlatCollapsedRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.PlainRecordingItemDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingItemPresentationModelBuilder;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.RecordingShowGroupTitlePresentationModel;
import com.att.android.uverse.tablet.usecase.recording.series.GetShowRecordingsUseCaseArgs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class RecordingsGroupToRecordingsItemPresentationModelConverter {
    /**
     * Only the dateFormatter is read here.
     */
    private GetRecordingsUseCaseImpl.GetRecordingsUseCaseImplDependencies dependencies;

    RecordingsGroupToRecordingsItemPresentationModelConverter(GetRecordingsUseCaseImpl.GetRecordingsUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    List<RecordingItemPresentationModel> convert(List<RecordingsGroup> recordingsGroups) {
        // Empty input gives the shared immutable empty list; non-empty input gives a new
        // ArrayList, so callers should not add to the empty result.
        if (recordingsGroups.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<RecordingItemPresentationModel> recordingItemPresentationModels = new ArrayList<>();
        for (RecordingsGroup recordingsGroup : recordingsGroups) {
            // The title is added first so each group's name comes before its items.
            converGroupAndAddPM(recordingItemPresentationModels, recordingsGroup);

            List<RecordingsGroupItem> recordingsGroupItems = recordingsGroup.getRecordingsGroupItems();
            convertAndAddGroupItemsToPMs(recordingItemPresentationModels, recordingsGroupItems);

        }
        return recordingItemPresentationModels;
    }

    private void convertAndAddGroupItemsToPMs(final ArrayList<RecordingItemPresentationModel> recordingItemPresentationModels, List<RecordingsGroupItem> recordingsGroupItems) {
        for (RecordingsGroupItem recordingsGroupItem : recordingsGroupItems) {
            // Each item gets a fresh visitor; the Void result is ignored, and rows are added to
            // the captured list.
            recordingsGroupItem.accept(new RecordingsGroupItemVisitor<Void>() {

                @Override
                public Void visit(CollapsedRecordingsGroupItem collapsedRecordingsGroupItem) {
                    FlatCollapsedRecordingItemDetailsPresentationModel recordingItemDetailsWithCountPresentationModelFromDVR = convertToRecordingItemDetailsWithCountPresentationModelFromDVR(
                            collapsedRecordingsGroupItem.getDvrShow(), collapsedRecordingsGroupItem.getCount());
                    recordingItemPresentationModels.add(recordingItemDetailsWithCountPresentationModelFromDVR);
                    return null;
                }

                @Override
                public Void visit(PlainRecordingsGroupItem plainRecordingsGroupItem) {
                    PlainRecordingItemDetailsPresentationModel recordingItemDetailsPresentationModelFromDVR = convertToRecordingItemDetailsPresentationModelFromDVR(
                            plainRecordingsGroupItem.getDvrShow());
                    recordingItemPresentationModels.add(recordingItemDetailsPresentationModelFromDVR);
                    return null;
                }

                private FlatCollapsedRecordingItemDetailsPresentationModel convertToRecordingItemDetailsWithCountPresentationModelFromDVR(DVRShow dvrShow, int count) {
                    FlatCollapsedRecordingItemDetailsPresentationModel.FlatCollapsedRecordingItemDetailsPresentationModelBuilder recordingItemDetailsPresentationModelBuilder = new FlatCollapsedRecordingItemDetailsPresentationModel.FlatCollapsedRecordingItemDetailsPresentationModelBuilder();

                    addDetailsFromDVRToBuilder(recordingItemDetailsPresentationModelBuilder, dvrShow);
                    recordingItemDetailsPresentationModelBuilder.setOccurrencesCount(count);

                    return recordingItemDetailsPresentationModelBuilder.build();
                }

                private PlainRecordingItemDetailsPresentationModel convertToRecordingItemDetailsPresentationModelFromDVR(DVRShow dvrShow) {
                    PlainRecordingItemDetailsPresentationModel.PlainRecordingItemDetailsPresentationModelBuilder recordingItemDetailsPresentationModelBuilder = new PlainRecordingItemDetailsPresentationModel.PlainRecordingItemDetailsPresentationModelBuilder();
                    addDetailsFromDVRToBuilder(recordingItemDetailsPresentationModelBuilder, dvrShow);
                    return recordingItemDetailsPresentationModelBuilder.build();
                }
            });
        }
    }

    /**
     * The type parameter lets one method fill either builder subtype; the chain relies on each
     * setter returning the builder.
     */
    private <T extends RecordingItemPresentationModelBuilder> void addDetailsFromDVRToBuilder(T recordingItemDetailsPresentationModelBuilder, DVRShow dvrShow) {
        // Start time is taken as seconds: the cast happens before the multiply, so the product is
        // computed as long, e.g. 1,500,000,000 s gives 1,500,000,000,000 ms without int overflow.
        // The conflicted flag is true only when the status equals Conflicted.
        recordingItemDetailsPresentationModelBuilder.setTitle(dvrShow.getTitle())
                .setIsConflicted(dvrShow.getRecStatus() == RecordingStatus.Conflicted)
                .setSubtitle(dvrShow.getSubTitle())
                .setFrequency(dvrShow.getRecFrequency())
                .setTime(dependencies.dateFormatter.getFormattedTime(new Date((long) dvrShow.getStartTime() * 1000)))
                .setChannelCallSign(dvrShow.getChannelCallSign())
                .setChannelTunerPosition(dvrShow.getTunerPosition())
                .setTileImageUrlProvider(resolveTileImageUrlProvider(dvrShow))
                .setDecentralizeExploreUseCaseArgs(new DecentralizeExploreByDVRShowUseCaseArgs(dvrShow))
                .setExploreShowMetaData(resolveMetaData(dvrShow))
                .setGetShowRecordingsUseCaseArgs(resolveGetShowRecordingsUseCaseArgs(dvrShow));
    }

    /**
     * The ID passed on is the show's title. Series is checked before movie, so a show flagged as
     * both gets series metadata, and a show flagged as neither gets plain show metadata; the
     * streaming method is always DVR.
     */
    private ExploreShowMetaData resolveMetaData(DVRShow dvrShow) {
        final String showID = dvrShow.getTitle();
        final StreamingMethod streamingMethod = StreamingMethod.DVR;

        if (dvrShow.isSeries()) {
            return new SeriesExploreMetaData(streamingMethod, showID);
        } else if (dvrShow.isMovie()) {
            return new MovieExploreMetaData(streamingMethod, showID);
        }
        return new ShowExploreMetaData(streamingMethod, showID);
    }

    /**
     * Packs the show's identifiers, status, tuner position and start time into arguments for
     * loading that show's recordings.
     */
    private GetShowRecordingsUseCaseArgs resolveGetShowRecordingsUseCaseArgs(DVRShow dvrShow) {
        return new GetShowRecordingsUseCaseArgs(dvrShow.getRecDefGuid(),
                dvrShow.getSeriesID(),
                dvrShow.getShowID(),
                dvrShow.getRecStatus(),
                dvrShow.getTunerPosition(),
                dvrShow.getStartTime());
    }

    private TileImageUrlProvider resolveTileImageUrlProvider(DVRShow dvrShow) {
        Integer seriesID = null;
        // The series ID is used only when it is non-null and positive; otherwise the show ID is
        // used, e.g. series 0 and show 42 gives 42.
        boolean isSeries = dvrShow.getSeriesID() != null && dvrShow.getSeriesID() > 0;
        if(isSeries){
            seriesID = dvrShow.getSeriesID();
        }
        else {
            seriesID = dvrShow.getShowID();
        }

        // With no usable ID, the NULL provider is returned instead of building a URL.
        if(seriesID == null) {
            return TileImageUrlProvider.NULL;
        }

        // The chosen ID fills %d; the rest of the template is fixed.
        String url = String.format("http://labs.fyitelevision.com/FYIMediaServices/v_3_3_6_1/program.svc/85/%d/Primary", seriesID);
        return new DefaultTileImageUrlProvider(url);
    }

    private void converGroupAndAddPM(ArrayList<RecordingItemPresentationModel> recordingItemPresentationModels, RecordingsGroup recordingsGroup) {
        String groupName = recordingsGroup.getGroupName();
        final RecordingShowGroupTitlePresentationModel recordingShowGroupTitlePresentationModel = new RecordingShowGroupTitlePresentationModel(groupName);
        recordingItemPresentationModels.add(recordingShowGroupTitlePresentationModel);
    }
}
