/*
 * Stand-in for the FreeWheel ad manager SDK (tv.freewheel.ad.*), which is not served on Maven
 * Central: an ad service that answers every request with no ads unless a test gives it slots
 * (AdContext.answerNextRequestWith). Only the members the project calls.
 */
package tv.freewheel.ad.interfaces;

public interface IConstants {
    enum ActivityState { CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    enum IdType { CUSTOM }

    enum TimePositionClass { PREROLL, MIDROLL, POSTROLL }

    enum VideoAssetDurationType { EXACT, VARIABLE }

    enum VideoAssetAutoPlayType { ATTENDED, UNATTENDED }

    enum CapabilityStatus { ON, OFF }

    String EVENT_REQUEST_COMPLETE();

    String EVENT_SLOT_STARTED();

    String EVENT_SLOT_ENDED();

    String EVENT_SLOT_PRELOADED();

    String EVENT_AD_IMPRESSION();

    String EVENT_AD_IMPRESSION_END();

    String EVENT_AD_PAUSE();

    String EVENT_AD_RESUME();

    String EVENT_AD_BUFFERING_START();

    String EVENT_AD_BUFFERING_END();

    String EVENT_ERROR();

    String INFO_KEY_SLOT_CUSTOM_ID();

    String INFO_KEY_ADINSTANCE();

    String INFO_KEY_AD_ID();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_MESSAGE();

    String INFO_KEY_ERROR_CODE();

    String INFO_KEY_ERROR_INFO();

    String CAPABILITY_ADUNIT_IN_MULTIPLE_SLOTS();
}
