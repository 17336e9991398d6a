/*
 * Carries an MRAShow for the use case that returns that show unchanged. accept routes it to the
 * matching visitor overload. Equality and hashing depend only on the show, so a null show makes
 * both throw NullPointerException.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.MRAShow;

public class GetEnhancedShowFromMRAShowUseCaseArgs extends GetEnhancedShowUseCaseArgs {
	final MRAShow mraShow;

	public GetEnhancedShowFromMRAShowUseCaseArgs(final MRAShow mraShow) {
		this.mraShow = mraShow;
	}


	@Override
	public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
		return visitor.visit(this);
	}


	@Override
	public int hashCode() {
		return mraShow.hashCode();
	}


	@Override
	public boolean equals(Object o) {
		if(o == null)
			return false;
		// An exact class match is required, so instances of a subclass are never equal to this
		// class.
		if(! GetEnhancedShowFromMRAShowUseCaseArgs.class.equals(o.getClass()))
			return false;
		GetEnhancedShowFromMRAShowUseCaseArgs arg = (GetEnhancedShowFromMRAShowUseCaseArgs) o;
		return arg.mraShow.equals(mraShow);
	}
}
