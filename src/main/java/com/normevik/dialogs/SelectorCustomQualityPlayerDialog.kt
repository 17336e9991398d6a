/*
 * Shows a dialog listing video quality options, built from a current QualitySelector and the full
 * option list passed as fragment arguments. newInstance must be used to create it so those
 * arguments exist when onCreateView reads them. The hosting context supplies the selection
 * listener in onAttach, and that listener is handed to QualitySelectorAdapter. Dismissing or
 * cancelling the dialog asks the hosting VideoActivity to hide the system UI again.
 */
package com.normevik.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.normevik.activities.VideoActivity
import com.normevik.adapters.QualitySelectorAdapter
import com.normevik.adapters.QualitySelectorAdapter.OnQualitySelected
import com.normevik.databinding.SelectorCustomQualityPlayerDialogBinding
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.explayer.QualitySelector

import org.koin.android.ext.android.inject

class SelectorCustomQualityPlayerDialog: BaseDialogFragment<SelectorCustomQualityPlayerDialogBinding>(
    SelectorCustomQualityPlayerDialogBinding::inflate) {
    override val applyBlurEffectOnBackground: Boolean = true
    private lateinit var bottomSheetSelectorQualityPlayerBinding: SelectorCustomQualityPlayerDialogBinding
    private val rtlUtils: RTLUtilsInterface by inject()
    private lateinit var qualityListener : OnQualitySelected

    companion object {
        private const val CURRENT_QUALITY = "CURRENT_QUALITY"
        private const val QUALITY_OPTIONS_LIST = "QUALITY_OPTIONS_LIST"

        /**
         * Both values are stored in a Bundle rather than in fields, so onCreateView reads them
         * back by key, including when the framework recreates the fragment.
         */
        fun newInstance(currentQuality: QualitySelector, completeQualityOptionsList: ArrayList<QualitySelector>): SelectorCustomQualityPlayerDialog {
            val dialog = SelectorCustomQualityPlayerDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(QUALITY_OPTIONS_LIST, completeQualityOptionsList)
            bundle.putParcelable(CURRENT_QUALITY, currentQuality)
            dialog.arguments = bundle
            return dialog
        }

    }

    /**
     * onAttach runs before onCreateView, so the listener is set before the adapter is built; it is
     * set only when the context implements OnQualitySelected.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnQualitySelected) {
            qualityListener = context
        }

    }

  override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bottomSheetSelectorQualityPlayerBinding = SelectorCustomQualityPlayerDialogBinding.inflate(inflater, container, false)
        with(bottomSheetSelectorQualityPlayerBinding) {
            close.setOnClickListener {
                dismiss()
            }
            // Prepare adapter

            // Obtener el QualitySelector pasado en los argumentos
            val qualitySelector = arguments?.getParcelable<QualitySelector>(CURRENT_QUALITY)
            // Configurar el adapter con el QualitySelector, o ninguno si no hay calidad actual
            recyclerQuality.adapter = qualitySelector?.let {
                // Obtener la lista completa de opciones de calidad desde los argumentos
                val listQualities = arguments?.getParcelableArrayList<QualitySelector>(QUALITY_OPTIONS_LIST)?.toList()?: emptyList()

                // The adapter is built only when a current quality was passed; otherwise the
                // recycler gets no adapter, and a missing options list becomes an empty list.
                QualitySelectorAdapter(it,listQualities, qualityListener)
            }

        }
        // Applies the rtlUtils layout direction to both the container and the list.
        with(rtlUtils){
            refreshDirection(bottomSheetSelectorQualityPlayerBinding.parentLayout)
            refreshDirection(bottomSheetSelectorQualityPlayerBinding.recyclerQuality)
        }
        return bottomSheetSelectorQualityPlayerBinding.root
    }

    /**
     * Both the dismiss and cancel paths cast the context to VideoActivity, so this dialog expects
     * that activity as its host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as VideoActivity).hideSystemUI()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (context as VideoActivity).hideSystemUI()
    }
}
