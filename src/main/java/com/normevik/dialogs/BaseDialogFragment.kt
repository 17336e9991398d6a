/*
 * Supplies a full-screen, transparent, untitled dialog fragment whose content comes from a
 * binding-inflating lambda given by each subclass. onCreateView inflates the binding and calls the
 * subscribe hook. onViewCreated can blur the host activity's window and logs an "Open" navigation
 * event, and onDismiss removes that blur again. Subclasses also get a helper that shows an error
 * snackbar at the top of the dialog.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_SLIDE
import com.normevik.R
import com.normevik.platform.applyBlur
import com.normevik.widgets.CustomSnackBar
import com.normevik.widgets.blurView.BlurDialogEngine
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.core.utils.classNameFromCanonical
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * B is the generated binding type; inflate is called once per view creation with attachToRoot
 * false, and its root becomes the fragment's view.
 */
abstract class BaseDialogFragment<B : ViewDataBinding>(
    private val inflate: (inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean) -> B
) : DialogFragment() {

    /**
     * Subclasses override this to true to blur the activity behind the dialog; it is read in both
     * onViewCreated and onDismiss, so it should stay constant while the dialog is shown.
     */
    open val applyBlurEffectOnBackground: Boolean = false
    private val mkAnalytic: IAnalytic by inject()

    /**
     * Set only when blur is enabled; onDismiss uses it in preference to calling applyBlur on the
     * decor view again.
     */
    private var blurDialogEngine: BlurDialogEngine? = null
    private var _binding: B? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    val binding: B get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The transparent background and no-title feature let the binding's own layout fill the
        // whole window with nothing drawn around it.
        val dialog = object : Dialog(requireActivity()) {}
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Re-applies the full-screen size each time the fragment starts, after the dialog has been
        // created and its content set.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflate(inflater, container, false)
        // Runs after _binding is assigned, so overrides may use binding, but before onViewCreated.
        subscribe()

       return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from keeping the old view hierarchy alive after
        // its view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (applyBlurEffectOnBackground) {
            // Both branches blur the decor view of the hosting activity; for a nested dialog, that
            // activity is reached through the parent fragment.
            blurDialogEngine = if (parentFragment == null) {
                activity?.window?.decorView?.applyBlur(
                    BLUR_RADIUS,
                    applyBlur = true,
                    blurActivity = activity
                )
            } else {
                parentFragment?.activity?.window?.decorView?.applyBlur(
                    BLUR_RADIUS,
                    applyBlur = true,
                    blurActivity = activity
                )
            }
        }

        // Logged once per view creation, so a recreated view logs another open event.
        sendNavigationEvent(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!applyBlurEffectOnBackground) return

        // Without an engine, the blur is switched off directly on the decor view
        blurDialogEngine?.onDismiss() ?: if (parentFragment == null) {
            activity?.window?.decorView?.applyBlur(
                BLUR_RADIUS,
                applyBlur = false,
                blurActivity = activity
            )
        } else {
            parentFragment?.activity?.window?.decorView?.applyBlur(
                BLUR_RADIUS,
                applyBlur = false,
                blurActivity = activity
            )
        }

        sendNavigationEvent(false)
    }

    protected open fun subscribe() = Unit

    /**
     * Shows msg at the top of the dialog's root view with a slide animation, or shows nothing if
     * the dialog has no window decor view; the close button in the custom layout dismisses it.
     */
    fun showErrorMessage(msg: String) {
        if (dialog?.window?.decorView != null) {
            val customSnackBar = CustomSnackBar.make(
                view as ViewGroup, null,
                null, msg, true
            )
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            customSnackBar.view.findViewById<ImageButton>(R.id.custom_snackbar_button).setOnClickListener {
                customSnackBar.dismiss()
            }
            params.gravity = Gravity.TOP
            customSnackBar.view.layoutParams = params
            customSnackBar.animationMode = ANIMATION_MODE_SLIDE
            customSnackBar.show()
        }
    }

    private fun sendNavigationEvent(isOpen: Boolean) {
        // Launched on the fragment's lifecycle scope, so the save is cancelled if the fragment is
        // destroyed before it completes.
        lifecycleScope.launch {
            mkAnalytic.saveNavigationEvent(
                setAnalyticsParametersForNavigationEvent(isOpen)
            )
        }
    }

    /**
     * name is derived from the concrete subclass's canonical name, so each dialog reports itself;
     * canonicalName is null for anonymous and local classes, which leaves name null.
     */
    private fun setAnalyticsParametersForNavigationEvent(isOpen: Boolean) =
        AnalyticEventSave(
            eventName = AnalyticEventType.NAVIGATION.eventName,
            name = javaClass.canonicalName?.classNameFromCanonical(),
            action = if (isOpen) "Open" else "Close"
        )

    companion object {
        const val TAG = "BaseDialogFragment"
        // The same radius is passed to every applyBlur call, both when enabling and when disabling
        // the blur.
        private const val BLUR_RADIUS = 10
    }
}
