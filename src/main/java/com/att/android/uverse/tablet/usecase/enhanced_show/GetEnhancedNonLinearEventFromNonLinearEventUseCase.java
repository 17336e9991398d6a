/*
 * Supplies the event carried in its args as the enhanced show, so the non-linear template builds
 * the presentation from it with no provider lookup.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.nonlinear.NonLinearEvent;

class GetEnhancedNonLinearEventFromNonLinearEventUseCase extends GetEnhancedNonLinearEventTemplate<GetEnhancedNonLinearEventFromNonLinearEventArgs> {
    GetEnhancedNonLinearEventFromNonLinearEventUseCase(GetEnhancedNonLinearEventTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected NonLinearEvent getEnhancedShow(GetEnhancedNonLinearEventFromNonLinearEventArgs args) throws Exception {
        // Returns the wrapped event as is, null included.
        return args.nonLinearEvent;
    }

}
