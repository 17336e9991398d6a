/*
 * Enumerates block element kinds; every constant's value string matches its name exactly, so
 * matching on the value or on the name yields the same constant.
 */
package com.galnevex.common.domain.home.menu

enum class BlockElementTypes(
    val value: String
) {
    CAROUSEL("CAROUSEL"),
    BANNER("BANNER"),
    PIP("PIP"),
    LIST("LIST"),
    LIST_LANDED("LIST_LANDED"),
    TAG("TAG"),
    TAG_STATIC("TAG_STATIC"),
    TAG_KIDS("TAG_KIDS"),
    APPS_AND_GAMES("APPS_AND_GAMES"),
    PROFILES_SELECTOR_BACKGROUND_IMAGES("PROFILES_SELECTOR_BACKGROUND_IMAGES"),
    SUBSCRIPTION("SUBSCRIPTION"),
    FILTER("FILTER"),

    SETTING("SETTING"),
    APPS("APPS"),

    PROMO("PROMO"),
    SECTION("SECTION"),
    MOSAIC_CAST("MOSAIC_CAST"),
    HUBS("HUBS")


}
