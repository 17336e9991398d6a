/*
 * Defines serializable args that dispatch themselves to a visitor, plus a shared NULL instance for
 * the no-args case.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict;

import java.io.Serializable;

public interface GetRecordConflictUseCaseArgs extends Serializable {

    GetRecordConflictUseCaseArgs NULL = new NullGetRecordConflictUseCaseArgs();

    <T> T accept(GetRecordConflictUseCaseArgsVisitor<T> visitor);

    boolean equals(Object o);

    int hashCode();

    public final static class NullGetRecordConflictUseCaseArgs implements GetRecordConflictUseCaseArgs {

        private NullGetRecordConflictUseCaseArgs() {

        }

        /**
         * Deserialization would otherwise create a second instance; returning NULL keeps it the
         * only one, which the identity-based equals relies on.
         */
        private Object readResolve() {
            return NULL;
        }


        public <T> T accept(GetRecordConflictUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object o) {
            return NULL == o;

        }

        @Override
        public int hashCode() {
            // Identity hash, matching the identity-based equals
            return System.identityHashCode(NULL);
        }

    }
}
