/*
 * Shows the audio tracks and subtitle tracks of the player in two lists, each with its current
 * choice. newInstance packs both lists and both current values into the arguments, and
 * onCreateView reads them back to build one adapter per list. The host passed to onAttach supplies
 * the selection listeners the adapters report to. When the dialog is dismissed or cancelled, it
 * asks the host VideoActivity to hide the system UI again. The host therefore must be a
 * VideoActivity, and it must implement the listener interface for each list that has a current
 * value.
 */
package com.normevik.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.normevik.activities.VideoActivity
import com.normevik.adapters.AudioSelectorAdapter
import com.normevik.adapters.CustomAudioSelectorAdapter
import com.normevik.adapters.CustomSubtitleSelectorAdapter
import com.normevik.adapters.SubtitleSelectorAdapter
import com.normevik.databinding.SelectorCustomAudioPlayerDialogBinding
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.explayer.AudioSelector
import com.galnevex.common.domain.hide

import org.koin.android.ext.android.inject

class SelectorCustomAudioPlayerDialog :
    BaseDialogFragment<SelectorCustomAudioPlayerDialogBinding>(SelectorCustomAudioPlayerDialogBinding::inflate) {

    /**
     * Set only in onAttach, and only when the host implements the interface. It is read while
     * building the adapter.
     */
    private lateinit var audioListener: AudioSelectorAdapter.OnAudioSelected
    private lateinit var subtitleListener: SubtitleSelectorAdapter.OnSubtitleSelected

    override val applyBlurEffectOnBackground = true

    companion object {
        private const val AUDIO_LIST = "AUDIO_LIST"
        private const val CURRENT_AUDIO = "CURRENT_AUDIO"
        private const val SUBTITLES_LIST = "SUBTITLES_LIST"
        private const val CURRENT_SUBTITLES = "CURRENT_SUBTITLES"

        /**
         * Each current value and its full list are stored under separate keys. The adapters
         * receive the current value apart from the list.
         */
        fun newInstance(
            currentAudio: AudioSelector,
            completeAudioList: ArrayList<AudioSelector>,
            currentSubtitles: AudioSelector,
            completeSubtitlesList: ArrayList<AudioSelector>
        ): SelectorCustomAudioPlayerDialog {
            val fragment = SelectorCustomAudioPlayerDialog()
            val args = Bundle()
            args.putParcelableArrayList(AUDIO_LIST, completeAudioList)
            args.putParcelable(CURRENT_AUDIO, currentAudio)
            args.putParcelableArrayList(SUBTITLES_LIST, completeSubtitlesList)
            args.putParcelable(CURRENT_SUBTITLES, currentSubtitles)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var bottomSheetSelectorAudioPlayerBinding: SelectorCustomAudioPlayerDialogBinding

    private val rtlUtils: RTLUtilsInterface by inject()

    /**
     * onAttach runs before onCreateView, so both listeners are already in place when the adapters
     * are built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AudioSelectorAdapter.OnAudioSelected) {
            this.audioListener = context
        }
        if (context is SubtitleSelectorAdapter.OnSubtitleSelected) {
            this.subtitleListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        bottomSheetSelectorAudioPlayerBinding = SelectorCustomAudioPlayerDialogBinding.inflate(inflater, container, false)

        bottomSheetSelectorAudioPlayerBinding.close.setOnClickListener {
            dismiss()
        }

        val currentAudio = arguments?.getParcelable<AudioSelector>(CURRENT_AUDIO)
        val completeAudioList =
            arguments?.getParcelableArrayList<AudioSelector>(AUDIO_LIST)

        val currentSubtitles = arguments?.getParcelable<AudioSelector>(CURRENT_SUBTITLES)
        val completeSubtitlesList =
            arguments?.getParcelableArrayList<AudioSelector>(SUBTITLES_LIST)


        // No adapter is created when there is no current audio, so the list then stays empty. A
        // missing list is passed on as an empty list.
        val audioAdapter = currentAudio?.let {
            CustomAudioSelectorAdapter(it, completeAudioList?.toList() ?: emptyList(), audioListener)
        }
        bottomSheetSelectorAudioPlayerBinding.recyclerAudio.adapter = audioAdapter

        // As with audio, a missing current subtitle leaves this list without an adapter. The
        // subtitle listener is only read when an adapter is built.
        val subtitlesAdapter = currentSubtitles?.let {
            CustomSubtitleSelectorAdapter(
                it,
                completeSubtitlesList?.toList() ?: emptyList(),
                subtitleListener
            )
        }
        bottomSheetSelectorAudioPlayerBinding.recyclerSubtitles.adapter = subtitlesAdapter

        // This depends only on the list, not the current subtitle. An empty or missing list hides
        // the separator and title, even if a current subtitle was passed.
        if (completeSubtitlesList.isNullOrEmpty()) {
            bottomSheetSelectorAudioPlayerBinding.subtitleSeparator.hide()
            bottomSheetSelectorAudioPlayerBinding.subtitlesTitle.hide()
        }

        // This runs after both lists are set up and refreshes the layout direction of the parent
        // layout.
        rtlUtils.refreshDirection(bottomSheetSelectorAudioPlayerBinding.parentLayout)

        return bottomSheetSelectorAudioPlayerBinding.root
    }

    /**
     * Casting the context to VideoActivity assumes the host is one. Any other host would make this
     * cast throw.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as VideoActivity).hideSystemUI()
    }

    /**
     * Cancelling (for example with back or an outside touch) also restores the hidden system UI.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (context as VideoActivity).hideSystemUI()
    }
}
