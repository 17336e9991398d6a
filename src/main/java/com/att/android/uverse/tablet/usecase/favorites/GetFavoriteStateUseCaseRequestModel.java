package com.att.android.uverse.tablet.usecase.favorites;

import java.io.Serializable;

/**
 * What to ask the favorite state of; visitors tell the kinds apart.
 */
public interface GetFavoriteStateUseCaseRequestModel extends Serializable {

	/**
	 * Shared null object. Visitors get their own visit for it instead of a null check.
	 */
	GetFavoriteStateUseCaseRequestModel NULL = new NullGetFavoriteStateUseCaseRequestModel();

	<R> R accept(GetFavoriteStateUseCaseRequestModelVisitor<R> visitor);

	class NullGetFavoriteStateUseCaseRequestModel implements GetFavoriteStateUseCaseRequestModel {

		@Override
		public <R> R accept(GetFavoriteStateUseCaseRequestModelVisitor<R> visitor) {
			return visitor.visit(this);
		}
	}
}
