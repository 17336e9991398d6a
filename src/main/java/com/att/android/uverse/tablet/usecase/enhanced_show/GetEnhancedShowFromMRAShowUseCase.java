package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.MRAShow;

/**
 * 
 * Use for getting Enhanced Show from the MRAShow passed in the args.
 *
 */
class GetEnhancedShowFromMRAShowUseCase extends GetLiveEnhancedShowUseCaseTemplate<GetEnhancedShowFromMRAShowUseCaseArgs,MRAShow>{

	GetEnhancedShowFromMRAShowUseCase(final GetLiveEnhancedShowUseCaseTemplateDependencies dependencies) {
		super(dependencies);		
	}


	/**
	 * The show already travels in the args, so it is returned as-is with no lookup; a null mraShow
	 * comes back null.
	 */
	@Override
	protected MRAShow getEnhancedShow(final GetEnhancedShowFromMRAShowUseCaseArgs arg) throws Exception {
		return arg.mraShow;
	}

}
