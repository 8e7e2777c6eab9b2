package com.alrovik.ui.about_web_view

import com.alrovik.ui.webview.WebView

/** The about pages (website, privacy, terms, copyright): the web page whose address it is given. */
class AboutWebView : WebView()
