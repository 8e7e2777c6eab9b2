/*
 * Hosts a platform WebView built in code, with JavaScript enabled and a plain WebViewClient so
 * followed links load inside it. With no "url" argument the page stays blank.
 */
package com.alrovik.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Shows the web page whose address it is given ("url"). */
open class WebView : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = android.webkit.WebView(requireContext())
        page.settings.javaScriptEnabled = true
        page.webViewClient = android.webkit.WebViewClient()
        arguments?.getString("url")?.let { page.loadUrl(it) }
        return page
    }
}
