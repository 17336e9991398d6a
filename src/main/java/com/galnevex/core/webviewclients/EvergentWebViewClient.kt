/*
 * Watches WebView navigation for URLs that contain the intercept string, reads their status and
 * code query parameters, and hands both to the callback instead of loading the page.
 */
package com.galnevex.core.webviewclients

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class EvergentWebViewClient(
    val interceptUrl: String,
    val onInterceptCallback: (Pair<String, String>) -> Unit,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url.toString().contains(interceptUrl)) {
            // A missing status becomes "0" and a missing code becomes an empty string, so the
            // callback gets non-null values.
            val authStatus = request?.url?.getQueryParameter("status") ?: "0"
            val authCode = request?.url?.getQueryParameter("code") ?: ""
            onInterceptCallback(Pair<String, String>(authStatus, authCode))
            return true
        }
        // Other URLs are left to the WebView to load itself.
        return false

    }
}
