/*
 * Shows a bottom sheet with details of an asset, or of a program when one is given, over a
 * VideoActivity. newInstance puts both into the fragment arguments. onCreateView reads them back,
 * fills the views from the program if present and from the asset otherwise, and expands the sheet
 * with a transparent background once the dialog is shown. Dismiss, cancel and the hidden state
 * each call hideSystemUI on the host activity.
 */
package com.normevik.bottomSheet

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import java.io.Serializable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.normevik.R
import com.normevik.activities.VideoActivity
import com.normevik.databinding.BottomSheetInfoplayerBinding
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import android.content.DialogInterface
import org.koin.android.ext.android.inject

class InfoPageBottomSheet : BottomSheetDialogFragment() {

    private lateinit var bottomSheetInfoplayerBinding: BottomSheetInfoplayerBinding
    private val rtlUtils: RTLUtilsInterface by inject()

    companion object {
        @JvmStatic
        private val CURRENT_ASSET = "CURRENT_ASSET"
        @JvmStatic
        private val CURRENT_PROGRAM = "CURRENT_PROGRAM"

        // These live in the companion, so all instances share them. Each onCreateView overwrites
        // them from its own arguments, and both fill methods read them, so they must run after
        // that assignment.
        private lateinit var currentAsset: IAsset
        private var program: Program? = null

        fun newInstance(current: IAsset, program: Program?): InfoPageBottomSheet =
            InfoPageBottomSheet().apply {
                arguments = Bundle().apply {
                    // The cast throws ClassCastException unless the IAsset implementation is
                    // Serializable. The program key is written only when non-null, so it reads
                    // back as null later.
                    putSerializable(CURRENT_ASSET, current as Serializable)
                    if (program != null) {
                        putSerializable(CURRENT_PROGRAM, program)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bottomSheetInfoplayerBinding = BottomSheetInfoplayerBinding.inflate(inflater, container, false)

        bottomSheetInfoplayerBinding.close.setOnClickListener {
            dismiss()
        }

        // The cast to non-null IAsset fails if the arguments or the asset key are missing, so the
        // sheet must be built through newInstance.
        currentAsset = arguments?.getSerializable(CURRENT_ASSET) as IAsset
        program = arguments?.getSerializable(CURRENT_PROGRAM) as Program?

        program?.let {
            // setProgramData returns Unit, which is non-null, so the elvis branch runs only when
            // no program was passed.
            setProgramData()
        } ?: setDataInfoPage()

        // The listener runs when the dialog is shown, which is when the design_bottom_sheet view
        // can be looked up and its behavior expanded.
        dialog!!.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)
            val bSheet = BottomSheetBehavior.from(bottomSheet!!)
            bSheet.state = BottomSheetBehavior.STATE_EXPANDED
            bSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Dragging the sheet fully down restores immersive mode on the host activity.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        (context as VideoActivity).hideSystemUI()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            hideSystemUI(d)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

            // Clearing the window background and the background, tint and tint mode of the sheet
            // container (the root's parent) leaves only the inflated layout's own background
            // visible.
            d.window?.setBackgroundDrawableResource(android.R.color.transparent)
            (bottomSheetInfoplayerBinding.root.parent as View).setBackgroundColor(Color.TRANSPARENT)
            (bottomSheetInfoplayerBinding.root.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
            (bottomSheetInfoplayerBinding.root.parent as View).backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        }

        rtlUtils.refreshDirection(bottomSheetInfoplayerBinding.parentLayout)
        rtlUtils.refreshDirection(bottomSheetInfoplayerBinding.descriptionAsset)

        return bottomSheetInfoplayerBinding.root
    }

    /**
     * The host is cast to VideoActivity, so attaching this fragment to any other activity type
     * throws here and in onCancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as VideoActivity).hideSystemUI()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (context as VideoActivity).hideSystemUI()
    }

    /**
     * The flags go on the dialog's own window, because the dialog takes focus from the activity
     * while it is shown.
     */
    public fun hideSystemUI(dialog: Dialog) {
        // Set the sticky IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        dialog.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * The title is always set. Each optional section is hidden with GONE when its string is empty,
     * so no blank row remains. For example, an empty cast hides castLayout, while creators "A, B"
     * fills creatorsInfo.
     */
    private fun setDataInfoPage() {
        bottomSheetInfoplayerBinding.titleAsset.text = currentAsset.titleAsset
        if (currentAsset.creators.isNotEmpty()) {
            bottomSheetInfoplayerBinding.creatorsInfo.text = currentAsset.creators
        } else {
            bottomSheetInfoplayerBinding.creatorsLayout.visibility = View.GONE
        }
        if (currentAsset.cast.isNotEmpty()) {
            bottomSheetInfoplayerBinding.castInfo.text = currentAsset.cast
        } else {
            bottomSheetInfoplayerBinding.castLayout.visibility = View.GONE
        }
        if (currentAsset.synopsisAsset.isNotEmpty()) {
            bottomSheetInfoplayerBinding.descriptionAsset.text = currentAsset.synopsisAsset
        } else {
            bottomSheetInfoplayerBinding.descriptionAsset.visibility = View.GONE
        }
    }

    private fun setProgramData() {
        // Called only when program is non-null, so the !! holds. An empty program title falls back
        // to the asset's: program title "" with asset title "News" shows "News".
        val title = if (program?.title!!.isEmpty()) currentAsset.titleAsset else program?.title

        bottomSheetInfoplayerBinding.titleAsset.text = title
        // Program data supplies no creators here, so the creators row is always hidden in this
        // mode.
        bottomSheetInfoplayerBinding.creatorsLayout.visibility = View.GONE

        if (program!!.getFormattedActors().isNotEmpty()) {
            bottomSheetInfoplayerBinding.castInfo.text = program?.getFormattedActors()
        } else {
            bottomSheetInfoplayerBinding.castLayout.visibility = View.GONE
        }
        // An empty short description hides the description view rather than showing the asset
        // synopsis.
        if (program!!.shortDescription.isNotEmpty()){
            bottomSheetInfoplayerBinding.descriptionAsset.text = program?.shortDescription
        } else {
            bottomSheetInfoplayerBinding.descriptionAsset.visibility = View.GONE
        }
    }
}
