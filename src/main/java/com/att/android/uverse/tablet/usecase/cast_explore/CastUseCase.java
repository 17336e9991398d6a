/*
 * Declares the cast retrieval use case, which hands its result to a presenter instead of returning
 * it, and its serializable argument type keyed by one cast id.
 */
package com.att.android.uverse.tablet.usecase.cast_explore;

import com.att.android.uverse.tablet.usecase.cast_explore.presentation.CastPresenter;

import java.io.Serializable;

public interface CastUseCase {
	class CastUseCaseArgs implements Serializable {
		private final int castId;

		public CastUseCaseArgs(int castId) {
			this.castId = castId;
		}

		public int getCastId() {
			return castId;
		}

		/**
		 * Two argument objects are equal when their cast ids match, and the id itself serves as
		 * the hash code.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			CastUseCaseArgs that = (CastUseCaseArgs) o;

			return castId == that.castId;

		}

		@Override
		public int hashCode() {
			return castId;
		}
	}

	void retrieveCast(CastUseCaseArgs args, CastPresenter castPresenter);
}
