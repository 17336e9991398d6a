/*
 * Works out text direction from the app's saved locale and applies it to the root of a view tree.
 */
package com.normevik.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.RTLUtilsInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RTLUtils : RTLUtilsInterface, KoinComponent {
    /**
     * Koin resolves this lazily on first use, so a ProvideLocale definition must be registered
     * before isRTL runs.
     */
    val provideLocale: ProvideLocale by inject()

    override
    fun isRTL(context: Context): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(provideLocale.getSavedLocale(context)) == View.LAYOUT_DIRECTION_RTL
    }

    override
    /**
     * Sets both layout and text direction explicitly on the root. Children left at inherit follow
     * it.
     */
    fun refreshDirection(root: View) {
        val context = root.context
        if (isRTL(context)) {
            root.layoutDirection = View.LAYOUT_DIRECTION_RTL
            root.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            root.layoutDirection = View.LAYOUT_DIRECTION_LTR
            root.textDirection = View.TEXT_DIRECTION_LTR
        }
    }
}
