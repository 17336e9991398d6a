/*
 * Wraps the broadcast whose recording settings are wanted. accept routes it to the visitor's show
 * overload, and the same broadcast is returned from the equality hook inherited from the base
 * class. The broadcast may be null, in which case the use case presents no details.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.main;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.usecase.helpers.EPGBroadCastEquality;

public class GetShowRecordingSettingsUseCaseArgs extends EPGBroadCastEquality implements GetRecordingSettingsUseCaseArgs {

    protected EPGShowBroadcast enhancedShowDetails;

    public GetShowRecordingSettingsUseCaseArgs(EPGShowBroadcast enhancedShowDetails) {
        this.enhancedShowDetails = enhancedShowDetails;
    }

    @Override
    public <T> T accept(GetRecordingSettingsUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    protected EPGShowBroadcast getEPGShowBroadCastForEqualsAndHashCode() {
        return enhancedShowDetails;
    }
}
