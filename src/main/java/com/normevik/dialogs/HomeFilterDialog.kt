/*
 * Shows a dialog listing category filters through the adapter passed in by the caller, with the
 * base class's blur-background flag enabled.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.adapters.CategoryFilterAdapter
import com.normevik.databinding.DialogFilterLayoutBinding

class HomeFilterDialog(
    val filterAdapter: CategoryFilterAdapter
) : BaseDialogFragment<DialogFilterLayoutBinding>(DialogFilterLayoutBinding::inflate) {

    override val applyBlurEffectOnBackground: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call comes first, before binding is used.
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Filter clicks are handled by the adapter, and the fragment itself only sets up the
            // list layout.
            dialogFilters.layoutManager = LinearLayoutManager(context)
            dialogFilters.adapter = filterAdapter

            // The callback button just closes the dialog.
            dialogFiltersCallbackButton.setOnClickListener { dismiss() }
        }
    }
}
