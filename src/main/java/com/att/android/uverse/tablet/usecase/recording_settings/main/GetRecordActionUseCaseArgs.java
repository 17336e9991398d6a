/*
 * Holds the arguments for a record action button: the target broadcast and the action type. The
 * recording-settings use case builds these for record-type buttons, and a subclass adds the DVR
 * show.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.recording_settings.main.presentation.RecordActionType;

public class GetRecordActionUseCaseArgs {

    protected EPGShowBroadcast enhancedShowDetails;
    protected RecordActionType recordActionType;

    public GetRecordActionUseCaseArgs(EPGShowBroadcast enhancedShowDetails,
                                       RecordActionType recordActionType) {

        this.enhancedShowDetails = enhancedShowDetails;
        this.recordActionType = recordActionType;
    }
}
