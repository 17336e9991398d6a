package com.att.android.uverse.tablet.event;

import com.att.android.uverse.mra.ParentalControlsResult;

/**
 * This event is fired when parental controls are updated and carries the resulting {@link ParentalControlsResult}.
 */
public class ParentalControlsUpdated {
    private ParentalControlsResult mResult = null;

    /**
     * The result is stored as passed; getResult hands back the same reference, including null.
     */
    public ParentalControlsUpdated(ParentalControlsResult result) {
        mResult = result;
    }

    public ParentalControlsResult getResult() {
        return mResult;
    }
}
