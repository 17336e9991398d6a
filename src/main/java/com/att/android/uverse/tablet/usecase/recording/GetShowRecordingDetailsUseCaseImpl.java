/*
 * Decides what recording information to show for a guide broadcast and tells the presenter once
 * per call. Null args, a non-positive start time or tuner position, or a channel that is not
 * recordable or cannot be read all end in presentShowHasNoRecordingDetails. Otherwise the show
 * store is asked for an existing recording. If one is found, the model carries status text,
 * formatted time, frequency and a button flagged true. If not, a recordable show gets a
 * button-only model flagged false, and an unrecordable one gets no details.
 */
package com.att.android.uverse.tablet.usecase.recording;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.usecase.recording.presentation.RecordingButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.presentation.RecordingShowDetailsPresentationModel;
import com.att.android.uverse.tablet.usecase.recording.presentation.ShowRecordingDetailsPresenter;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

public class GetShowRecordingDetailsUseCaseImpl implements GetShowRecordingDetailsUseCase {

    /**
     * Holds the show store, string formatter and channels manager, read through the nested class's
     * private fields.
     */
    private GetShowRecordingDetailsUseCaseDependencies dependencies;

    public GetShowRecordingDetailsUseCaseImpl(GetShowRecordingDetailsUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrieveShowRecordingDetails(GetRecordingDetailsUseCaseArgs getRecordingDetailsUseCaseArgs, final ShowRecordingDetailsPresenter showRecordingDetailsPresenter) {

        getRecordingDetailsUseCaseArgs.accept(new GetShowRecordingDetailsUseCaseArgsVisitor<Void>() {
            @Override
            public Void visit(GetRecordingDetailsUseCaseArgs.NullGetRecordingDetailsUseCaseArgs nullArgs) {
                showRecordingDetailsPresenter.presentShowHasNoRecordingDetails();
                return null;
            }

            @Override
            public Void visit(GetShowRecordingDetailsUseCaseArgs args) {
                // Checked before the channels manager is touched; args built from a show lacking
                // these values carry 0 here.
                if (args.startTime <= 0 || args.tunerPosition <= 0) {
                    showRecordingDetailsPresenter.presentShowHasNoRecordingDetails();
                    return null;
                }

                // Channel-level check: a recordable show on a channel that cannot record still
                // gets no details.
                if (!isChannelRecordable(args.tunerPosition)) {
                    showRecordingDetailsPresenter.presentShowHasNoRecordingDetails();
                    return null;
                }

                RecordingShowDetailsPresentationModel model = getRecordingShowDetailsPresentationModel(args);
                // A null model means there is no existing recording and the show is not
                // recordable.
                if (model != null) {
                    showRecordingDetailsPresenter.presentRecordingShowDetails(model);
                } else {
                    showRecordingDetailsPresenter.presentShowHasNoRecordingDetails();
                }

                return null;
            }
        });
    }

    private boolean isChannelRecordable(int tunerPosition) {
        try {
            // An initialization failure is logged and treated as not recordable, so the caller
            // falls back to no details rather than failing.
            if (dependencies.channelsManager.getChannelByTunerPosition(tunerPosition).isRecordable()) {
                return true;
            }
        } catch (ChannelsManagerInitializationException e) {
            ExceptionLogger.logException(e);
        }
        return false;
    }

    private RecordingShowDetailsPresentationModel getRecordingShowDetailsPresentationModel(GetShowRecordingDetailsUseCaseArgs args) {
        RecordingShowDetailsPresentationModel model;

        MRAShow epgShowBroadcast = args.mraShow;
        ShowID id = ShowID.buildIdentifier(epgShowBroadcast);
        // Lookup keyed by the ShowID built from the broadcast; a non-null result takes precedence
        // over the args' recordable flag.
        DVRShow recordedDetails = dependencies.showStore.getRecordedShowDetails(id);

        if (recordedDetails != null) {
            model = getRecordingShowDetailsFromExistingRecording(recordedDetails, epgShowBroadcast);
        } else {
            model = getRecordingShowDetailsIfShowIsRecordable(args, epgShowBroadcast);
        }
        return model;
    }

    private RecordingShowDetailsPresentationModel getRecordingShowDetailsFromExistingRecording(DVRShow recordedShow, EPGShowBroadcast epgShowBroadcast) {
        // The button flag is true on this path and false on the not-yet-recorded path, with
        // settings args built from the broadcast either way.
        RecordingButtonPresentationModel buttonModel = new RecordingButtonPresentationModel(true, new GetShowRecordingSettingsUseCaseArgs(epgShowBroadcast));

        return new RecordingShowDetailsPresentationModel.RecordingShowDetailsPresentationModelBuilder()
                .setRecordingStatusString(resolveRecordingStatusString(recordedShow))
                .setRecordingTimeString(resolveRecordingTime(recordedShow))
                .setFrequency(recordedShow.getRecFrequency())
                .setRecordingButtonPresentationModel(buttonModel)
                .build();
    }

    protected String resolveRecordingTime(DVRShow recordedShow) {
        Long recordingTime = recordedShow.getStartTime();

        // A recording without a start time gets an empty time string instead of reaching the
        // formatter.
        if (recordingTime == null) {
            return "";
        }

        return dependencies.showStringFormatter.formatRecordedTimeString(recordingTime);
    }

    private String resolveRecordingStatusString(DVRShow recordedShow) {
        RecordingStatus recordingStatus = recordedShow.getRecStatus();
        // A missing status yields an empty string, the same as any status other than Recorded or
        // Scheduled.
        if (recordingStatus == null) {
            return "";
        }
        return resolveShowRecordedStringFromStatus(recordingStatus);
    }

    private String resolveShowRecordedStringFromStatus(RecordingStatus recordingStatus) {
        // Example: Scheduled maps to "Will Record", Recorded to "Recorded", and every other status
        // to an empty string, so the existing-recording model never gets a null status text.
        switch (recordingStatus) {
            case Recorded:
                return "Recorded";
            case Scheduled:
                return "Will Record";
            default:
                return "";
        }
    }

    private RecordingShowDetailsPresentationModel getRecordingShowDetailsIfShowIsRecordable(GetShowRecordingDetailsUseCaseArgs args, EPGShowBroadcast epgShowBroadcast) {
        RecordingShowDetailsPresentationModel model = null;

        // Only the recordable flag copied from the show at args construction decides this; status,
        // time and frequency are left unset on the builder.
        if (args.isRecordable) {
            RecordingButtonPresentationModel buttonModel = new RecordingButtonPresentationModel(false, new GetShowRecordingSettingsUseCaseArgs(epgShowBroadcast));
            model = new RecordingShowDetailsPresentationModel.RecordingShowDetailsPresentationModelBuilder().setRecordingButtonPresentationModel(buttonModel).build();
        }

        return model;
    }

    /**
     * Bundles the three collaborators supplied once at construction; in this class all three are
     * read only along the real-args path.
     */
    public static class GetShowRecordingDetailsUseCaseDependencies {

        private ShowStore showStore;
        private ShowStringFormatter showStringFormatter;
        private ChannelsManager channelsManager;

        public GetShowRecordingDetailsUseCaseDependencies(ShowStore showStore, ShowStringFormatter showStringFormatter, ChannelsManager channelsManager) {
            this.showStore = showStore;
            this.showStringFormatter = showStringFormatter;
            this.channelsManager = channelsManager;
        }
    }
}
