package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The linear layout manager of the strips whose height follows their content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
