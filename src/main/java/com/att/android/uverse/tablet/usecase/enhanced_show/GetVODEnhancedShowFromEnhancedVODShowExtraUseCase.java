/*
 * Fetches nothing: getEnhancedShow returns the show record carried in its args, letting every hook
 * of the show template run on data the caller already holds.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;

class GetVODEnhancedShowFromEnhancedVODShowExtraUseCase extends GetVODEnhancedShowUseCaseTemplate<GetEnhancedShowFromEnhancedVODShowExtraArgs> {
  GetVODEnhancedShowFromEnhancedVODShowExtraUseCase(GetVODEnhancedShowUseCaseTemplateDependencies dependencies) {
    super(dependencies);
  }

  @Override protected EnhancedVODShowExtendedData getEnhancedShow(GetEnhancedShowFromEnhancedVODShowExtraArgs enhancedShowUseCaseArgs) throws Exception {
    return enhancedShowUseCaseArgs.enhancedVODShowExtendedData;
  }

}
