package com.att.android.uverse.tablet.usecase.recording_settings.main;

import java.io.Serializable;

/**
 * What to read the recording settings of. Travels in intents and fragment arguments.
 */
public interface GetRecordingSettingsUseCaseArgs extends Serializable {

    /**
     * Shared null object. Visitors get their own visit for it instead of a null check.
     */
    GetRecordingSettingsUseCaseArgs NULL = new NullGetRecordingSettingsUseCaseArgs();

    <T> T accept(GetRecordingSettingsUseCaseArgsVisitor<T> visitor);

    class NullGetRecordingSettingsUseCaseArgs implements GetRecordingSettingsUseCaseArgs {

        @Override
        public <T> T accept(GetRecordingSettingsUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }
    }
}
