/*
 * Callbacks that show EPG show details, or VOD series details by service id.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface ShowDetailsPresenter {
    void presentEpgShowDetails(int locateId);
    void presentVodSeriesDetails(String serviceId, int locateId);
}
