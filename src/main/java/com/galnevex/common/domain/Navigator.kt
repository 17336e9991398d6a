/*
 * Lists the app's navigation actions as one interface, so a screen can ask for a destination
 * without knowing how that destination is opened. Many of the actions take the data the target
 * needs, such as an asset, a category or a recording type.
 */
package com.galnevex.common.domain

import androidx.fragment.app.FragmentActivity
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.navigation.DeepLinkInfo

interface Navigator {
    /**
     * The result arrives through the callback instead of a return value, so an implementation may
     * resolve it later.
     */
    fun getInternalDeeplinkInfo(url: String, onRequestInfo: (DeepLinkInfo) -> Unit)
    fun goToSearchAll()
    fun goToWebView(url: String?)
    fun goToMosaicView(category: Category, section: MenuSectionTypes)
    fun goToMosaicView(title: String, id: String, originType: String, section: MenuSectionTypes)
    fun goToGeneralRecordings()
    fun goToRecordings(recordingType: RecordingType, category: Category)
    fun goToSignUp()
    fun goToNewPassword()
    /**
     * Kotlin overrides cannot redeclare default values. Every implementation therefore inherits
     * cleanStack false and an empty error message.
     */
    fun goToLogin(asset: IAsset?, cleanStack: Boolean = false, errorMessage: String = "")
    fun goToMyTv()
    fun goToProfileSelector(extraId: String, flag: Boolean, cleanStack: Boolean)
    fun goToProducts(products: List<Product>, asset: IAsset?)
    fun goToRemoveDevices(code: String = "")
    fun goToInfoPage(asset: IAsset, fromDvr: Boolean = false, shouldShowWishlist: Boolean = true)
    /**
     * Every flag defaults to false except isLive. A call that passes only an asset is therefore
     * sent as live.
     */
    fun goToVideo(
        asset: IAsset,
        isLive: Boolean = true,
        shouldWatch: Boolean = false,
        parentalPinChecked: Boolean = false,
        shouldUseData: Boolean = false,
        isDuplexLevel1Alert: Boolean = false
    )

    fun goToMain()
    fun goToRecordingSerie(recordingType: RecordingType, title: String?, uri: String?, seriesRef: String?)
    fun resetApp(activity: FragmentActivity)
    fun goToRememberPassword()
    fun goToDeepLink(url: String)
}
