package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;

/**
 * A recorded show whose card also offers the explore button.
 */
public class GetRecordedEnhancedShowWithExploreButtonUseCaseArgs extends GetRecordedEnhancedShowUseCaseArgs {

    public GetRecordedEnhancedShowWithExploreButtonUseCaseArgs(DVRShow dvrShow) {
        super(dvrShow);
    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
