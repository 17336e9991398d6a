/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.request.config;

import tv.freewheel.ad.interfaces.IConstants;

public class SiteSectionConfiguration {
    public final String id;
    public final IConstants.IdType idType;
    public long pageViewRandom;
    public int networkId;

    public SiteSectionConfiguration(String id, IConstants.IdType idType) {
        this.id = id;
        this.idType = idType;
    }

    public void setPageViewRandom(long pageViewRandom) {
        this.pageViewRandom = pageViewRandom;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }
}
