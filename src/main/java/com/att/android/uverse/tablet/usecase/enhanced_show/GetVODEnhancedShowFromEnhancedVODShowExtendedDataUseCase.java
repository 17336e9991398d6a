/*
 * Fetches nothing: getEnhancedShow returns the show record already held in its args, so every hook
 * of the show template runs directly on caller-supplied data.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

class GetVODEnhancedShowFromEnhancedVODShowExtendedDataUseCase extends GetVODEnhancedShowUseCaseTemplate<GetEnhancedShowFromEnhancedVODShowExtendedDataArgs> {

  GetVODEnhancedShowFromEnhancedVODShowExtendedDataUseCase(GetVODEnhancedShowUseCaseTemplateDependencies dependencies) {
    super(dependencies);
  }

  @Override protected EnhancedVODShowExtendedData getEnhancedShow(GetEnhancedShowFromEnhancedVODShowExtendedDataArgs enhancedShowUseCaseArgs) throws Exception {
    return enhancedShowUseCaseArgs.enhancedVODShowExtendedData;
  }
}
