/*
 * Combines the extended show view with the episode base view, so one object carries both sets of
 * fields.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

public interface EnhancedVODEpisodeExtendedData extends EnhancedVODShowExtendedData, EnhancedVODEpisodeBaseData {
    @Override
	public boolean equals(Object object);
	@Override
	public int hashCode();
}
