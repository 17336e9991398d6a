/*
 * Shows the sign-up terms of use as HTML in a web view, using the register view model. The view
 * model's state drives the flow: IDLE requests the terms, LOADING shows the loader, and ERROR
 * shows a message. Any state other than LOADING hides the loader. When the terms arrive, the first
 * section's title is loaded as the page, in the text picked for the device language.
 */
package com.normevik.fragments.register

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.normevik.R
import com.normevik.databinding.FragmentTermsOfUseBinding
import com.normevik.fragments.FragmentBase
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.core.viewmodels.RegisterViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The terms of use that sign-up asks the user to accept, in the device's language.
 */
class TermsOfUseFragment : FragmentBase<FragmentTermsOfUseBinding>() {
    override fun getResourceLayout(): Int = R.layout.fragment_terms_of_use
    /**
     * The koin viewModel() delegate resolves the RegisterViewModel for this fragment when it is
     * first used.
     */
    private val viewModel: RegisterViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A plain WebViewClient makes links in the terms open inside this view.
        binding.textTerms.webViewClient = WebViewClient()
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // IDLE is the only state that starts getRegisterTermsOfUse, so the request is made
                // once per return to IDLE.
                ViewState.IDLE -> viewModel.getRegisterTermsOfUse()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                else -> Unit
            }
            // This also runs after an ERROR, so the loader never stays over the error message.
            if (state !is ViewState.LOADING) hideLoading()
        }
        // getTermsOfUse() supplies the observed data. The HTML is carried in the title of its
        // first section, which is cast to SectionSettings.
        viewModel.getTermsOfUse().observe(viewLifecycleOwner) { data ->
            val section = data.sections[0] as SectionSettings
            // Passes the device language code and the configured default language to pick the
            // text. The content is loaded as text/html in utf-8 with an empty base URL.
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
