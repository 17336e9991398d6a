/*
 * Fetches home page data either for content on a given device type or for TV, each call taking a
 * limit and possibly throwing.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.AvailableOnDeviceType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseData;

public interface MyUVerseHomePageContentFetcher {

    IMyUverseData getMyUverseOnDeviceData(AvailableOnDeviceType availableOnDeviceType, int limit) throws Exception;

    IMyUverseData getMyUverseOnTvData(int limit) throws Exception;
}
