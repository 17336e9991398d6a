/*
 * Shows the terms and conditions as HTML in a web view. The view model's state drives the flow:
 * IDLE starts the request, LOADING shows the loader, and ERROR shows a message. Any state other
 * than LOADING hides the loader. When the terms data arrives, the first section's title is loaded
 * as the page, in the text picked for the device language.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.normevik.R
import com.normevik.databinding.FragmentTermsAndConditionsBinding
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.core.viewmodels.TermsAndConditionsFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The terms and conditions page of the settings, in the device's language.
 */
class TermsAndConditionsFragment : FragmentBase<FragmentTermsAndConditionsBinding>() {
    override fun getResourceLayout(): Int = R.layout.fragment_terms_and_conditions
    /**
     * The koin viewModel() delegate resolves the view model when it is first used.
     */
    private val viewModel: TermsAndConditionsFragmentViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A plain WebViewClient makes links open inside this view instead of leaving the app.
        binding.textTerms.webViewClient = WebViewClient()
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // IDLE is the only state that starts the request, so the request is made once per
                // return to IDLE, not on every redraw.
                ViewState.IDLE -> viewModel.getTermsAndConditions()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                else -> Unit
            }
            // This also runs after an ERROR, so the loader never stays over the error message.
            if (state !is ViewState.LOADING) hideLoading()
        }
        // The HTML is carried in the title of the first section, which is cast to SectionSettings.
        viewModel.termsAndConditions.observe(viewLifecycleOwner) { data ->
            val section = data.sections[0] as SectionSettings
            // Passes the device language code and the configured default language to pick the
            // text. The content is loaded as text/html in utf-8 with an empty base URL, so no
            // address is attached to the page.
            binding.textTerms.loadDataWithBaseURL(
                "",
                section.title.getCurrentLanguage(Locale.getDefault().language, clientConfigurationProvider.defaultLanguage),
                "text/html",
                "utf-8",
                ""
            )
        }
    }

    override fun bindViewModel() {}
}
