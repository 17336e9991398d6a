/*
 * Builds the recording-settings model for a broadcast and hands it to a presenter. The visitor in
 * retrieveRecordingSettingsDetails picks the path. Null arguments or a missing broadcast lead to
 * the no-details presentation. Otherwise the stored DVR entry is fetched, or a pending default is
 * built from app settings, and both feed one builder. Action buttons depend on whether a recording
 * exists, its frequency and its status. Each button gets a localized title plus the arguments its
 * action needs, and all helpers read the shared dependencies holder.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main;

import android.content.Context;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordActionButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordActionType;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptions;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordOptionsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordingSettingsPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetMoreShowTimesUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.GetRecordingSettingsMoreShowTimesUseCaseArgs;
import com.att.android.uverse.tablet.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class GetRecordingSettingsUseCaseImpl implements GetRecordingSettingsUseCase {

    /**
     * Shared by every helper for the DVR lookup, default settings, date formatting and string
     * resources.
     */
    private GetRecordingSettingsUseCaseDependencies dependencies;

    public GetRecordingSettingsUseCaseImpl(GetRecordingSettingsUseCaseDependencies getRecordingSettingsUseCaseDependencies) {

        this.dependencies = getRecordingSettingsUseCaseDependencies;
    }

    @Override
    public void retrieveRecordingSettingsDetails(GetRecordingSettingsUseCaseArgs args, final RecordingSettingsPresenter recordingSettingsPresenter) {

        // Double dispatch: accept calls the visit overload that matches the concrete args type, so
        // exactly one presenter method runs per call. args must be non-null, because accept is
        // invoked on it directly.
        args.accept(new GetRecordingSettingsUseCaseArgsVisitor<Void>() {

            @Override
            public Void visit(GetRecordingSettingsUseCaseArgs.NullGetRecordingSettingsUseCaseArgs nullGetRecordingSettingsUseCaseArgs) {
                recordingSettingsPresenter.presentNoRecordingSettingsDetails();
                return null;
            }

            @Override
            public Void visit(GetShowRecordingSettingsUseCaseArgs getShowRecordingSettingsUseCaseArgs) {

                RecordingSettingsPresentationModel recordingSettingsPresentationModel = getShowRecordingSettingsPresentationModel(getShowRecordingSettingsUseCaseArgs);

                // A null model only arises when the args carry no broadcast, and that case is
                // presented the same way as the null args object.
                if (recordingSettingsPresentationModel != null) {
                    recordingSettingsPresenter.presentRecordingSettingsDetails(recordingSettingsPresentationModel);
                } else {
                    recordingSettingsPresenter.presentNoRecordingSettingsDetails();
                }

                return null;
            }
        });
    }

    /**
     * Returns null only when the wrapped broadcast is null; otherwise a model is always built.
     */
    private RecordingSettingsPresentationModel getShowRecordingSettingsPresentationModel(GetShowRecordingSettingsUseCaseArgs getShowRecordingSettingsUseCaseArgs) {

        EPGShowBroadcast enhancedShowDetails = getShowRecordingSettingsUseCaseArgs.enhancedShowDetails;

        // Without a broadcast there is nothing to look up or display, so the caller falls back to
        // the no-details presentation.
        if (enhancedShowDetails == null)
            return null;

        DVRShow dvrShow = fetchDvrShow(enhancedShowDetails);

        return getRecordingSettingsPresentationModelFromShow(enhancedShowDetails, dvrShow);
    }

    private DVRShow fetchDvrShow(EPGShowBroadcast enhancedShowDetails) {
        DVRShow dvrShow = dependencies.dataManager.getDVRShowForEPGShowBroadcast(enhancedShowDetails);
        // When no DVR entry is stored for the broadcast, a default entry is built from the
        // app-wide settings for end padding, first run, keep until and time domain, and flagged
        // pending. This means the rest of the builder always receives a non-null DVRShow.
        if (dvrShow == null) {
            dvrShow = new DVRShow();
            dvrShow.setEndPadMinutes(dependencies.appSettings.getEndRecording());
            dvrShow.setFirstRun(dependencies.appSettings.getFirstRun());
            dvrShow.setKeepUntil(dependencies.appSettings.getKeepUntil());
            dvrShow.setTimeDomain(dependencies.appSettings.getTimeDomain());
            dvrShow.setPending(true);
        }
        return dvrShow;
    }

    private RecordingSettingsPresentationModel getRecordingSettingsPresentationModelFromShow(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        // Each field is resolved by its own helper. The DVR show and the broadcast go into the
        // model unchanged, next to the values derived from them.
        return new RecordingSettingsPresentationModel.RecordingSettingsPresentationModelBuilder()
                .setTitle(resolveTitle(enhancedShowDetails))
                .setStartTimeText(resolveStartTimeText(enhancedShowDetails))
                .setTunerPositionText(resolveTunerPositionText(enhancedShowDetails))
                .setChannelCallSignText(resolveChannelCallSignText(enhancedShowDetails))
                .setMoreShowTimesUseCaseArgs(resolveMoreShowTimesUseCaseArgs(enhancedShowDetails))
                .setRecordOptionsPresentationModel(resolveRecordOptionsPresentationModel(enhancedShowDetails, dvrShow))
                .setRecordActionsPresentationModelList(resolveRecordActionsPresentationModelList(enhancedShowDetails, dvrShow))
                .setDvrShow(resolveRecordSettingsDvrShow(dvrShow))
                .setEPGShowBroadcast(resolveEPGShowBroadcast(enhancedShowDetails))
                .build();
    }

    private String resolveTitle(EPGShowBroadcast enhancedShowDetails) {
        return enhancedShowDetails.getTitle();
    }

    private String resolveStartTimeText(EPGShowBroadcast enhancedShowDetails) {
        return dependencies.dateFormatter.getFormattedDateTime(enhancedShowDetails.getStartTime());
    }

    private String resolveTunerPositionText(EPGShowBroadcast enhancedShowDetails) {
        return enhancedShowDetails.getTunerPosition().toString();
    }

    private String resolveChannelCallSignText(EPGShowBroadcast enhancedShowDetails) {
        // A missing call sign becomes an empty string, so this model field is never null.
        return enhancedShowDetails.getChannelCallSign() != null ? enhancedShowDetails.getChannelCallSign() : "";
    }

    private GetMoreShowTimesUseCaseArgs resolveMoreShowTimesUseCaseArgs(EPGShowBroadcast enhancedShowDetails) {
        // An ID counts only when it is non-null and positive. For example, showID 12 with seriesID
        // 0 gives args built from 12 and false, while seriesID 7 gives args built from 7 and true
        // whatever the show ID is. When neither ID is positive, the NULL args object is used
        // instead.
        boolean isShowId = enhancedShowDetails.getShowID() != null && enhancedShowDetails.getShowID() > 0;
        boolean isSeriesId = enhancedShowDetails.getSeriesID() != null && enhancedShowDetails.getSeriesID() > 0;

        return isShowId || isSeriesId ? getRecordingSettingsMoreShowTimesUseCaseArgs(enhancedShowDetails.getShowID(), enhancedShowDetails.getSeriesID()) : GetMoreShowTimesUseCaseArgs.NULL;
    }

    private GetMoreShowTimesUseCaseArgs getRecordingSettingsMoreShowTimesUseCaseArgs(Integer showId, Integer seriesId) {

        // The series ID takes precedence over the show ID, and the boolean records which kind of
        // ID was passed.
        boolean isSeriesShow = isSeriesShow(seriesId);

        return isSeriesShow ? new GetRecordingSettingsMoreShowTimesUseCaseArgs(seriesId, isSeriesShow) : new GetRecordingSettingsMoreShowTimesUseCaseArgs(showId, isSeriesShow);
    }

    private boolean isSeriesShow(Integer seriesId) {

        return seriesId != null && seriesId > 0;
    }

    private RecordOptionsPresentationModel resolveRecordOptionsPresentationModel(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        // The already-recorded flag is true only for status Recorded. The options are built from
        // the DVR show, which may be the pending default.
        return new RecordOptionsPresentationModel
                .RecordOptionsPresentationModelBuilder()
                .setRecordOptions(new RecordOptions(dvrShow))
                .setShowStartTime(enhancedShowDetails.getStartTime())
                .setIsShowAlreadyBeenRecorded(dvrShow.getRecStatus() == RecordingStatus.Recorded)
                .setIsPresentAdvancedOptions(resolveIsPresentAdvancedOptions(enhancedShowDetails, dvrShow))
                .build();
    }

    private boolean resolveIsPresentAdvancedOptions(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        // When nothing is recorded yet, advanced options follow whether the broadcast is a series.
        // For an existing recording they appear for any frequency other than Once. For example, an
        // existing EveryMon recording yields true, while an existing Once recording yields false.
        return dvrShow.isShowNotRecordedYet() ?
                enhancedShowDetails.isSeries()
                :
                dvrShow.getRecFrequency() != Frequency.Once;
    }

    private List<RecordActionButtonPresentationModel> resolveRecordActionsPresentationModelList(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        // An existing recording gets delete, cancel or conflict actions; anything else gets record
        // actions.
        return isExistRecordingShow(dvrShow) ? getRecordActionsForExistRecording(enhancedShowDetails, dvrShow) : getRecordActionsForNewRecording(enhancedShowDetails, dvrShow);
    }

    private boolean isExistRecordingShow(DVRShow dvrShow) {
        return !dvrShow.isShowNotRecordedYet();
    }

    private List<RecordActionButtonPresentationModel> getRecordActionsForNewRecording(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        List<RecordActionButtonPresentationModel> result = new ArrayList<>();

        // List order is episode first, then series, for a series broadcast; a single broadcast
        // gets only the program action.
        if (enhancedShowDetails.isSeries()) {
            result.add(getRecordActionPresentationModelByType(RecordActionType.RECORD_EPISODE, enhancedShowDetails, dvrShow));
            result.add(getRecordActionPresentationModelByType(RecordActionType.RECORD_SERIES, enhancedShowDetails, dvrShow));
        } else {
            result.add(getRecordActionPresentationModelByType(RecordActionType.RECORD_PROGRAM, enhancedShowDetails, dvrShow));
        }

        return result;
    }

    private List<RecordActionButtonPresentationModel> getRecordActionsForExistRecording(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        List<RecordActionButtonPresentationModel> list;

        // Frequency Once uses the single-recording actions, and each daily, weekday or per-day
        // repeat uses the series actions. Any other frequency yields an empty list. The frequency
        // must be non-null, since switching on a null enum throws.
        switch (dvrShow.getRecFrequency()) {

            case Once:

                list = getRecordActionsForExistRecordingSingleEpisodeOrProgram(enhancedShowDetails, dvrShow);
                break;

            case EveryDay:
            case EverySun:
            case EveryMon:
            case EveryTues:
            case EveryWed:
            case EveryThurs:
            case EveryFri:
            case EverySat:
            case EveryWeekday:

                list = getRecordActionsForExistRecordingSeries(enhancedShowDetails, dvrShow);
                break;

            default:
                list = new ArrayList<>();
                break;
        }

        return list;
    }

    private List<RecordActionButtonPresentationModel> getRecordActionsForExistRecordingSingleEpisodeOrProgram(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        List<RecordActionButtonPresentationModel> result = new ArrayList<>();

        // Recorded gives a delete action, Conflicted gives only the conflict action, and any other
        // status gives a cancel action. For series broadcasts, a record-series offer follows the
        // delete or cancel action. For example, a recorded episode of a series yields
        // DELETE_PROGRAM and then RECORD_SERIES.
        switch (dvrShow.getRecStatus()) {

            case Recorded:
                result.add(getRecordActionPresentationModelByType(RecordActionType.DELETE_PROGRAM, enhancedShowDetails, dvrShow));
                addToListRecordSeriesActionIfShowIsSeries(result, enhancedShowDetails, dvrShow);
                break;

            case Conflicted:
                result.add(getRecordActionPresentationModelByType(RecordActionType.CONFLICT_PROGRAM, enhancedShowDetails, dvrShow));
                break;

            default:
                result.add(getRecordActionPresentationModelByType(RecordActionType.CANCEL_PROGRAM, enhancedShowDetails, dvrShow));
                addToListRecordSeriesActionIfShowIsSeries(result, enhancedShowDetails, dvrShow);
                break;
        }

        return result;
    }

    private void addToListRecordSeriesActionIfShowIsSeries(List<RecordActionButtonPresentationModel> result, EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        // The record-series offer is added only when the broadcast is a series.
        if (enhancedShowDetails.isSeries())
            result.add(getRecordActionPresentationModelByType(RecordActionType.RECORD_SERIES, enhancedShowDetails, dvrShow));
    }

    private List<RecordActionButtonPresentationModel> getRecordActionsForExistRecordingSeries(EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        List<RecordActionButtonPresentationModel> result = new ArrayList<>();

        // This uses the same status split as the single case. A recorded or scheduled series gets
        // both an episode button and a series button, episode first, while a conflict gets the
        // single CONFLICT_SERIES button.
        switch (dvrShow.getRecStatus()) {

            case Recorded:
                result.add(getRecordActionPresentationModelByType(RecordActionType.DELETE_EPISODE, enhancedShowDetails, dvrShow));
                result.add(getRecordActionPresentationModelByType(RecordActionType.DELETE_SERIES, enhancedShowDetails, dvrShow));
                break;

            case Conflicted:
                result.add(getRecordActionPresentationModelByType(RecordActionType.CONFLICT_SERIES, enhancedShowDetails, dvrShow));
                break;

            default:
                result.add(getRecordActionPresentationModelByType(RecordActionType.CANCEL_EPISODE, enhancedShowDetails, dvrShow));
                result.add(getRecordActionPresentationModelByType(RecordActionType.CANCEL_SERIES, enhancedShowDetails, dvrShow));
                break;
        }

        return result;
    }

    private RecordActionButtonPresentationModel getRecordActionPresentationModelByType(RecordActionType recordActionType, EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        // The title and the arguments are derived from the same type, so each button's label
        // matches the arguments of its action.
        String title = getRecordActionPresentationModelTitleByType(recordActionType, enhancedShowDetails);

        GetRecordActionUseCaseArgs getRecordActionUseCaseArgs = getRecordActionUseCaseArgs(recordActionType, enhancedShowDetails, dvrShow);

        return new RecordActionButtonPresentationModel(title, recordActionType, getRecordActionUseCaseArgs);
    }

    /**
     * Maps an action type to its label from string resources through the shared context. It reads
     * the broadcast only for CANCEL_PROGRAM and DELETE_PROGRAM.
     */
    public String getRecordActionPresentationModelTitleByType(RecordActionType recordActionType, EPGShowBroadcast enhancedShowDetails) {

        String result;
        // Both conflict types share the resolve-conflict label, and any type not listed gets an
        // empty title rather than null.
        switch (recordActionType) {

            case RECORD_PROGRAM:
                result = dependencies.context.getString(R.string.recording_popup_button_record_program);
                break;

            case RECORD_EPISODE:
                result = dependencies.context.getString(R.string.recording_popup_button_record_episode);
                break;

            case RECORD_SERIES:
                result = dependencies.context.getString(R.string.recording_popup_button_record_series);
                break;

            case CANCEL_PROGRAM:
                // A single recording of a series broadcast is labeled as an episode, otherwise as
                // a program.
                result = enhancedShowDetails.isSeries() ? dependencies.context.getString(R.string.recording_popup_button_cancel_episode) : dependencies.context.getString(R.string.recording_popup_button_cancel_program);
                break;
            case CANCEL_EPISODE:
                result = dependencies.context.getString(R.string.recording_popup_button_cancel_episode);
                break;

            case CANCEL_SERIES:
                result = dependencies.context.getString(R.string.recording_popup_button_cancel_series);
                break;

            case DELETE_PROGRAM:
                // This uses the same episode-or-program choice as the cancel case, with the delete
                // wording.
                result = enhancedShowDetails.isSeries() ? dependencies.context.getString(R.string.recording_popup_button_delete_episode) : dependencies.context.getString(R.string.recording_popup_button_delete_program);
                break;

            case DELETE_EPISODE:
                result = dependencies.context.getString(R.string.recording_popup_button_delete_episode);
                break;

            case DELETE_SERIES:
                result = dependencies.context.getString(R.string.recording_popup_button_delete_series);
                break;

            case CONFLICT_PROGRAM:
                result = dependencies.context.getString(R.string.recording_popup_button_resolve_conflict);
                break;

            case CONFLICT_SERIES:
                result = dependencies.context.getString(R.string.recording_popup_button_resolve_conflict);
                break;

            default:
                result = "";
        }

        return result;
    }

    private GetRecordActionUseCaseArgs getRecordActionUseCaseArgs(RecordActionType recordActionType, EPGShowBroadcast enhancedShowDetails, DVRShow dvrShow) {

        GetRecordActionUseCaseArgs getRecordActionUseCaseArgs;
        // Record actions carry only the broadcast, while cancel and delete actions also carry the
        // DVR entry they act on, through the subclass. Conflict types, and any other type, fall to
        // the default and get null args, so code reading a conflict button's args must handle
        // null.
        switch (recordActionType) {

            case RECORD_PROGRAM:
            case RECORD_EPISODE:
            case RECORD_SERIES:

                getRecordActionUseCaseArgs = new GetRecordActionUseCaseArgs(enhancedShowDetails, recordActionType);
                break;

            case CANCEL_PROGRAM:
            case CANCEL_EPISODE:
            case CANCEL_SERIES:

            case DELETE_PROGRAM:
            case DELETE_EPISODE:
            case DELETE_SERIES:

                getRecordActionUseCaseArgs = new GetCancelRecordActionUseCaseArgs(dvrShow, enhancedShowDetails, recordActionType);
                break;

            default:

                getRecordActionUseCaseArgs = null;
        }

        return getRecordActionUseCaseArgs;
    }

    private EPGShowBroadcast resolveEPGShowBroadcast(EPGShowBroadcast enhancedShowDetails) {

        return enhancedShowDetails;
    }

    private DVRShow resolveRecordSettingsDvrShow(DVRShow dvrShow) {

        // Returns the same DVR show the options and actions were built from, which may be the
        // pending default made in fetchDvrShow.
        return dvrShow;
    }

    /**
     * Groups the collaborators handed to the use case. The outer class reads these private fields
     * directly, which Java permits for a nested class. The constructor takes dateFormatter last,
     * although it is declared first.
     */
    public static class GetRecordingSettingsUseCaseDependencies {
        private DateFormatter dateFormatter;
        private DataManager dataManager;
        private AppSettingsManager appSettings;
        private Context context;

        public GetRecordingSettingsUseCaseDependencies(DataManager dataManager, AppSettingsManager appSettings, Context context, DateFormatter dateFormatter) {
            this.dateFormatter = dateFormatter;
            this.dataManager = dataManager;
            this.appSettings = appSettings;
            this.context = context;
        }
    }
}
