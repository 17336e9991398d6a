package com.normevik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.android.acmetv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acmeTV";
  public static final int VERSION_CODE = 71201000;
  public static final String VERSION_NAME = "7.12.1";

  /* MiddleWare container settings */
  // Container Identifier
  public static final String BOUQUET_ENDPOINT = "";
  // Container Configuration settings
  public static final String CONFIGURATION_ENDPOINT = "configuration_dtvdefault.json";
  // Container URL
  public static final String CMS_URL = "https://appgw.acmecloud.example/htmlapp/tvclient/appconfig/";
  // Youbora Code for analytics purposes
  public static final String YOUBORA_CODE = "YOUR_YOUBORA_ACCOUNT_CODE";
  public static final String REGISTER_LINK = "";
  public static final String FORGOTTEN_PASS_LINK = "null";

  /* Middleware settings */
  // Country Identifier
  public static final String COUNTRY_CODE = "";
  // Configuration file identifier
  public static final String VIEWS_ENDPOINT = "views_dtv.json";
  // Capitalize on Rail Names
  public static final String CAPITALIZE_RAILS = "CAPITALIZE";
  // Text transform applied to labels
  public static final String TEXT_TRANSFORM = "none";
  // Limit the number of profiles to be displayed
  public static final String PROFILE_LIMIT = "5";
  // Is Guest Mode active
  public static final boolean GUEST_MODE = false;
  // Is My TV view enabled
  public static final boolean MYTV_VIEW = false;
  // Is Profiling usage enabled
  public static final boolean PROFILE_SELECTOR = false;
  // Middleware application identifier
  public static final String HALO_APP_ID = "YOUR_HALO_APP_ID";

  /* FIREBASE notifications and App results setup */
  // Firebase name identifier
  public static final String FIREBASE_DISPLAY_NAME = "Northwind";
  // Firebase analytics enabled
  public static final boolean FIREBASE_ANALYTICS = true;

  /* LEGACY CONF */
  public static final String DEFAULT_LANGUAGE = "en";
  public static final String BASE_URL = "https://rtv.northwind.example/";
  public static final boolean LOCALIZED_METADATA = false;
  public static final String LICENSE_DRM_URL = "";
  public static final String USER_API_PASSWORD_RECOVERY = "";
  public static final String PASS_API_PASSWORD_RECOVERY = "";
  public static final String DEFAULT_RATING = "12";
  public static final boolean DIALOG_BLOCKED = true;
  public static final String ACCOUNT_BASE_URL = "null";
  public static final String CDN_URL = "null";
  public static final String LOGIN_BASE_URL = "";
  public static final String LOGIN_PREFIX = "";
  public static final String SECURE_URL = "";
  public static final String RECORDING_URL = "";
  public static final boolean ALLOWS_TIMESHIFT = true;
  public static final boolean MINI_INFO = true;
  /* ARRAYS settings */
  // User profile avatar images
  public static final String[] DEFAULT_PROFILE_AVATARS = {"Boy", "Girl", "Grama", "Grapa", "M_Teen", "Man", "Man1", "Teen", "Woman","Woman1"};
  // User profile types
  public static final String[] PROFILE_TYPES = {"Normal", "Classic", "Kids"};
  // Admin profile types
  public static final String[] ADMIN_PROFILE_TYPES = {"Normal"};
  // Contents allowed for regular profiles
  public static final String[] PROFILE_ALLOWED_CONTENTS = {"12", "7", "11"};
  // Contents allowed for kids profiles
  public static final String[] KIDS_ALLOWED_CONTENTS = {"7"};

  /* Players settings */
  // Settings Naming
  public static final String[] DEFAULT_SETTINGS_IDS = {"selected_rating", "selected_language"};
  // Default settings values
  public static final String[] DEFAULT_SETTINGS_VALUES = {"12", "spa"};
}
