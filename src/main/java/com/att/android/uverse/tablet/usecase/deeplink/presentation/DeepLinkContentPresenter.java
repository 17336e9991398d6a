/*
 * Declares the callbacks that display the detail for each kind of deep link. Five of them receive
 * parsed link content of one specific type, and three take no argument: home, launch and the case
 * with no link content. Any non-abstract implementer must supply all eight, so a new link kind
 * needs a method here and in every implementation.
 */
package com.att.android.uverse.tablet.usecase.deeplink.presentation;

import com.att.android.uverse.tablet.deep_link.ShowExploreShowIdDeepLinkContent;
import com.att.android.uverse.tablet.deep_link.ShowExploreStartTimeAndTunerPositionDeepLinkContent;
import com.att.android.uverse.tablet.deep_link.VodEpisodeExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodSeriesExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodStandaloneExploreDeepLinkWithParams;

public interface DeepLinkContentPresenter {

    void presentShowExploreShowIdDeepLinkContentDetails(ShowExploreShowIdDeepLinkContent deepLinkContent);

    void presentVodStandaloneExploreDeepLinkContentDetails(VodStandaloneExploreDeepLinkWithParams deepLinkContent);

    void presentVodSeriesExploreDeepLinkContentDetails(VodSeriesExploreDeepLinkWithParams deepLinkContent);

    void presentShowExploreStartTimeAndTunerPositionDeepLinkContentDetails(ShowExploreStartTimeAndTunerPositionDeepLinkContent deepLinkContent);

    void presentVodEpisodeExploreDeepLinkContentDetails(VodEpisodeExploreDeepLinkWithParams deepLinkContent);

    void presentHomeDeepLinkContentDetails();

    void presentNoDeepLinkContentDetails();

    void presentLaunchDeepLinkContentDetails();
}
