package com.normevik.skin

import com.normevik.R

/**
 * Default drawable ids for app branding, which implementers may override. Both splash icons
 * default to the same drawable.
 */
interface UISkinMobileManager {
    val logoSplashIcon: Int
        get() = R.drawable.logo_splash
    val logoAuxSplashIcon: Int
        get() = R.drawable.logo_splash
    val logoMenuIcon: Int
        get() = R.drawable.logo
    val thumbnail: Int
        get() = R.drawable.thumbnail_default
    val thumbnailVertical: Int
        get() = R.drawable.thumbnail_content
}
