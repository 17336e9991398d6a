/*
 * Argument type for recording-details lookups, with a visitor entry point and a singleton null
 * variant. NULL is the only instance of the null class because its constructor is private. Its
 * equals therefore reduces to identity with NULL, and the use case answers it with no recording
 * details.
 */
package com.att.android.uverse.tablet.usecase.recording;

public interface GetRecordingDetailsUseCaseArgs {

    public <T> T accept(GetShowRecordingDetailsUseCaseArgsVisitor<T> getShowRecordingDetailsUseCaseArgsVisitor);

    public boolean equals(Object o);

    public int hashCode();

    public static final GetRecordingDetailsUseCaseArgs NULL = new NullGetRecordingDetailsUseCaseArgs();

    public static final class NullGetRecordingDetailsUseCaseArgs implements GetRecordingDetailsUseCaseArgs {

        private NullGetRecordingDetailsUseCaseArgs() {
        }

        @Override
        public <T> T accept(GetShowRecordingDetailsUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object o) {
            return NULL == o;
        }

        @Override
        public int hashCode() {
            // identity-based, matching equals
            return System.identityHashCode(this);
        }
    }
}
