/*
 * Adds the show's list of extras to the extended show view.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers.dto;

import java.util.List;

public interface EnhancedVODShowExtendedDataWithExtras extends EnhancedVODShowExtendedData {
    List<? extends EnhancedShowVODExtra> getEnhancedShowVODExtras();
}
