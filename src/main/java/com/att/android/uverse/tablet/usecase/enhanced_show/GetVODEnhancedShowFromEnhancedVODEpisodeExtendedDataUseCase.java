/*
 * Fetches nothing: getEnhancedShow hands back the episode record already carried in its args, so
 * every hook of the episode template runs on data the caller supplied.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;

class GetVODEnhancedShowFromEnhancedVODEpisodeExtendedDataUseCase extends GetVODEnhancedEpisodeUseCaseTemplate<GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs> {

  GetVODEnhancedShowFromEnhancedVODEpisodeExtendedDataUseCase(GetVODEnhancedEpisodeUseCaseTemplateDependencies dependencies) {
    super(dependencies);
  }

  @Override protected EnhancedVODEpisodeExtendedData getEnhancedShow(GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs enhancedShowUseCaseArgs) throws Exception {
    // No lookup or copy happens here.
    return enhancedShowUseCaseArgs.enhancedVODEpisodeExtendedData;
  }

}
