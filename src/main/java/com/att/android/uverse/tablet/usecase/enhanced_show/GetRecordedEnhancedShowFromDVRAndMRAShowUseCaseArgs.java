/*
 * Recorded-show args that also carry an already loaded enhanced show. Equality and hashing are
 * inherited, so they compare only the class and the DVR show, not mraShow.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;

public class GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs extends GetRecordedEnhancedShowUseCaseArgs {

    final MRAShow mraShow;

    public GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs(DVRShow dvrShow, MRAShow mraShow) {
        super(dvrShow);
        this.mraShow = mraShow;

    }

    @Override
    public <T> T accept(GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

}
