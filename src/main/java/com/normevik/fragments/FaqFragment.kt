/*
 * Shows FAQ content as HTML in a WebView with JavaScript enabled. The view model's state drives
 * the screen: idle starts loading the FAQ, loading shows an indicator, and error shows a message.
 * Every state other than loading hides the indicator. When FAQ data arrives, the first section's
 * title is chosen for the device language, with the configured default language as fallback, and
 * rendered as HTML.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.normevik.R
import com.normevik.databinding.FragmentFaqBinding
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.core.viewmodels.FaqFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqFragment : FragmentBase<FragmentFaqBinding>() {
    override fun getResourceLayout(): Int = R.layout.fragment_faq
    private val viewModel: FaqFragmentViewModel by viewModel()
    companion object {
        fun newInstance(): FaqFragment {
            return FaqFragment()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewDefaultToolbar(R.string.FAQ)
        binding.textFaq.settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        binding.textFaq.webViewClient = object : WebViewClient() {}
    }
    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ViewState.IDLE -> viewModel.loadFaq()
                ViewState.ERROR -> showErrorMessage(R.string.process_error)
                ViewState.LOADING -> showLoading()
                else -> Unit
            }
            if(state !is ViewState.LOADING){
                hideLoading()
            }
        }

        viewModel.faq.observe(viewLifecycleOwner) { data ->
            val section = data?.sections?.get(0) as SectionSettings
            binding.textFaq.loadDataWithBaseURL(
                "",
                section.title.getCurrentLanguage(Locale.getDefault().language, clientConfigurationProvider.defaultLanguage),
                "text/html",
                "utf-8",
                ""
            )
            // A color of 0x0 is fully transparent in ARGB, so the content behind the WebView shows
            // through.
            binding.textFaq.setBackgroundColor(0X0)
        }
    }
    override fun bindViewModel() {

    }

}
