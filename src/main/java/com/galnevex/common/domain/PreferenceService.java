package com.galnevex.common.domain;

import android.content.Context;

import com.galnevex.common.domain.login.ProfileDomain;
import com.galnevex.common.domain.login.ProfileIpStatus;
import com.galnevex.common.domain.login.UserStatus;

/**
 * Stored preferences. A Java interface: callers use both the getter and the property form of
 * each value, and nullable results reach them as platform types.
 */
public interface PreferenceService {

    void savePreference(String key, String value);

    /**
     * The value's static type picks the overload: the literals 5, 5L and 5.0 go to the int, long
     * and double versions.
     */
    void savePreference(String key, int value);

    void savePreference(String key, boolean value);

    void savePreference(String key, double value);

    void savePreference(String key, long value);

    int getPreference(String key, int defaultValue);

    /**
     * A plain null argument is ambiguous here, because the String, Long and Double overloads all
     * accept it. Give the null an explicit type, or call getPreference(key).
     */
    String getPreference(String key, String defaultValue);

    String getPreference(String key);

    boolean getPreference(String key, boolean defaultValue);

    /**
     * Always returns a long, even when value is null.
     */
    long getPreference(String key, Long value);

    Double getPreference(String key, Double defaultValue);

    void removePreference(String key);

    void removeTokenData();

    void removeAll();

    void removeAllInteraction();

    String getDistrict();

    void setDistrict(String value);

    String getProvince();

    void setProvince(String value);

    Resource getEnvironment();

    void saveEnvironment(Resource resource);

    void saveProfileIpStatus(ProfileIpStatus profileIpStatus);

    ProfileIpStatus getProfileIpStatus();

    void removeAllUserData();

    void removeUserTokenAndCounty();

    String getUniqueAndroidId(Context context);

    /**
     * The default body always returns false, so only implementations that override it can report a
     * kids profile.
     */
    default boolean getIsKidsProfile() {
        return false;
    }

    UserStatus getUserStatus();

    void setUserStatus(UserStatus userStatus);

    int getParentalLevel();

    void setParentalLevel(int level);

    // on CUTVAvailability check
    boolean getCuEnabled();

    void setCuEnabled(boolean value);

    Long getCuAvailabilityInMillis();

    void setCuAvailabilityInMillis(Long value);

    // on STOV check
    boolean getStovEnabled();

    void setStovEnabled(boolean value);

    /**
     * Like environment and profileIpStatus, profileDomain has no setter, so its matching save
     * method is the only way to write it.
     */
    void saveProfileDomain(ProfileDomain profile);

    ProfileDomain getProfileDomain();

    /**
     * Each value is the storage key itself. Two constants with the same string would read and
     * write one entry, and changing a string loses access to data saved under the old one.
     */
    String TOKEN = "token";
    String TOKEN_COMPASS = "token_compass";
    String TOKEN_PROFILE = "token_profile";
    String USERNAME = "username";
    String ACCOUNT_NAME = "account_name";
    String PASSWORD = "password";
    String USERNAME_ID = "username_id";
    String CUSTOMER_ID = "customerId";
    String GUEST_MODE = "guestMode";

    String LAST_CHANNEL_ID = "last_channel";
    String IDCRM = "idcrm";
    String LAST_ACTIVE_VOD_FILTER_POS = "last_active_filter_vod_pos";

    String IDPRODUCT = "idProduct";
    String IDENTIFIER = "identifier";
    String TOKEN_OTT = "token_OTT";
    String TOKEN_MEDIALIVE = "token_media_live";

    String IDACCOUNT = "id_account";
    String HOUSEHOLD_EXTERNAL_ID = "household_external_id";
    String ACCOUNT_UID = "account_uid";
    String ACCOUNT_NUMBER = "ACCOUNT_NUMBER";

    String MEDIAPLAYERID = "media_player_id";

    String CURRENT_DEVICE = "current_device";

    String SETTINGS_TOKEN = "settings_token";
    String PARENTAL_RATING = "PARENTAL_RATING";
    String NPVR_PROFILE = "NPVR_PROFILE";
    String BOUQUET_ID = "BOUQUET_ID";

    String AUDIO_PREFERENCE = "AUDIO_PREFERENCE";

    String SUBSCRIPTION_PRODUCTS = "SUBSCRIPTION_PRODUCTS";
    String COUNTY = "COUNTY";
    String PARENTAL_PIN = "PARENTAL_PIN";
    String ADULT_PIN = "ADULT_PIN";
    String CONTENT_PIN = "CONTENT_PIN";
    String MEMBER_ID = "member_id";
    String PURCHASE_PIN = "purchase_pin";
    String STOV_ENABLED = "STOV_ENABLED";
    String TIME_ZONE = "TIME_ZONE";
    String CUTV_ENABLED = "CUTV_ENABLED";

    String SM_OFFER = "SM_OFFER";
    String FCM_TOKEN = "FCM_TOKEN";
    String NOTIFICATIONS_VIEWED = "NOTIFICATIONS_VIEWED";
    String SYSTEM_NOTIFICATIONS_VIEWED = "SYSTEM_NOTIFICATIONS_VIEWED";

    String USER_CREDIT = "USER_CREDIT";

    String TERMINAL_ID = "TERMINAL_ID";

    String PROFILE_DOMAIN = "PROFILE_DOMAIN";
    String PROFILE_DOMAIN_ID = "PROFILE_DOMAIN_ID";
    String LAST_CALL = "LAST_CALL";
    String SECURE_ID = "SECURE_ID";
    String SKIN = "SKIN";
    String PARENTAL_LEVEL = "PARENTAL_LEVEL";
    String USER_STATUS = "USER_STATUS";
    String USER_PROVINCE = "USER_PROVINCE";
    String USER_DISCTRICT = "USER_DISCTRICT";
    String PROFILE_ID = "PROFILE_ID";
    String CUTV_AVAILABILITY = "CUTV_AVAILABILITY";
    String TOKEN_UCM = "TOKEN_UCM";
    String SHOW_TUTORIAL = "show_tutorial";

    String SKIP_ADS = "skip_ads";

    String SKIP_BANNER_TIMER = "skip_banner_timer";
    String SKIP_TIMER = "skip_timer";
    String SKIP_BANNER_T = "skip_bannerT";
    String SKIP_BANNER_F = "skip_bannerF";
    String KIDS_MENU = "kidsMenu";
    String KIDS_PROFILES = "KIDS";
    String REBOOT_MODE = "rebootMode";
    String SCREEN_LOCK_DISABLED = "SCREEN_LOCK_DISABLED";
    String PLAYER_CLOSED_PIP_MODE = "PLAYER_CLOSED_PIP_MODE";
    String UPGRADE_MODE = "upgradeMode";

    String MAX_DEVICES_REACHED = "MAX_DEVICES_REACHED";
    String SELECTED_ENV = "SELECTED_ENV";

    String PRIMARY_AUDIO = "PRIMARY_AUDIO";
    String SECONDARY_AUDIO = "SECONDARY_AUDIO";
    String PRIMARY_SUBS = "PRIMARY_SUBS";
    String SECONDARY_SUBS = "SECONDARY_SUBS";
    String BINGE_COUNTDOWN = "BINGE_COUNTDOWN";

    String IS_ANALYTIC_ENABLE = "IS_ANALYTIC_ENABLE";
    String ANALYTIC_TIMER = "ANALYTIC_TIMER";
    String ANALYTIC_PLAYER_TIMER = "ANALYTIC_PLAYER_TIMER";

    String EVERGENT_TOKEN = "EVERGENT_TOKEN";

    String REMOTE_CONTROL = "REMOTE_CONTROL";
    String REMOTE_CONTROL_CODE = "REMOTE_CONTROL_CODE";
    String SHOUlD_SHOW_REMOTE_CONTROL = "SHOUlD_SHOW_REMOTE_CONTROL";

    String SHOULD_REFRESH_RAILS = "SHOULD_REFRESH_RAILS";

    String DUPLEX_NOTIFICATION_TIMER = "DUPLEX_NOTIFICATION_TIMER ";
    String PROFILE_IP_STATUS = "PROFILE_IP_STATUS";

    // App Session ID
    String APP_SESSION_ID = "APP_SESSION_ID";
}
