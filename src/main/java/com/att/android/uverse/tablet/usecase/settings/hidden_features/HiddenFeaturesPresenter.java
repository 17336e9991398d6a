/*
 * Receives updates for the hidden features screen: refreshed server and summary values, the
 * sponsorship data summary, and confirmation that logs were copied or sent to the remote
 * connector.
 */
package com.att.android.uverse.tablet.usecase.settings.hidden_features;

import java.util.Set;

public interface HiddenFeaturesPresenter {

    void presentUpdatedWebServerFields(String previousWebServer);

    void presentUpdatedSummaryFields(int previousVideoCount,
                                     String previousLivePlaylist,
                                     Set<String> previousLiveTVServerTypes);

    void presentUpdatedSponsorshipSummaryFields(int xtfaccess,
                                                String xtfStatus,
                                                int serverResponseCode,
                                                String responseBody,
                                                int debugCheck);

    void presentLogsCopiedSuccessfully();

    void presentRemoteConnectorLogsSent();

}
