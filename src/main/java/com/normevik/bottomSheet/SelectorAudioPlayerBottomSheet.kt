/*
 * Shows a bottom sheet where the user picks an audio track and a subtitle track for the video
 * player. newInstance stores the current choices and the full lists in the fragment arguments
 * under fixed keys. onAttach takes the host as the selection listeners, and onCreateView reads the
 * arguments back and builds one adapter per list. When the dialog shows, it opens fully expanded
 * with a transparent frame and hidden system bars. Dismissing, cancelling or dragging it hidden
 * asks the host VideoActivity to re-hide its own system UI.
 */
package com.normevik.bottomSheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.normevik.R
import com.normevik.activities.VideoActivity
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.databinding.BottomSheetSelectorAudioPlayerBinding
import com.galnevex.common.domain.explayer.AudioSelector

class SelectorAudioPlayerBottomSheet : BottomSheetDialogFragment() {

    private lateinit var bottomSheetSelectorAudioPlayerBinding: BottomSheetSelectorAudioPlayerBinding
    private lateinit var audioListener: AudioSelectorAdapter.OnAudioSelected
    private lateinit var subtitleListener: SubtitleSelectorAdapter.OnSubtitleSelected

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener is set only if the host implements that interface. If it is left unset,
        // reading it in onCreateView throws UninitializedPropertyAccessException.
        if (context is AudioSelectorAdapter.OnAudioSelected) {
            audioListener = context
        }

        if (context is SubtitleSelectorAdapter.OnSubtitleSelected) {
            subtitleListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bottomSheetSelectorAudioPlayerBinding = BottomSheetSelectorAudioPlayerBinding.inflate(
            inflater, container, false
        )

        bottomSheetSelectorAudioPlayerBinding.close.setOnClickListener { dismiss() }

        // These keys must match the ones written in newInstance, or every lookup returns null.
        val currentAudio = arguments?.getParcelable<AudioSelector>("CURRENT_AUDIO")
        val completeAudioList = arguments?.getParcelableArrayList<AudioSelector>("AUDIO_LIST")

        val currentSubtitles = arguments?.getParcelable<AudioSelector>("CURRENT_SUBTITLES")
        val completeSubtitlesList =
            arguments?.getParcelableArrayList<AudioSelector>("SUBTITLES_LIST")

        // With no current audio the adapter is null and the list shows nothing. With a current
        // item but no list, the adapter gets an empty list, so a present current track still
        // builds an adapter.
        bottomSheetSelectorAudioPlayerBinding.recyclerAudio.adapter = currentAudio?.let {
            AudioSelectorAdapter(
                it,
                completeAudioList?.toList() ?: listOf(),
                audioListener
            )
        }

        bottomSheetSelectorAudioPlayerBinding.recyclerSubtitles.adapter = currentSubtitles?.let {
            SubtitleSelectorAdapter(
                it,
                completeSubtitlesList?.toList() ?: listOf(),
                subtitleListener
            )
        }

        // Only the heading is hidden. The subtitle recycler still gets an adapter whenever a
        // current subtitle was passed.
        if (completeSubtitlesList.isNullOrEmpty()) {
            bottomSheetSelectorAudioPlayerBinding.subtitlesTitle.visibility = View.GONE
        }

        // Window and frame tweaks wait until the dialog shows, because the sheet frame and its
        // behavior exist only once the dialog is laid out.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior =
                BottomSheetBehavior.from(bottomSheet!!)
            // Expanding skips the default peek height, so both lists are visible at once.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A sheet dragged fully down ends in STATE_HIDDEN, and the host then
                    // re-applies its immersive mode.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        (context as VideoActivity).hideSystemUI()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // No operation on slide
                }
            })

            // The dialog has its own window, so the host's hidden-bar flags don't carry over and
            // must be set here too.
            hideSystemUI(bottomSheetDialog)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            // The window background, the frame colour and the frame tint are all cleared, so only
            // the layout's own background is drawn.
            bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent);
            (bottomSheetSelectorAudioPlayerBinding.root.parent as View).setBackgroundColor(Color.TRANSPARENT)
            (bottomSheetSelectorAudioPlayerBinding.root.parent as View).backgroundTintMode = PorterDuff.Mode.CLEAR
            (bottomSheetSelectorAudioPlayerBinding.root.parent as View).backgroundTintList =
                ColorStateList.valueOf(Color.TRANSPARENT);
        }

        return bottomSheetSelectorAudioPlayerBinding.root
    }

    /**
     * Closing the dialog can bring the bars back, so the host hides them again. The cast throws if
     * the host is not a VideoActivity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as VideoActivity).hideSystemUI()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (context as VideoActivity).hideSystemUI()
    }

    fun hideSystemUI(dialog: Dialog) {
        // The LAYOUT flags let content draw under the bars. HIDE_NAVIGATION and FULLSCREEN hide
        // them, and IMMERSIVE_STICKY shows them only briefly after a swipe.
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // Hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or // Hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    companion object {
        fun newInstance(
            currentAudio: AudioSelector,
            completeAudioList: ArrayList<AudioSelector>,
            currentSubtitles: AudioSelector,
            completeSubtitlesList: ArrayList<AudioSelector>
        ): SelectorAudioPlayerBottomSheet {
            val fragment = SelectorAudioPlayerBottomSheet()
            // The lists are passed as ArrayList because Bundle stores only ArrayList for
            // parcelable lists.
            val bundle = Bundle()
            bundle.putParcelableArrayList("AUDIO_LIST", completeAudioList)
            bundle.putParcelable("CURRENT_AUDIO", currentAudio)
            bundle.putParcelableArrayList("SUBTITLES_LIST", completeSubtitlesList)
            bundle.putParcelable("CURRENT_SUBTITLES", currentSubtitles)
            fragment.arguments = bundle
            return fragment
        }
    }
}
