/*
 * Shows a list of genre filters and reports the one the user taps. newInstance stores the genres
 * and the last selected id in the arguments. onCreateDialog reads them back, turns each genre into
 * an EpgFilter sorted by name, marks the selection and loads the adapter. onViewCreated then
 * attaches that adapter to the list. A tap goes to the listener and closes the dialog, while the
 * close button only dismisses it.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.normevik.adapters.DialogFilterAdapter
import com.normevik.databinding.DialogLiveFilterLayoutBinding
import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.search.SearchGenre

class SearchFilterDialog :
    BaseDialogFragment<DialogLiveFilterLayoutBinding>(DialogLiveFilterLayoutBinding::inflate) {

    override val applyBlurEffectOnBackground = true

    /**
     * Each pick is reported and then closes the dialog. If setListener has not been called,
     * for example after the dialog was recreated, the pick goes to the host activity when it
     * listens for filters.
     */
    private val filterAdapter = DialogFilterAdapter {
        (if (::listener.isInitialized) listener else activity as? FilterDialogListener)?.onClick(it)
        dialog?.dismiss()
    }

    private lateinit var listener: FilterDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The list is sorted by filter name, so its order does not depend on the order of the
        // genres passed to newInstance.
        val genres =
            arguments?.getParcelableArrayList<SearchGenre>(GENRES).orEmpty().map {
                EpgFilter.mapSearchGenreToEpgFilter(it)
            }.sortedBy { it.name }

        val lastSelected = arguments?.getString(LAST_SELECTED).orEmpty()
        // With an id present, only filters whose id equals it end up selected and all others are
        // cleared. For example, ids "a" and "b" with lastSelected "b" select only "b", and an
        // unknown id selects none. With an empty id, the flags stay as the mapping set them.
        if (lastSelected.isNotEmpty()) {
            genres.forEach {
                it.selected = it.id == lastSelected
            }
        }

        // This runs before the view exists. The adapter only gets its items here and is attached
        // to the list later, in onViewCreated.
        filterAdapter.setItems(genres.toMutableList())
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.dialogFilters.layoutManager = LinearLayoutManager(context)
        binding.dialogFilters.adapter = filterAdapter

        // Closing this way reports no filter to any listener.
        binding.dialogFiltersCallbackButton.setOnClickListener {
            dismiss()
        }
    }

    fun setListener(listener: FilterDialogListener) {
        this.listener = listener
    }

    interface FilterDialogListener {
        fun onClick(filter: EpgFilter)
    }

    companion object {
        const val GENRES = "GENRES"
        const val LAST_SELECTED = "LAST_SELECTED"

        fun newInstance(
            genres: List<SearchGenre>,
            lastSelected: String,
        ): SearchFilterDialog {
            val args = Bundle()
            // The genres are copied into an ArrayList because the bundle stores parcelables in
            // that type.
            args.putParcelableArrayList(GENRES, ArrayList(genres))
            args.putString(LAST_SELECTED, lastSelected)
            val fragment = SearchFilterDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
