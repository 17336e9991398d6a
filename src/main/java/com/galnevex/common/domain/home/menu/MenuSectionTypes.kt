/*
 * Lists the sidebar and home section kinds, each with a string value.
 */
package com.galnevex.common.domain.home.menu

enum class MenuSectionTypes(val value: String) {
    HOME("HOME"),
    EPG("EPG"),
    SETTINGS("SETTINGS"),
    CAROUSEL("CAROUSEL"),
    LIST("LIST"),
    PROMO("PROMO"),
    MYTV("MYTV"),
    VOD("VOD"),
    SVOD("SVOD"),
    PROFILE("PROFILE"),
    PROFILES_SELECTOR_BACKGROUND_IMAGES("PROFILES_SELECTOR_BACKGROUND_IMAGES"),
    /**
     * The value LIVETV differs from the constant name, so the name and the value can't be swapped
     * here.
     */
    LIVE_TV("LIVETV"),
    /**
     * TVOD carries the same string as VOD, so the value alone can't tell them apart.
     */
    TVOD("VOD"),
    APPS_AND_GAMES("APPS_AND_GAMES"),
    SEARCH("SEARCH"),
    ADULT_CONTENT("ADULT_CONTENT"),
    SUBSCRIPTIONS("SUBSCRIPTIONS"),
    NOTIFICATIONS("NOTIFICATIONS"),
    SYSTEM("SYSTEM"),
    SUBSCRIPTIONS_PACKAGES("SUBSCRIPTIONS_PACKAGES"),
    VOD_CARDS_PACKAGES("VOD_CARDS_PACKAGES"),
    PACKAGES_CATALOG("PACKAGES_CATALOG"),
    LOGO("LOGO"),
    BOX("BOX"),
    DVR("DVR"),
    HUB("HUB"),
    FILTER_JUMP("FILTER_JUMP")
}
