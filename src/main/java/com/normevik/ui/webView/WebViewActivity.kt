/*
 * Loads the address given in the "url" extra into a web view, with JavaScript on and links kept in
 * the same view.
 */
package com.normevik.ui.webView

import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.ActivityWebviewBinding

/**
 * Shows the page whose address comes in the "url" extra; its links open in the same view.
 */
class WebViewActivity : ActivityBase<ActivityWebviewBinding>() {

    companion object {
        /**
         * The intent carries no url, so the caller must add the "url" extra or the page stays
         * blank.
         */
        fun getIntent(context: Context): Intent = Intent(context, WebViewActivity::class.java)
    }

    override fun getResourceLayout(): Int = R.layout.activity_webview

    override fun initializeView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        // A missing extra skips the load, which leaves the view empty.
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }

    override fun bindViewModel() {}

    override fun loadTexts() {}

    override fun subscribe() {}
}
