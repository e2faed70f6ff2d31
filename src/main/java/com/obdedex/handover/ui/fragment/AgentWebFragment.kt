/*
 * Inflates a layout holding a WebView and a ProgressBar, turns on JavaScript and DOM storage, and
 * loads the URL from arguments[URL_KEY] once the view exists. getInstance only attaches the given
 * Bundle, so callers must put the URL under URL_KEY themselves. The WebView reference is held only
 * from onViewCreated to onDestroyView, where the view is destroyed.
 */
package com.obdedex.handover.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.obdedex.handover.R

/**
 * Shows the web page given as "url_key" in its arguments, with a progress line on top. Links open
 * in the same view.
 */
class AgentWebFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agentweb, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val progress = view.findViewById<ProgressBar>(R.id.web_progress)
        val web = view.findViewById<WebView>(R.id.web_view)
        webView = web
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing links to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                // The bar hides at 100 and shows again when a later page reports less than 100.
                progress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // Without a URL argument the view stays blank.
        arguments?.getString(URL_KEY)?.let { web.loadUrl(it) }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val URL_KEY = "url_key"

        fun getInstance(bundle: Bundle): AgentWebFragment {
            val fragment = AgentWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
