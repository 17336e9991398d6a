/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.request.config;

import java.util.ArrayList;
import java.util.List;

public class AdRequestConfiguration {
    public final String adServerUrl;
    public final String profileId;
    public SiteSectionConfiguration siteSectionConfiguration;
    public VideoAssetConfiguration videoAssetConfiguration;
    public final List<KeyValueConfiguration> keyValues = new ArrayList<KeyValueConfiguration>();
    public final List<NonTemporalSlotConfiguration> slots = new ArrayList<NonTemporalSlotConfiguration>();
    public final List<CapabilityConfiguration> capabilities = new ArrayList<CapabilityConfiguration>();

    public AdRequestConfiguration(String adServerUrl, String profileId) {
        this.adServerUrl = adServerUrl;
        this.profileId = profileId;
    }

    public void setSiteSectionConfiguration(SiteSectionConfiguration configuration) {
        siteSectionConfiguration = configuration;
    }

    public void setVideoAssetConfiguration(VideoAssetConfiguration configuration) {
        videoAssetConfiguration = configuration;
    }

    public void addKeyValueConfiguration(KeyValueConfiguration configuration) {
        keyValues.add(configuration);
    }

    public void addSlotConfiguration(NonTemporalSlotConfiguration configuration) {
        slots.add(configuration);
    }

    public void addCapabilityConfiguration(CapabilityConfiguration configuration) {
        capabilities.add(configuration);
    }
}
