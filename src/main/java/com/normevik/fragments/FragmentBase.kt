/*
 * Provides a generic base fragment that inflates a data-binding layout, runs the subclass hooks
 * and hands screen chrome to the hosting ActivityBase. That chrome covers the toolbar, loading
 * dialog, bottom and top bars, and orientation. Attaching wraps the context with the provided
 * locale. View creation hides the toolbar, inflates, calls bindViewModel then subscribe, swaps the
 * logo, refreshes layout direction and logs an Open navigation event; view destruction hides
 * loading, drops the binding and logs Close. Messages go to a top-anchored CustomSnackBar or a
 * plain Snackbar depending on client configuration. The delegating methods cast activity to
 * ActivityBase, so they fail unless the fragment is attached to such an activity.
 */
package com.normevik.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.activities.ActivityBase
import com.normevik.widgets.CustomSnackBar
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.Navigator
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.setMaxLines
import com.galnevex.common.domain.styles.AppResource
import com.galnevex.core.accessibility.MKAccessibilityImplementation
import com.galnevex.core.utils.classNameFromCanonical
import com.galnevex.core.viewmodels.profile.PermissionProfileViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * T is the generated binding class for the layout returned by getResourceLayout.
 */
abstract class FragmentBase<T : ViewDataBinding> : Fragment() {
    /**
     * Non-null only from inflation in onCreateView until onDestroyView sets it back to null.
     */
    private var _binding: T? = null
    fun sendAccessibilityMessage(view: View, message: String) {
        mkAccessibility.sendAnnouncementEvent(view, message)
    }

    val permissionProfileViewModel: PermissionProfileViewModel by viewModel()

    val clientConfigurationProvider: ClientConfigurationProvider by inject()
    val rtlUtils: RTLUtilsInterface by inject()
    val appResource: AppResource by inject()
    /**
     * Koin resolves this lazily on first access, passing whatever activity the fragment has at
     * that moment.
     */
    val navigator: Navigator by inject { parametersOf(activity) }
    val styles: StylesUtils by inject()
    val provideLocale: ProvideLocale by inject()
    private val mkAnalytic: IAnalytic by inject()
    private val mkAccessibility: MKAccessibilityImplementation by inject()
    val gson: Gson by inject()


    /**
     * Throws if read before onCreateView inflates or after onDestroyView, so callers must stay
     * within the view lifetime.
     */
    val binding get() = _binding!!
    /**
     * Layout id handed to DataBindingUtil.inflate; it must be a data-binding layout producing T.
     */
    abstract fun getResourceLayout(): Int

    /**
     * DefaultImplementation is set the "Loading dialog" that is set on the ActivityBase
     */
    open fun showLoading() {
        // The announcement is anchored on the activity's root view and sent before the activity
        // shows its loading dialog.
        val view = (activity as ActivityBase<*>).binding.root
        val loadingPage = view.resources.getString(R.string.loading_page)
        sendAccessibilityMessage(view, loadingPage)
        (activity as ActivityBase<*>).showLoading()
    }

    /**
     * Shows the "DefaultToolbar" of the ActivityBase
     * parameter: the Title
     */
    open fun showViewDefaultToolbar(title: String) {
        (activity as ActivityBase<*>).showViewDefaultToolbar(title)
    }

    open fun showViewDefaultToolbar(title: Int) {
        (activity as ActivityBase<*>).showViewDefaultToolbar(title)
    }

    open fun hideViewDefaultToolbar() {
        (activity as ActivityBase<*>).hideViewDefaultToolbar()
    }
    open fun showBottomBar(radioGroup: Int) {
        (activity as ActivityBase<*>)
            .showBottomBar(radioGroup)
    }

    open fun setOrientation(orientation: Int) {
        (activity as ActivityBase<*>).requestedOrientation = orientation
    }

    open fun setDefaultOrientation() {
        (activity as ActivityBase<*>).setOrientation()
    }

    /**
     * DefaultImplementation is hide the "Loading dialog" that is set on the ActivityBase
     */
    open fun hideLoading() {
        (activity as ActivityBase<*>).hideLoading()
    }

    /**
     * DefaultImplementation is reload all texts
     */
    open fun reloadText() {
        (activity as ActivityBase<*>).loadTexts()
    }

    override fun onAttach(context: Context) {
        // The context returned by setLocale, not the original, goes to super, so resources
        // resolved through this fragment follow the provided locale.
        val locale = provideLocale.setLocale(context)
        super.onAttach(locale)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each new view starts with the default toolbar hidden; subclasses show it again from
        // their hooks if needed.
        hideViewDefaultToolbar()

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, getResourceLayout(), container, false)
        // Must run after _binding is assigned, since bindViewModel, subscribe and
        // changeToolbarLogo all read binding.
        bindViewModel()
        subscribe()
        changeToolbarLogo()
        rtlUtils.refreshDirection(binding.root)
        // Logged on every view creation, so returning from the back stack logs Open again;
        // onDestroyView logs the matching Close.
        sendNavigationEvent(true)
        return binding.root
    }
    /**
     * It's called onCreateView
     *
     * To bind the data to the views to be displayed
     */
    abstract fun bindViewModel()

    /**
     * It's called onCreateView
     *
     * This method is intended to subscribe to changes in the data (Mostly in the ViewModel)
     */
    abstract fun subscribe()

    fun showMessage(
        @StringRes message: Int,
        drawableResId: Int? = null
    ) {
        // When enabled, the message goes to the top custom snackbar as a non-error; otherwise a
        // plain long Snackbar is used.
        if (clientConfigurationProvider.useErrorSnackbarOnTop()){
            showCustomSnackBar(messageStringRes = message, isError = false, icon = drawableResId )
        } else {
            // Does nothing when the view is null, i.e. before onCreateView or after onDestroyView.
            view?.let {
                val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG).setMaxLines(4)
                context?.let { context ->
                    val color = appResource.getColor(context.getString(R.string.colorSuccess))
                    snackbar.view.setBackgroundColor(color)
                }
                snackbar.show()
            }
        }
    }

    fun showErrorMessage(
        @StringRes message: Int,
        drawableResId: Int? = null) {
        if (clientConfigurationProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(messageStringRes = message, isError = true, icon = drawableResId)
        } else {
            view?.let {
                val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(resources.getColor(R.color.red))
                snackbar.show()
            }
        }
    }

    /**
     * Same flow as the resource overload, except the text is used as given and no line limit is
     * applied.
     */
    fun showMessage(message: String, drawableResId: Int? = null) {
        if (clientConfigurationProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(message = message, isError = false, icon = drawableResId)
        } else {
            view?.let {
                val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                context?.let { context ->
                    val color = appResource.getColor(context.getString(R.string.colorSuccess))
                    snackbar.view.setBackgroundColor(color)
                }
                snackbar.show()
            }
        }
    }
    fun showErrorMessage(message: String, drawableResId: Int? = null){
        if (clientConfigurationProvider.useErrorSnackbarOnTop()) {
            showCustomSnackBar(message = message, isError = true, icon = drawableResId)
        } else {
            view?.let {
                val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                snackbar.view.setBackgroundColor(resources.getColor(R.color.red))
                snackbar.show()
            }
        }
    }

    /**
     * Always uses the custom snackbar, regardless of useErrorSnackbarOnTop.
     */
    fun showMessageWithTile(@StringRes title: Int, @StringRes message: Int, drawableResId: Int? = null) {
        showCustomSnackBar(
            titleStringRes = title,
            messageStringRes = message,
            isError = false,
            icon = drawableResId
        )
    }

    fun showMessageWithTile(title: String, message: String, drawableResId: Int? = null) {
        showCustomSnackBar(
            title = title,
            message = message,
            isError = false,
            icon = drawableResId
        )
    }

    /**
     * Exactly one message form is used; if both messageStringRes and message are null, nothing is
     * shown or logged.
     */
    private fun showCustomSnackBar(
        @StringRes titleStringRes: Int? = null,
        title: String? = null,
        @StringRes messageStringRes: Int? = null,
        message: String? = null,
        isError: Boolean,
        icon: Int? = null,
    ) {

        // The fragment root is cast to ViewGroup, so subclass layouts must have a ViewGroup root.
        view?.let { parentView ->
            // A string resource message takes precedence over a plain text message
            val snackBar = messageStringRes?.let {
                CustomSnackBar.make(
                    viewGroup = parentView as ViewGroup,
                    icon = icon,
                    title = titleStringRes,
                    message = messageStringRes,
                    isError = isError
                )
            } ?: message?.let {
                CustomSnackBar.make(
                    viewGroup = parentView as ViewGroup,
                    icon = icon,
                    title = title,
                    message = message,
                    isError = isError
                )
            }

            // Only runs when a snackbar was built from one of the two message forms.
            snackBar?.let { it ->
                buildSnackBar(it)

                if(!isError) {
                    // Only non-error messages are logged; the element name is the resolved
                    // resource text, else the plain message, else an empty string.
                    sendDialogEvent(messageStringRes?.let { view?.context?.getString(it) } ?: message ?: "")
                }
            }
        }
    }

    /**
     * Saving runs in a coroutine on the fragment's lifecycle scope, so it is cancelled if the
     * fragment is destroyed first.
     */
    private fun sendNavigationEvent(isOpen: Boolean) {
        lifecycleScope.launch {
            val params = setAnalyticsParametersForNavigationEvent(isOpen)
            mkAnalytic.saveNavigationEvent(params)
        }
    }

    /**
     * The name is derived from the runtime subclass's canonical name, which is null for anonymous
     * or local classes.
     */
    private fun setAnalyticsParametersForNavigationEvent(isOpen: Boolean) = AnalyticEventSave(
        eventName = AnalyticEventType.NAVIGATION.eventName,
        name = javaClass.canonicalName?.classNameFromCanonical()
        , action = if (isOpen) "Open" else "Close"
    )

    private fun sendDialogEvent(elementName: String) {
        lifecycleScope.launch {
            val params = setAnalyticParametersForDialogEvent(elementName)
            mkAnalytic.saveDialogEvent(params)
        }
    }

    /**
     * Every custom snackbar is recorded as a dialog of type "Toast".
     */
    private fun setAnalyticParametersForDialogEvent(elementName: String) = AnalyticEventSave(
        eventName = AnalyticEventType.DIALOG.eventName,
        elementName = elementName
        , dialogType = "Toast"
    )

    /**
     * Shows the snackbar at the top by replacing its layout params with full-width FrameLayout
     * params using top gravity, and uses a fade instead of the default slide animation.
     */
    private fun buildSnackBar(snackBar: CustomSnackBar) {
        val snackbarView = snackBar.view

        // Set layout
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        params.gravity = Gravity.TOP
        snackbarView.layoutParams = params

        // Set animation mode
        snackBar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE

        // The custom snackbar layout must contain custom_snackbar_button, because the result is
        // typed as non-null and a missing view would fail here.
        val btnClose: ImageButton = snackbarView.findViewById(R.id.custom_snackbar_button)

        btnClose.setOnClickListener {
            snackBar.dismiss()
        }

        snackBar.show()
    }

    protected fun setupCastButton(castButton: MediaRouteButton) {
        // When Chromecast is disabled, the button is left untouched.
        if (clientConfigurationProvider.chromecastEnable()) {
            CastButtonFactory.setUpMediaRouteButton(requireContext(), castButton)
            // Keeps the button visible even when no cast routes are discovered.
            castButton.setAlwaysVisible(true)
            castButton.refreshDrawableState()
        }
    }

    /**
     * Default handling shows the generic process_error text through showMessage(Int); subclasses
     * can override.
     */
    open fun handleErrorMessage() {
        showMessage(R.string.process_error)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the activity-level loading dialog so it does not outlive this view, then releases
        // the binding so the views can be collected.
        hideLoading()
        _binding = null
        sendNavigationEvent(false)
    }

    override fun onPause() {
        super.onPause()
        // Also hidden on pause, so a loading dialog is not left up when another screen takes over.
        hideLoading()
    }

    /**
     * The same position is applied to both the bottom navigation and the top bar.
     */
    fun setCheckedNavigation(position: Int) {
        (activity as ActivityBase<*>).setCheckedBottomNavigation(position)
        (activity as ActivityBase<*>).setCheckedTopBar(position)
    }


    fun changeTopBar(string: String) {
        (activity as ActivityBase<*>).changeTopBar(string)
    }

    fun unCheckTopBar(position: Int) {
        (activity as ActivityBase<*>).setCheckedTopBar(position, false)
    }

    fun checkTopBar(position: Int) {
        (activity as ActivityBase<*>).setCheckedTopBar(position, true)
    }

    /**
     * Returns the activity's decision on whether the top bar image should be shown.
     */
    fun displayTopBarImage(): Boolean {
        return (activity as ActivityBase<*>).showImageTopBar()
    }

    open fun hideMyTvItem() {
        (activity as ActivityBase<*>).hideMyTvItem()
    }

    open fun showMyTvItem() {
        (activity as ActivityBase<*>).showMyTvItem()
    }

    private fun changeToolbarLogo() {
        // Swaps the logo only when skins are enabled and the layout contains toolbar_logo;
        // otherwise findViewById yields null and nothing changes.
        if (clientConfigurationProvider.useSkin()) {
            binding.root.findViewById<ImageView>(R.id.toolbar_logo)?.let {
                val icon = (activity as ActivityBase<*>).skinManager.logoMenuIcon
                it.setImageResource(icon)
            }
        }
    }
}
