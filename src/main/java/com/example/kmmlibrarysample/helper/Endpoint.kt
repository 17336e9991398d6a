package com.example.kmmlibrarysample.helper

/**
 * Paths are sent exactly as written; some begin with a slash and some do not, so adding or
 * dropping a leading slash changes the URL formed when joined to a base URL. Braced tokens such as
 * {ID}, {TYPE}, {SUBCAD}, {ASSET_TYPE} or {RECORDING_ID} must be replaced by the caller before
 * sending, using the exact token spelling of that path. For example, PACKAGES_INFO with an ID of
 * 42 becomes "/v3/packages/42". A path with two tokens, like DOWNLOADS_ITEM or
 * RECORDING_GET_BOOKMARK, needs both replaced, or the braces are sent literally. Every member is a
 * const val, so Kotlin inlines the string into each caller at compile time; callers must be
 * rebuilt to pick up a changed path.
 */
object Endpoint {

    // Guest user login API
    const val GUEST_LOGIN = "/sts/v1/oauth/jwtsignin"

    // Single passcode signing
    const val JWTDEVICESIGNIN = "sts/v1/oauth/jwtdevicesignin"

    // Signout user
    const val MKSSOSIGNOUT = "oauth/signout/{AUTH_TYPE}"

    //Json file
    const val LANDING_FILE = "/landing.json"

    //LOGIN
    const val LOGIN = "/sts/request-token"

    //BOOT STRAP API
    const val BOOTSTRAP = "/sts/bootstrap"

    //Verify token
    const val VERIFY_TOKEN = "/verifytoken"

    //REFRESH TOKEN
    const val MKSSO_REFRESH_TOKEN = "/refreshtoken"

    //ACCOUNT_INFO
    const val ACCOUNT_INFO = "/account"

    // Hubs
    const val HUBS = "/v3/hubs"

    // Continue watching
    const val CONTINUE_WATCHING = "v4/libraries/Continue"

    // You might like
    const val YOU_MIGHT_LIKE = "/v4/libraries/YouMightLike"

    // Because you watched
    const val BECAUSE_YOU_WATCHED = "/v4/libraries/BecauseYouWatched"

    // Events API
    const val EVENTS = "/v1/events"

    // Devices API
    const val DEVICE_BY_ID = "/v1/devices-byid/{ID}"

    // PASSCODE
    const val PASSCODE_TYPE = "/v2/passcodes/{TYPE}"


    // Devices API
    const val DEVICES = "/device"

    //ANALYTICS
    const val ANALYTICS = "/analyticskafkacollection/RealTimeLogs"

    //CHANNEL MAP
    const val CHANNEL_MAP = "/channel-map"

    //CUSTOM SIGNIN
    const val CUSTOM_SIGNIN = "sts/v1/custom/signin"

    //DEVICEREGISTRATION
    const val DEVICEREGISTRATION = "/v1/device-registration"

    //CLIENT SETTINGS
    const val CLIENT_SETTINGS = "/client-settings"

    //SHORT CODE AUTH
    const val SHORT_CODE_AUTH = "/request-token"

    //PACKAGES INFO
    const val PACKAGES_INFO = "/v3/packages/{ID}"

    //PACKAGES ACTIONS
    const val PACKAGES_ACTIONS = "/v4/packages/{ID}/actions"

    //PACKAGES TITLES
    const val PACKAGES_TITLES = "/v3/packages/{ID}/titles"

    // Downloads
    const val DOWNLOADS = "/downloads"

    // Downloads item
    const val DOWNLOADS_ITEM = "/downloads/{ASSET_TYPE}/{ASSET_ID}"


    // Catchup Library
    const val CATCHUP_LIBRARY = "/v3/libraries/catchup/items"

    // Catchup Bookmark
    const val CATCHUP_BOOKMARK = "/v3/catchup/{ID}/bookmark"

    // Video Bookmark
    const val VIDEO_BOOKMARK = "/v3/videos/{ID}/bookmark"


    // Get Person info
    const val PERSON_INFO = "/v3/persons/{ID}"

    // Get Person Items
    const val PERSON_ITEMS = "/v3/persons/{ID}/items"

    //LIBRARY ITEMS
    const val LIBRARY_ITEMS = "/v4/libraries/{ID}"

    //LIBRARY PIVOT ITEMS
    const val LIBRARY_PIVOT_ITEMS = "/v3/libraries/{ID}/items"

    //LIBRARY PIVOT
    const val LIBRARY_PIVOT = "/v3/libraries/{ID}/pivots"

    // library category layout,
    const val CATEGORY_LAYOUT = "/v3/libraries/{TYPE}/pivot-items"

    // PPV
    const val PPV = "/v4/feeds/payperview/items"

    // TVOD
    const val TVOD_PACKAGES = "/v4/feeds/packages/items"

    //SUBSCRIPTION_PKG_ITEMS
    const val SUBSCRIPTION_PKG_ITEMS_ID = "/v3/subscription-packages/{ID}/items"

    // SUBSCRIPTION_PKG_CATEGORIES
    const val SUBSCRIPTION_PKG_CATEGORIES = "/v3/subscription-packages/{ID}/categories"

    //CATEGORY_PKG_ITEMS
    const val CATEGORY_PKG_ITEMS = "/v3/subscription-packages/{ID}/categories/{SUBCAD}/items"

    //CATEGORY_PKG
    const val CATEGORY_PKG =
        "/v3/subscription-packages/{ID}/categories/{SUBCAD}/subcategories-items"

    // Subscribed channels
    const val SUBSCRIBED_CHANNELS = "/rights/live/channel-map"

    //EVENT_DETAIL_INFO
    const val EVENT_DETAIL_INFO = "/v3/programs/{ID}"

    //PROGRAM_PLAY_OPTIONS
    const val PROGRAM_PLAY_OPTIONS = "v4/programs/{ID}/play-options"

    //EVENT_PLAY_OPTIONS
    const val EVENT_PLAY_OPTIONS = "v1/events/{ID}/play-options"

    //LIVE PLAYING
    const val LIVE_PLAYING = "/client/roll"

    //STOP RECORDING
    const val STOP_RECORDING = "/v1/stop-recording"

    //RECORDING BOOKMARK
    const val RECORDING_BOOKMARK = "/v3/recordings/{RECORDING_ID}/bookmark"

    //RECORDING GET BOOKMARK
    const val RECORDING_GET_BOOKMARK = "/v3/programs/{PROGRAM_ID}/recordings/{RECORDING_ID}/bookmark"

    //PROGRAM FUTURE SCHEDULE
    const val PROGRAM_FUTURE_SCHEDULE = "/v3/programs/{ID}/schedules"

    //SERIES SIMILAR ITEMS
    const val SERIES_SIMILAR_ITEMS = "/v4/series/{ID}/similar-items"

    //PROGRAM SIMILAR ITEMS
    const val PROGRAM_SIMILAR_ITEMS = "/v4/programs/{ID}/similar-items"

    //DEVICE SIGN OUT
    const val JWTDEVICESIGNOUT = "sts/v1/oauth/jwtdevicesignout"

    //REMINDERS
    const val REMINDERS = "/v4/reminders"

    //EDIT RECORDING
    const val EDIT_RECORDING = "/v1/subscriptions/{ID}/settings"

    //EDIT ITEM RECORDING
    const val EDIT_ITEM_RECORDING = "/v1/scheduled-items/{ID}/settings"

    //TRENDING
    const val TRENDING = "/v4/feeds/trending/items"

    //BATCH_CANCEL_REQUEST
    const val BATCH_CANCEL_REQUEST = "/v1/batch-cancel-request"

    //BATCH_DELETE_REQUEST
    const val BATCH_DELETE_REQUEST = "/v1/batch-delete-request"

    /**
     * This group uses camelCase paths, unlike most paths in this object; keep the casing, since
     * servers usually match paths case-sensitively.
     */
    const val ORD_AUTH_ACCESS_TOKEN = "/getOAuthAccessToken"

    /**
     * Differs from MKSSO_REFRESH_TOKEN ("/refreshtoken") only by letter case, so the two are
     * distinct paths and must not be merged.
     */
    const val ORD_REFRESH_TOKEN = "/refreshToken"

    /**
     * Belongs to the same camelCase group as the two paths above.
     */
    const val ORD_LOGOUT_USER = "/logOutUser"

    /**
     * The path sent is "/anonymizeAccount", whatever the constant name suggests.
     */
    const val ORD_DELETE_ACCOUNT = "/anonymizeAccount"

    //Feeds
    const val FEEDS = "/v4/feeds/{ID}/items"

    //SVOD PACKAGES
    const val SVOD_PACKAGES = "/v4/feeds/subscriptions/items"

    // Categories items
    const val CATEGORIES_ITEMS = "/v4/categories/{ID}/items"

    //Sub Categories
    const val SUBCATEGORIES = "/v3/categories/{ID}/subcategories"

    //SUBSCRIPTION PACKAGES ITEMS
    const val SUBSCRIPTION_PKG_ITEMS = "/v3/libraries/subscription-packages/items"

    // Events search
    const val SEARCH_EVENTS = "/v4/search/items"

    //Series Detail Info
    const val SERIES_DETAIL_INFO = "/v3/series/{ID}"

    //Series Future Schedule
    const val SERIES_FUTURE_SCHEDULE = "/v3/series/{ID}/schedules"

    //Purchases
    const val PURCHASE = "/v2/purchases"

    //Reminders
    const val REMINDERS_PROGRAM_V4 = "/v4/reminders/programs"
    //Reminders
    const val REMINDERS_PROGRAM_V3 = "/v3/reminders/programs"

    //Subscriptions
    const val SUBSCRIPTIONS = "/v4/subscriptions"

    //Episodes List
    const val EPISODES_LIST = "/v4/seasons/{SEASON_ID}/episodes"

    // Subscription Groups
    const val SUBSCRIPTION_GROUPS = "/v1/subscription-groups"

    // Profiles
    const val PROFILES = "/v1/profiles"

    // Dvr Subscriptions
    const val SUBSCRIPTIONS_DVR = "/v1/subscriptions"

    //IP STATUS
    const val IP_STATUS = "/v4/ip-status/out-of-country-out-of-home"

    //LOCATION LOOKUP
    const val LOCATION_LOOKUP = "/location-lookup"

    // ESPN token
    const val ESPN_SDK = "/kss/v1/espntoken"

    // Disney token
    const val DISNEY_SDK = "/kss/v1/disneytoken"
}
