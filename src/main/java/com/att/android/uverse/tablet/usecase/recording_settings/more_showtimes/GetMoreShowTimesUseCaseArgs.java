/*
 * Serializable args for the more show times use case, handled by visitor double dispatch. NULL is
 * a shared instance that a visitor can treat as a case of its own.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes;

import java.io.Serializable;

public interface GetMoreShowTimesUseCaseArgs extends Serializable {

	public static final GetMoreShowTimesUseCaseArgs NULL = new NullGetMoreShowTimesUseCaseArgs();

	<T> T accept(GetMoreShowTimesUseCaseArgsVisitor<T> visitor);

	boolean equals(Object o);

	int hashCode();

	public static class NullGetMoreShowTimesUseCaseArgs implements GetMoreShowTimesUseCaseArgs {

		@Override
		public <T> T accept(GetMoreShowTimesUseCaseArgsVisitor<T> visitor) {
			return visitor.visit(this);
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}

		@Override
		public boolean equals(Object o) {
			// Equal only to the NULL constant itself, which matches the identity hash code.
			return NULL == o;
		}
	}
}
