/*
 * Holds the backend's request paths as compile-time string constants, so they can appear in
 * Retrofit annotation arguments, where Kotlin accepts only constants. Most paths begin with a
 * segment such as compass, search/compass, RTEFacade, sessionmanager, personalization or
 * user-authentication, and none has a leading slash, so Retrofit resolves them under the base
 * URL's path. Several entries build fixed query values into the path; Retrofit keeps that query
 * and appends any @Query parameters a method adds.
 */
package com.galnevex.network.mediakind.calls

object ApiConstants {
        /**
         * Same path as LOGIN_ENDPOINT but without the client=json query, so a request built on
         * this constant gets no preset query.
         */
        const val COMPASS_ENDPOINT = "compass/Login"
    /**
     * The four search paths share the search/compass prefix and each already carries client=json,
     * so a method that adds its own client query would send that key twice.
     */
    const val SEARCH = "search/compass/SearchLivePrograms?client=json"
    const val SEARCH_VIDEOS = "search/compass/SearchVideos?client=json"
    const val SEARCH_ALL = "search/compass/SearchAll?client=json"
    const val SEARCH_SUGGEST = "search/compass/SearchSuggest?client=json"
    const val SEARCH_GENRE_LIST = "RTEFacade/GetGenreList"
    const val REGISTER_SEARCH_EVENT = "search/compass/RegisterSearchEvent?client=json"
    /**
     * Shares the compass/RegisterEvent path with REGISTER_EVENT but fixes type, recommended and
     * client in the query.
     */
    const val RATE_CONTENT = "compass/RegisterEvent?type=rate&recommended=false&client=json"

    const val ADD_TO_FAVOURITES = "compass/AddToWishList?client=json"
    const val REMOVE_FROM_FAVOURITES = "compass/RemoveFromWishList?client=json"
    const val GET_FAVOURITE_CHANNELS_ENDPOINT = "compass/GetProfileChannelList?client=json"
    const val GET_PROFILE_FAVOURITES_LIST = "compass/GetProfileWishList?client=json"
    const val GET_PROFILE_RATING_LIST = "compass/GetProfileRatingList?client=json"
    /**
     * Bare form of the event path, with no preset query.
     */
    const val REGISTER_EVENT = "compass/RegisterEvent"
        const val GET_GLOBAL_RATING = "compass/GetContentRatingList?client=json"

    const val UPDATE_FAVOURITE_CHANNELS_ENDPOINT = "compass/UpdateProfileChannelList?client=json"
    /**
     * Sits under a user-authentication prefix; REMEMBER_PASSWORD and the two RECOVER_PASSWORD
     * entries are separate password paths.
     */
    const val PASSWORD_RECOVERY = "user-authentication/user/password/recovery"


    const val ADD_PACKAGE_SUBSCRIPTION = "RTEFacade/AddPackageSubscription"

    const val REGISTER_EXTERNAL_TOKEN = "RTEFacade/RegisterExternalToken"
    const val GET_PAGE = "RTEFacade/GetPage"
    const val GET_EXTERNAL_ACCOUNT_INFO = "RTEFacade/GetExternalAccount"

    /**
     * Fixes every query value, including the category list and max_results=10, so requests built
     * on it ask for the same set unless a method appends more parameters. GET_VIDEO_RECOMMENDATION
     * is the same path with no preset query.
     */
    const val CONTENT_ENDPOINT =
        "compass/GetVideoRecommendationList?categories=Movies,TV+Shows,SVOD+Services,VOD+Packages&max_pr_level=9998&max_results=10&random=false&subscription=false"
    const val GET_VIDEO_RECOMMENDATION = "compass/GetVideoRecommendationList"
    const val GET_LIVE_RECOMMENDATION = "compass/GetLiveRecommendationList"

    /**
     * Fixes external_category_id in the query; EXTERNAL_CATEGORY_ID_PARAMETER holds that same key
     * name as a separate constant.
     */
    const val VOD_ENDPOINT = "RTEFacade/GetVideoList?external_category_id=vodguigotest"
    const val VOD_DETAIL_ENDPPOINT = "RTEFacade/GetVideo"
    const val TV_EPISODE_URL = "RTEFacade/GetTvShowEpisodePlayingInfo"
    const val VOD_STREAM_URL = "RTEFacade/GetVideoPlayingInfo"
    const val GET_VIDEO_LIST = "RTEFacade/GetSpecificVideoList"

    const val PACKAGE_CHANNEL_ITEM_LIST = "RTEFacade/GetPackageChannelList"
    const val VOD_PREVIEW_INFO = "RTEFacade/GetVideoPreviewPlayingInfo"


    const val VOD_SERIES = "RTEFacade/GetVideoTvShowSeries"
    /**
     * Same RTEFacade/OrderVideo path as ORDER_VIDEO, plus a preset subscription=true query.
     */
    const val VOD_STREAM_TOKEN = "RTEFacade/OrderVideo?subscription=true"
    const val GET_USER_VOD_CARD = "RTEFacade/GetVideoCardTicketList"
    const val GET_SEASON_TICKET_LIST = "RTEFacade/GetTVShowTicketList"
    const val GET_RECORDING_TICKET_LIST = "RTEFacade/GetRecordingTicketList"
    const val CHANNELS_SUBSCRIBED_ENDPOINT = "RTEFacade/GetHouseholdSubscribedChannelList"

    const val EXTERNAL_CATEGORY_ID_PARAMETER = "external_category_id"
    const val PARENTAL_RATINGS = "RTEFacade/GetParentalRatingList"

    const val DETAIL_ENDPOINT = "RTEFacade/GetVideoAsset"
    const val DELETE_PROFILE_ENDPOINT = "compass/DeleteProfile?client=json"

    const val SESSION_MANAGER = "sessionmanager/v1/auth/sessions"

    const val CHANNELS_ENDPOINT = "RTEFacade/GetChannelList"
    const val BOUQUET_ENDPOINT = ""
    /**
     * Every request built on this path carries include_cas_token=true through the preset query.
     */
    const val LIVE_PLAYING_INFO_ENDPOINT = "RTEFacade/GetLivePlayingInfo?include_cas_token=true"
    /**
     * Points at a JSON file under apps/conf rather than at an RTEFacade or compass call.
     */
    const val MENU_ENDPOINT = "apps/conf/VO_config.json"
    const val SCHEDULES_ENDPOINT = "RTEFacade/GetExtendedProgramList"
    /**
     * A different path from SCHEDULES_ENDPOINT (GetProgramLists, not GetExtendedProgramList), with
     * gaps=true preset.
     */
    const val SIMPLE_SCHEDULES_ENDPOINT = "RTEFacade/GetProgramLists?gaps=true"
    const val GET_EXTENDED_PROGRAM = "RTEFacade/GetExtendedProgram"

    const val REMEMBER_PASSWORD = "RTEFacade/ResetPassword"
    const val CREATE_PROFILE_ENDPOINT = "compass/AddProfile?client=json"
    const val UPDATE_PROFILE_ENDPOINT = "compass/UpdateProfile?client=json"
    const val UPDATE_PARENTAL_PIN_ENDPOINT = "RTEFacade/UpdateParentalPin"
    const val UPDATE_PASSWORD_ENDPOINT = "RTEFacade/UpdatePassword"
    const val UPDATE_PURCHASE_PIN = "RTEFacade/UpdateMemberPin"
    const val RESET_PURCHASE_PIN = "RTEFacade/ResetMemberPin"
    const val PRICING_MATRIX = "RTEFacade/GetPricingMatrix"
    const val LOGOUT_ENDPOINT = "RTEFacade/Logout?"
    const val COUNTY_GUEST = "optiva"
    /**
     * Login under RTEFacade; compass login is a separate path, held in LOGIN_ENDPOINT and
     * COMPASS_ENDPOINT.
     */
    const val SESSION_ENDPOINT = "RTEFacade/Login"
    const val LOGIN_ENDPOINT = "compass/Login?client=json"
    const val PROFILE_ENDPOINT = "compass/GetProfile?client=json"
    const val PROFILE_LIST_ENDPOINT = "compass/GetProfileList?client=json"
    const val REGISTER_HOUSEHOLD = "RTEFacade/RegisterHousehold"
    const val HOUSEHOLD_ENDPOINT = "RTEFacade/GetHousehold"
    const val DEVICES_ENDPOINT = "RTEFacade/GetTerminalList"
    const val REMOVE_DEVICES_ENDPOINT = "RTEFacade/UnregisterTerminal"
    const val SUBSCRIPTION_PACKAGES = "RTEFacade/GetSubscriptionOffers"

    const val DELETE_RECORDING = "RTEFacade/DeleteRecording"

    const val GET_RECORDING_QUOTA = "RTEFacade/GetNPVRQuotaStatus"
    const val MARK_RECORDING_POSITION = "RTEFacade/MarkRecordingPosition"
    const val GET_TIME_SHIFTING_SERVICES_CONFIG = "RTEFacade/GetTimeShiftingServicesConfig"


    const val CLIENT = "json"

    /**
     * Presets statuses=published and filter_empty_categories=true for every request built on this
     * path.
     */
    const val UNIFIED_LIST_ENDPOINT =
        "RTEFacade/GetUnifiedList?statuses=published&filter_empty_categories=true"

    const val GET_VIDEO_CARD_LIST = "RTEFacade/GetVideoCardList"

    const val HOUSEHOLD_SUBSCRIPTIONS = "RTEFacade/GetHouseholdSubscriptions"

    // Bookmarks
    const val BOOKMARK_POST_ENDPOINT = "RTEFacade/MarkPosition"
    /**
     * Bookmark writes and reads use two separate personalization/v1 paths, unlike
     * BOOKMARK_POST_ENDPOINT under RTEFacade.
     */
    const val UNIVISION_BOOKMARK_POST_ENDPOINT = "personalization/v1/clientEvents"
    const val UNIVISION_BOOKMARK_GET_ENDPOINT = "personalization/v1/viewingPositions"
    const val RESEND_CONFIRMATION_EMAIL = "RTEFacade/ResendConfirmationEmail"
    const val GET_USER_ORDERS = "RTEFacade/GetOrderList"
    const val GET_PURCHASED_TVOD_AND_PACKAGE = "RTEFacade/GetVideoTicketList"
    const val GET_SERVICE_PLAN = "RTEFacade/GetServicePlan"
    const val GET_USER_SERVICES_SUBSCRIBED = "RTEFacade/GetHouseholdServiceList"
    const val ORDER_SEASON = "RTEFacade/OrderTVShow"
    const val ORDER_VIDEO_CARD = "RTEFacade/OrderVideoCard"
    const val ORDER_VIDEO = "RTEFacade/OrderVideo"
    const val ORDER_RECORDING = "RTEFacade/OrderRecording"
    const val GET_USER_PAYMENT_METHOD = "RTEFacade/GetPaymentMethodDetailsInfo"
    const val GET_VIDEO_PURCHASE_OPTIONS = "RTEFacade/GetVideoPurchaseOptions"
    const val GET_CLIENT_DATA = "RTEFacade/GetClientData"
    const val SET_CLIENT_DATA = "RTEFacade/SetClientData"


    const val IMAGE = "RTEFacade/images"
    /**
     * Same path as VOD_ATTACHMENT_PLAYING_INFO, with attachment_name fixed to ASSET_T.
     */
    const val VOD_TRAILER_INFO = "RTEFacade/GetAttachmentPlayingInfo?attachment_name=ASSET_T"

    const val GET_AGGREGATED_VIDEO_INFO = "RTEFacade/GetAggregatedVideo"

    const val ADD_SERVICE_PLAN_SUBSCRIPTION = "RTEFacade/AddServicePlanSubscription"
    const val ADD_SERVICE_SUBSCRIPTION = "RTEFacade/AddServiceSubscription"
    const val GET_SERVICE_PLAN_LIST = "RTEFacade/GetServicePlanList"
    const val REMOVE_SERVICE_PLAN_SUBSCRIPTION = "RTEFacade/FinishServicePlanSubscription"
    const val REMOVE_SERVICE_SUBSCRIPTION = "RTEFacade/FinishServiceSubscription"
    const val GET_DISCOUNT_LIST = "RTEFacade/GetDiscountList"
    const val VOD_EPISODES = "RTEFacade/GetVideoTvShowEpisodeList"
    const val VOD_SEASON = "RTEFacade/GetVideoTvShowSeasonList"
    const val VOD_ATTACHMENT_PLAYING_INFO = "RTEFacade/GetAttachmentPlayingInfo"
    const val GET_CURRENT_MEMBER = "RTEFacade/GetMember"
    const val GET_DISCOUNT = "RTEFacade/GetDiscount"
    /**
     * Absolute URL with scheme and port; Retrofit uses such a value as it stands and ignores the
     * configured base URL.
     */
    const val RECOVER_PASSWORD_SUBMIT = "https://selfservice.example:8836/account/credential"
    const val RECOVER_PASSWORD_CHANGE_AND_VALIDATE =
        "https://selfservice.example:8836/account/credential/{identifier}"
    const val REMOVE_PACKAGE_SUBSCRIPTION = "RTEFacade/FinishPackageSubscription"
    const val GET_PACKAGE_LIST = "RTEFacade/GetPackageList"
    const val REGISTER_DEVICE = "RTEFacade/RegisterTerminal"
}
