/*
 * Carries the arguments for a cancel or delete record action. It adds the DVR show entry that the
 * action applies to, on top of the broadcast and the action type held by the base class.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordActionType;

public class GetCancelRecordActionUseCaseArgs extends GetRecordActionUseCaseArgs {

    protected DVRShow dvrShow;

    public GetCancelRecordActionUseCaseArgs(DVRShow dvrShow,
                                             EPGShowBroadcast enhancedShowDetails,
                                             RecordActionType recordActionType) {
        super(enhancedShowDetails, recordActionType);
        this.dvrShow = dvrShow;
    }
}
