/*
 * Builds the conflict view for a DVR show and hands it to a presenter. retrieveRecordingConflicts
 * dispatches on the args type. The NULL args go straight to the no-details call. DVR args lead to
 * a model whose header shows the conflicted show's date and times, and whose items come from the
 * data manager's conflict query over that show's recording window. Each conflicting show becomes
 * one item, with null text replaced by empty strings and with cancel args that keep both shows and
 * the broadcast.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.GetCancelRecordConflictUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictItemPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation.RecordConflictsPresentationModel;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.util.FormatDateUtils;

import java.util.ArrayList;
import java.util.List;

public class GetRecordConflictUseCaseImpl implements GetRecordConflictUseCase {

    private GetRecordConflictUseCaseDependencies dependencies;

    public GetRecordConflictUseCaseImpl(GetRecordConflictUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Calls one presenter method per invocation, chosen by the visit overload; the NULL constant
     * stands for no args, and a null args value would throw before any presenter call.
     */
    public void retrieveRecordingConflicts(GetRecordConflictUseCaseArgs getRecordConflictUseCaseArgs, final RecordConflictPresenter recordConflictPresenter) {
        getRecordConflictUseCaseArgs.accept( new GetRecordConflictUseCaseArgsVisitor<Object>() {
            @Override
            public Void visit(GetRecordConflictUseCaseArgs.NullGetRecordConflictUseCaseArgs wrecGetRecordConflictUseCaseArgs) {
                recordConflictPresenter.presentNoRecordConflictDetails();
                return null;
            }

            @Override
            public Void visit(GetDvrRecordConflictsUseCaseArgs getDvrRecordConflictsUseCaseArgs) {
                // Reads the fields directly off the args, which works because the args class keeps
                // them protected in this package.
                RecordConflictsPresentationModel recordConflictsPresentationModel = getRecordConflictPresentationModel(getDvrRecordConflictsUseCaseArgs.epgShowBroadcast, getDvrRecordConflictsUseCaseArgs.conflictedShow);
                // A non-null model is presented even when its item list is empty; only a null
                // model falls back to the no-details call.
                if (recordConflictsPresentationModel != null) {
                    recordConflictPresenter.presentRecordConflictDetails(recordConflictsPresentationModel);
                } else {
                    recordConflictPresenter.presentNoRecordConflictDetails();
                }
                return null;
            }
        });
    }

    private RecordConflictsPresentationModel getRecordConflictPresentationModel(EPGShowBroadcast epgShowBroadcast, DVRShow conflictedShow) {
        return new RecordConflictsPresentationModel.RecordConflictsPresentationModelBuilder()
                .setStartTimeDate(resolveStartTimeDate(conflictedShow))
                .setStartTime(resolveStartTime(conflictedShow))
                .setEndTime(resolveEndTime(conflictedShow))
                .setRecordConflictItems(resolveRecordConflictItems(epgShowBroadcast, conflictedShow))
                .build();
    }

    private String resolveStartTimeDate(DVRShow conflictedShow) {
        return FormatDateUtils.getFormattedDate(conflictedShow.getStartTime());
    }

    private String resolveStartTime(DVRShow conflictedShow) {
        // Start times here and for items pass true to getFormattedTime while end times use the
        // one-argument form, so header and item rows format alike.
        return dependencies.dateFormatter.getFormattedTime(conflictedShow.getStartTime(), true);
    }

    private String resolveEndTime(DVRShow conflictedShow) {
        return dependencies.dateFormatter.getFormattedTime(conflictedShow.getEndTime());
    }

    private List<RecordConflictItemPresentationModel> resolveRecordConflictItems(EPGShowBroadcast epgShowBroadcast, DVRShow conflictedShow) {
        // The query takes the recording start, end and program guid, not the display start and end
        // read for the header.
        List<DVRShow> conflicts = dependencies.dataManager.getConflictDvrShows(conflictedShow.getRecStartTime(), conflictedShow.getRecEndTime(), conflictedShow.getRecProgGuid());
        return resolveRecordConflictItemsByConflictedShows(conflicts, conflictedShow, epgShowBroadcast);
    }

    /**
     * Keeps the order the data manager returned; an empty list gives an empty result, and a null
     * list would throw in the loop.
     */
    private List<RecordConflictItemPresentationModel> resolveRecordConflictItemsByConflictedShows(List<DVRShow> conflictedShows, DVRShow conflictedShow, EPGShowBroadcast epgShowBroadcast) {
        List<RecordConflictItemPresentationModel> itemPresentationModels = new ArrayList<RecordConflictItemPresentationModel>();
        for(DVRShow show : conflictedShows)
        {
            RecordConflictItemPresentationModel itemPresentationModel = new RecordConflictItemPresentationModel.RecordConflictItemPresentationModelBuilder()
                    .setTitle(resolveItemTitle(show))
                    .setSubTitle(resolveItemSubTitle(show))
                    .setStartTime(resolveItemStartTime(show))
                    .setEndTime(resolveItemEndTime(show))
                    .setChannelCallSign(resolveItemChannelCallSign(show))
                    .setChannelNumber(resolveItemChannelNumber(show))
                    .setIsNew(resolveItemIsNewImage(show))
                    .setIsSeries(resolveIsSeries(show))
                    .setCancelRecordConflictUseCaseArgs(resolveItemCancelRecordConflictUseCaseArgs(show, conflictedShow, epgShowBroadcast))
                    .build();
            itemPresentationModels.add(itemPresentationModel);
        }
        return itemPresentationModels;
    }

    private String resolveItemTitle(DVRShow show) {
        // Null text is replaced with an empty string here and in the subtitle, channel number and
        // call sign resolvers, so the view gets no null for those four.
        if(show.getTitle() == null)
        {
            return "";
        }
        return show.getTitle();
    }

    private String resolveItemSubTitle(DVRShow show) {
        if(show.getSubTitle() == null)
        {
            return "";
        }
        return show.getSubTitle();
    }

    private String resolveItemStartTime(DVRShow show) {
        return dependencies.dateFormatter.getFormattedTime(show.getStartTime(), true);
    }

    private String resolveItemEndTime(DVRShow show) {
        return dependencies.dateFormatter.getFormattedTime(show.getEndTime());
    }

    private String resolveItemChannelNumber(DVRShow show) {
        if(show.getTunerPosition() == null)
        {
            return "";
        }
        return show.getTunerPosition().toString();
    }

    private String resolveItemChannelCallSign(DVRShow show) {
        if(show.getChannelCallSign() == null)
        {
            return "";
        }
        return show.getChannelCallSign();
    }

    private boolean resolveItemIsNewImage(DVRShow show) {
        return show.isNew();
    }

    private boolean resolveIsSeries(DVRShow show) {
        // Anything other than Frequency.Once counts as a series, a null frequency included; Once
        // gives false, any other value true.
        return show.getRecFrequency() != Frequency.Once;
    }

    private GetCancelRecordConflictUseCaseArgs resolveItemCancelRecordConflictUseCaseArgs(DVRShow show, DVRShow conflictedShow, EPGShowBroadcast epgShowBroadcast) {
        // Each item carries the conflicting show, then the conflicted show, then the broadcast, in
        // the order the args constructor takes them.
        return new GetCancelRecordConflictUseCaseArgs(show, conflictedShow, epgShowBroadcast);
    }

    /**
     * Groups the two collaborators; its fields are private yet read by the enclosing class, which
     * Java allows for nested classes.
     */
    public static class GetRecordConflictUseCaseDependencies {
        private DateFormatter dateFormatter;
        private DataManager dataManager;


        public GetRecordConflictUseCaseDependencies(DateFormatter dateFormatter, DataManager dataManager) {
            this.dateFormatter = dateFormatter;
            this.dataManager = dataManager;
        }

    }
}
