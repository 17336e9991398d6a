/*
 * Builds Intents for the app's screens and launches them from the held Context, with every launch
 * going through startActivitySafely so that failures are logged rather than thrown. Some routes
 * check state before they launch: a stored token or a login bypass, the Wi-Fi-only playback
 * preference, and a parental rating check. goToVideo calls itself again with flags flipped after
 * each dialog or PIN step, and the last pass reaches loadMedia. getInternalDeeplinkInfo turns
 * internal app links into a DeepLinkInfo for a callback, and otherwise opens web URLs or launches
 * another installed package. Several paths cast the context to ActivityBase or Activity.
 */
package com.normevik.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.activities.ChooseProductActivity
import com.normevik.activities.InfoActivity
import com.normevik.activities.InfoChapterActivity
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.activities.LoginActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.MyTvActivity
import com.normevik.activities.PasswordRecoveryActivity
import com.normevik.activities.ProfileSelectorActivity
import com.normevik.activities.RecordingsSettingsActivity
import com.normevik.activities.RegisterActivity
import com.normevik.activities.RemoveDevicesActivity
import com.normevik.activities.SearchAllActivity
import com.normevik.activities.SplashActivity
import com.normevik.activities.VideoActivity
import com.normevik.dialogs.NoWifiDialog
import com.normevik.dialogs.SimpleMessageDialog
import com.normevik.ui.mosaic.MosaicViewActivity
import com.normevik.ui.newPassword.NewPasswordActivity
import com.normevik.ui.recordings.RecordingActivity
import com.normevik.ui.remember.RememberActivity
import com.normevik.ui.webView.WebViewActivity
import com.normevik.utils.ParentalRatingCheck
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.toBase64
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.navigation.DeepLinkInfo
import com.galnevex.common.domain.navigation.SectionLinkTypes
import java.io.Serializable
import timber.log.Timber

/**
 * The single context both resolves strings and starts activities. goToMyTv, the custom no-Wi-Fi
 * dialog and the parental check cast it to ActivityBase, so those paths throw ClassCastException
 * if it is an application context.
 */
class NavigatorImpl(
    private val context: Context,
    private val networkService: NetworkService,
    private val preferences: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : Navigator {

    /**
     * These strings are matched by substring against the raw URL in getInternalDeeplinkInfo; both
     * section links begin with DOMAIN.
     */
    object SectionsLink {
        const val DOMAIN = "app://mediakind"
        const val VIDEO = "$DOMAIN?section=app.player"
        const val INFO = "$DOMAIN?section=app.info"
    }

    override fun goToMain() {
        context.startActivitySafely(MainActivity.getIntent(context))
    }

    override fun goToNewPassword() {
        context.startActivitySafely(NewPasswordActivity.getIntent(context))
    }

    override fun goToMyTv() {
        // Only the presence of a token is checked, not its value.
        if (preferences.getPreference(PreferenceService.TOKEN) != null) {
            context.startActivitySafely(MyTvActivity.getIntent(context))
        } else {
            (context as ActivityBase<*>).showMessage(R.string.user_not_logged)
        }
    }

    override fun goToSearchAll() {
        context.startActivitySafely(SearchAllActivity.getIntent(context))
    }

    override fun goToProducts(products: List<Product>, asset: IAsset?) {
        val intent = ChooseProductActivity.getIntent(context)
        // Both casts are unchecked, so the runtime list and asset objects must implement
        // Serializable or ClassCastException is thrown before any launch.
        intent.putExtra("products", products as Serializable)
        if (asset != null) {
            intent.putExtra("asset", asset as Serializable)
        }
        context.startActivitySafely(intent)
    }

    /**
     * Works as a small state machine through recursion: shouldUseData=true skips the Wi-Fi gate
     * and shouldWatch=true skips the rating check. For example, a first call with both false on
     * mobile data with PLAYBACK_WIFI set shows the dialog. Accepting it calls again with
     * shouldUseData=true, which reaches the rating check, whose callback calls again with
     * shouldWatch=true, which reaches loadMedia.
     */
    override fun goToVideo(
        asset: IAsset,
        isLive: Boolean,
        shouldWatch: Boolean,
        parentalPinChecked: Boolean,
        shouldUseData: Boolean,
        isDuplexLevel1Alert: Boolean
    ) {

        // A user who is not logged in can still play when the client configuration allows a login
        // bypass.
        if (preferences.getPreference(PreferenceService.TOKEN) != null || clientConfigurationProvider.hasLoginBypass()) {
            // A missing preference defaults to false, so mobile data is allowed unless the user
            // opted in to Wi-Fi-only playback.
            val isPlaybackOverWifiOnly = preferences.getPreference("PLAYBACK_WIFI", false)

            // All three must hold to block playback: no Wi-Fi, Wi-Fi-only enabled, and no prior
            // consent to use data.
            if (!networkService.isWifiConnected() && isPlaybackOverWifiOnly && !shouldUseData) {

                if (clientConfigurationProvider.hasCustomNoWifiDialog()) {
                    // Accepting the dialog retries playback over mobile data
                    val popUp = SimpleMessageDialog.createInstance(
                        context.getString(R.string.dialog_no_wifi_title),
                        context.getString(R.string.dialog_no_wifi_desc),
                        negativeButtonText = context.getString(R.string.cancel),
                        positiveButtonText = context.getString(R.string.watch_catchup),
                        onAcceptListener = {
                        goToVideo(asset, isLive, shouldWatch, parentalPinChecked, true, isDuplexLevel1Alert)
                    })
                    popUp.show(
                        (context as ActivityBase<*>).supportFragmentManager,
                        "SimpleMessageDialogTag"
                    )
                } else {
                    // This dialog gets no retry callback, so playback does not resume from here.
                    NoWifiDialog().createDialog(context).show()
                }

            } else {

                if (!shouldWatch) {
                    // The callback passes pinHasChecked through as parentalPinChecked, so
                    // VideoActivity learns whether a PIN was entered.
                    ParentalRatingCheck(context as ActivityBase<*>, { pinHasChecked: Boolean ->
                        goToVideo(asset, isLive, true, pinHasChecked, shouldUseData, isDuplexLevel1Alert)
                    }).checkRating(
                        asset.prlevel, false, (context as Activity).window.decorView.rootView, context
                    )

                } else {
                    loadMedia(asset, isLive, parentalPinChecked, isDuplexLevel1Alert)
                }
            }

        } else {
            // The asset goes with the call so the login screen receives its details; the other
            // parameters take the interface defaults.
            goToLogin(asset)
        }
    }

    /**
     * Passes the asset both whole and as separate fields under string keys that VideoActivity
     * reads back.
     */
    private fun loadMedia(
        asset: IAsset,
        isLive: Boolean,
        parentalPinChecked: Boolean,
        isDuplexLevel1Alert: Boolean = false
    ) {
        val intent = VideoActivity.getIntent(context)
        intent.putExtra("asset", asset as Serializable)
        intent.putExtra("url", asset.uri)
        intent.putExtra("id", asset.idAsset)
        intent.putExtra("type", asset.type)
        intent.putExtra("title", asset.titleAsset)
        intent.putExtra("live", isLive)
        // The DRM token travels Base64-encoded through the toBase64 extension.
        intent.putExtra("drm-token", asset.drmToken.toBase64())
        intent.putExtra("parental", parentalPinChecked)
        intent.putExtra("is_aen_alert", isDuplexLevel1Alert)

        context.startActivitySafely(intent)
        // This runs even when the launch failed, because startActivitySafely swallows exceptions,
        // so the last channel is recorded either way.
        preferences.savePreference(PreferenceService.LAST_CHANNEL_ID, asset.idAsset)
    }

    override fun goToMosaicView(title: String, id: String, originType: String, section: MenuSectionTypes) {
        context.startActivitySafely(MosaicViewActivity.getIntent(context, title, id, originType, section))
    }

    override fun goToMosaicView(category: Category, section: MenuSectionTypes) {
        context.startActivitySafely(MosaicViewActivity.getIntent(context, category, section))
    }

    override fun goToRecordings(recordingType: RecordingType, category: Category) {
        context.startActivitySafely(RecordingActivity.getIntent(context, recordingType, category))
    }

    override fun goToRecordingSerie(
        recordingType: RecordingType,
        title: String?,
        uri: String?,
        seriesRef: String?
    ) {
        context.startActivitySafely(
            RecordingActivity.getIntent(
                context,
                recordingType,
                title,
                uri,
                seriesRef
            )
        )
    }

    override fun goToGeneralRecordings() {
        context.startActivitySafely(RecordingsSettingsActivity.getIntent(context))
    }

    /**
     * With a null asset every asset extra is stored as null.
     */
    override fun goToLogin(asset: IAsset?, cleanStack: Boolean, errorMessage: String) {
        val intent = LoginActivity.getIntent(context)
        intent.putExtra("url", asset?.uri)
        intent.putExtra("id", asset?.idAsset)
        intent.putExtra("type", asset?.type)
        intent.putExtra("title", asset?.titleAsset)
        intent.putExtra("prLevel", asset?.prlevel as Serializable?)
        // An empty message adds no extra at all, so the receiver sees the key as absent.
        if (errorMessage.isNotEmpty()) {
            intent.putExtra("ERROR_MESSAGE", errorMessage)
        }

        // These flags make the login screen the root of a fresh task and discard the existing back
        // stack.
        if (cleanStack) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivitySafely(intent)
    }

    override fun goToWebView(url: String?) {
        val intent = WebViewActivity.getIntent(context)
        intent.putExtra("url", url)
        context.startActivitySafely(intent)
    }

    override fun goToDeepLink(url: String) {
        // If no app can handle the URI, the ActivityNotFoundException is only logged.
        context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Routing, traced: with dynamic content, subType "Episode" is lowercased to "episode" and goes
     * to InfoCustomImageActivity. A null subType with type "LIVE" also goes there, and type "VOD"
     * with a null subType goes to InfoChapterActivity. Without dynamic content, only "series" and
     * "season" go to InfoActivity.
     */
    override fun goToInfoPage(asset: IAsset, fromDvr: Boolean, shouldShowWishlist: Boolean) {

        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            // Lowercasing makes the subType match case-insensitive; a null subType matches no
            // branch and falls through to the type check.
            when (asset.subType?.lowercase()) {
                "episode", "season", "series", "vod", "asset", "content", "videoticket" -> {
                    context.startActivitySafely(InfoCustomImageActivity.getIntent(context, asset, asset.type, fromDvr, shouldShowWishlist))
                    return
                }
            }
            // Unlike subType, type is compared case-sensitively.
            if (asset.type == "LIVE" || asset.type == "LIVE_CATCHUP" || asset.type == "LIVE_START_OVER") {
                context.startActivitySafely(InfoCustomImageActivity.getIntent(context, asset, asset.type, fromDvr, shouldShowWishlist))
            } else {
                context.startActivitySafely(InfoChapterActivity.getIntent(context, asset))
            }
        } else {
            when (asset.subType?.lowercase()) {
                "series", "season" -> context.startActivitySafely(InfoActivity.getIntent(context, asset))
                else -> context.startActivitySafely(InfoChapterActivity.getIntent(context, asset))
            }
        }
    }

    override fun goToRememberPassword() {
        if (clientConfigurationProvider.isPasswordRecoveryEnabled) {
            context.startActivitySafely(PasswordRecoveryActivity.getIntent(context))
        } else {
            context.startActivitySafely(RememberActivity.getIntent(context))
        }
    }

    override fun goToSignUp() {
        context.startActivitySafely(RegisterActivity.getIntent(context))
    }

    override fun goToProfileSelector(extraId: String, flag: Boolean, cleanStack: Boolean) {
        val intent = ProfileSelectorActivity.getIntent(context)
        // The caller chooses the extra key, and the boolean is stored under it.
        intent.putExtra(extraId, flag)
        // This clears the existing task so the profile selector becomes its only activity.
        if (cleanStack) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivitySafely(intent)
    }

    /**
     * Picks one of three outcomes: an internal app link goes to the callback, a valid web URL
     * opens in an external viewer, and anything else is tried as a package name and then as a raw
     * URI.
     */
    override fun getInternalDeeplinkInfo(url: String, onRequestInfo: (DeepLinkInfo) -> Unit) {
        // An empty URL returns without calling the callback.
        if (url.isEmpty()) return

        // The domain may appear anywhere in the string, not only as a prefix.
        if (url.contains("app://mediakind")) {
            var uri = Uri.parse(url)

            // Package assets are routed to the package info section
            val section = uri.getQueryParameter("section")
            if (section != null && section == "app.info")  {

                val type = uri.getQueryParameter("type")

                if (type == DeepLinkAssetType.PACKAGE.value) {
                    // This replaces every "app.info" in the URI, e.g. section=app.info becomes
                    // section=app.info.package. The rewritten uri only feeds the type and
                    // externalId reads below; the section decision still uses the original url, so
                    // a package link also matches SectionsLink.INFO.
                    uri = Uri.parse(uri.toString().replace("app.info", "app.info.package"))
                }
            }

            try {
                // Missing parameters become empty strings, so DeepLinkInfo is always built; note
                // the argument order is externalId, then type.
                val type = uri.getQueryParameter("type").orEmpty()
                val externalId = uri.getQueryParameter("externalId").orEmpty()

                val deepLinkInfo = DeepLinkInfo(externalId, type)

                // INFO is tested before VIDEO, and the callback runs in every branch; only the
                // INFO and VIDEO branches set sectionLinkTypes.
                when {
                    url.contains(SectionsLink.INFO) -> {
                        deepLinkInfo.sectionLinkTypes = SectionLinkTypes.INFO
                        onRequestInfo(deepLinkInfo)
                    }
                    url.contains(SectionsLink.VIDEO) -> {
                        deepLinkInfo.sectionLinkTypes = SectionLinkTypes.VIDEO
                        onRequestInfo(deepLinkInfo)
                    }
                    else -> onRequestInfo(deepLinkInfo)
                }

            } catch (exception: Exception) {
                // Because the callback runs inside this try, exceptions thrown by onRequestInfo
                // are caught and logged here as well.
                Timber.d("DEEPLINK_NAVIGATION: Error ${exception.localizedMessage}")
            }
        } else if (URLUtil.isValidUrl(url)) {
            context.startActivitySafely(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })

        } else {
            val packageManager = context.packageManager
            // Treats the string as a package name and tries the phone launcher intent first, then
            // the TV (leanback) launcher intent.
            val intent = packageManager.getLaunchIntentForPackage(url)
                ?: packageManager.getLeanbackLaunchIntentForPackage(url)
            if (intent != null) {
                context.startActivitySafely(intent)
            } else {
                try {
                    // Last resort for strings that are neither valid URLs nor installed packages;
                    // startActivitySafely logs any failure.
                    context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (exception: Exception) { }
            }
        }
    }

    override fun goToRemoveDevices(code: String) {
        val intent = RemoveDevicesActivity.getIntent(context)
        // The code is passed under "codeError" for RemoveDevicesActivity to read.
        intent.putExtra("codeError", code)
        context.startActivitySafely(intent)
    }

    override fun resetApp(activity: FragmentActivity) {
        // The calling activity is finished first; the flags below then clear the rest of the task
        // and start the splash screen as its new root.
        activity.finish()
        val intent = SplashActivity.getIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivitySafely(intent)
    }

    /**
     * Catches any Exception, including ActivityNotFoundException and the error raised when a
     * non-activity context starts an activity without FLAG_ACTIVITY_NEW_TASK, logs it at error
     * level and returns normally, so callers never learn that a launch failed.
     */
    fun Context.startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }
}
