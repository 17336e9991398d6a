/*
 * Shows help sections as a vertical list and opens each section's value as a deep link when it is
 * tapped. The view model's state drives the screen: IDLE triggers loading the help elements,
 * LOADING shows the spinner, ERROR shows a message, and any non-loading state hides the spinner.
 * Loaded sections replace the adapter's items.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.adapters.HelpAdapter
import com.normevik.databinding.FragmentHelpBinding
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.core.viewmodels.HelpFragmentViewModel
import com.galnevex.core.viewmodels.ViewState

import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpSettingsFragment : FragmentBase<FragmentHelpBinding>() {
    private val viewModel: HelpFragmentViewModel by viewModel()
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: HelpAdapter

    override fun bindViewModel() {
    }

    override fun subscribe() {
        // If state is null, no observer is attached and the fetch is never started.
        viewModel.state?.observe(viewLifecycleOwner) {
            when {
                it == ViewState.IDLE -> viewModel.getHelpElements()
                it == ViewState.ERROR -> showErrorMessage(R.string.process_error)
                it == ViewState.LOADING -> showLoading()
            }
            // IDLE also hides the spinner here, right after the fetch request has been sent.
            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        }
        viewModel.helpOptions?.observe(viewLifecycleOwner) {
            when {
                // Null emissions are ignored, so the list keeps its current items.
                it != null -> viewAdapter.setItems(it.sections.toMutableList())
            }
        }
    }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(context)
        viewAdapter = HelpAdapter { it: SectionSettings ->
            navigator.goToDeepLink(it.value)
        }
        binding.helpLayout.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? ActivityBase<*>)?.showViewDefaultToolbar(R.string.HELP)
        configureRecycler()
    }

    override fun getResourceLayout(): Int = R.layout.fragment_help

    companion object {
        fun newInstance() = HelpSettingsFragment()
    }

}
