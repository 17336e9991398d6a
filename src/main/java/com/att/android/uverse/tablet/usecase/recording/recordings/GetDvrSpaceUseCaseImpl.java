/*
 * Fetches DVR storage figures from the MRA web service and turns them into a
 * DvrSpacePresentationModel for a presenter. retrieveDvrSpace calls the service directly, then
 * builds the model from the available percent and three strings produced by the injected
 * ShowStringFormatter. If the service throws MRAException, the failure is logged and
 * presenter.onFailure() is called instead of onDvrSpaceReceived. Both collaborators arrive through
 * the nested dependencies holder, which the constructor stores.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.mra.GetDvrSpaceResult;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.DvrSpacePresentationModel;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.GetDvrSpacePresenter;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.util.Log;

public class GetDvrSpaceUseCaseImpl implements GetDvrSpaceUseCase {

    private static final String TAG = "GetDvrSpaceUseCaseImpl";

    private GetDvrSpaceUseCaseDependencies dependencies;

    public GetDvrSpaceUseCaseImpl(GetDvrSpaceUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrieveDvrSpace(final GetDvrSpacePresenter presenter) {

        try {

            final GetDvrSpaceResult dvrSpace = dependencies.mraWebService.getDvrSpace();

            final DvrSpacePresentationModel.DvrSpacePresentationModelBuilder dvrSpacePresentationModelBuilder = new DvrSpacePresentationModel.DvrSpacePresentationModelBuilder();

            // Each percent figure is cast to int, which drops any fraction, so the numeric percent
            // and the list and dialog strings all use the same whole number.
            dvrSpacePresentationModelBuilder
                    .setAvailablePercent((int) dvrSpace.getAvailablePercent())
                    .setAvailablePercentsSpaceUnderListString(resolveAvailableSpaceForList(dvrSpace))
                    .setAvailablePercentsSpaceDialog(resolveAvailableSpaceForDialog(dvrSpace))
                    .setAvailableHours(resolveAvailableHoursForDialog(dvrSpace));

            presenter.onDvrSpaceReceived(dvrSpacePresentationModelBuilder.build());

        } catch (MRAException me) {
            Log.e(TAG, "Failed to get DVR space from MRA");
            presenter.onFailure();
        }
    }

    private String resolveAvailableHoursForDialog(GetDvrSpaceResult dvrSpace) {
        // Converts the available minutes to hours by dividing by 60 and rounding. SD and HD hours
        // are computed separately and passed to the formatter together.
        final int sdHours = Math.round(dvrSpace.getAvailableSdMinutes() / 60);

        final int hdHours = Math.round(dvrSpace.getAvailableHdMinutes() / 60);

        return dependencies.showStringFormatter.formatRecordingAvailableHoursForDialog(sdHours, hdHours);
    }

    private String resolveAvailableSpaceForDialog(GetDvrSpaceResult dvrSpace) {
        final int dvrAvailable = (int) dvrSpace.getAvailablePercent();

        return dependencies.showStringFormatter.formatRecordingAvailableSpaceForDialog(dvrAvailable);
    }

    private String resolveAvailableSpaceForList(GetDvrSpaceResult dvrSpace) {
        int percent = (int) dvrSpace.getAvailablePercent();

        return dependencies.showStringFormatter.formatRecordingAvailableSpace(percent);
    }

    /**
     * Holds the service and the formatter. Its private fields are read directly by the enclosing
     * class, because Java lets an outer class access the private members of its nested class.
     */
    public static class GetDvrSpaceUseCaseDependencies {
        private final MRAWebService mraWebService;
        private final ShowStringFormatter showStringFormatter;

        public GetDvrSpaceUseCaseDependencies(MRAWebService mraWebService, ShowStringFormatter showStringFormatter) {
            this.mraWebService = mraWebService;
            this.showStringFormatter = showStringFormatter;
        }
    }
}
