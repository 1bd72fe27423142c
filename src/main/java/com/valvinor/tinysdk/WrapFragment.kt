/*
 * Builds WrapActivity's page as a bare WebView that is also the fragment's root view, and steps
 * back through the page's own history on back presses. Its arguments are the activity's KEY_*
 * extras. The reward and interstitial flags are read once, when the view is made, and are fixed in
 * the bridge, so the page keeps whatever it was granted at that point.
 */
package com.valvinor.tinysdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.valvinor.tinysdk.WrapActivity.Companion.KEY_INSTER
import com.valvinor.tinysdk.WrapActivity.Companion.KEY_IS_CONTENT
import com.valvinor.tinysdk.WrapActivity.Companion.KEY_PARAM
import com.valvinor.tinysdk.WrapActivity.Companion.KEY_REWARD
import com.valvinor.tinysdk.WrapActivity.Companion.KEY_URL

/**
 * WrapActivity's page: a WebView that loads KEY_URL on a content page and KEY_PARAM on any other.
 * The page asks the activity for ads through the JavaScript interface named "ValviNor".
 */
class WrapFragment : Fragment(), KeyTouchEvent {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient makes links open inside this WebView rather than being handed
            // to another app.
            webViewClient = WebViewClient()
            // The bridge is added before loadUrl, because an added interface only appears to pages
            // loaded after it.
            addJavascriptInterface(AdBridge(args.getBoolean(KEY_REWARD), args.getBoolean(KEY_INSTER)), "ValviNor")
            loadUrl(args.getString(if (args.getBoolean(KEY_IS_CONTENT)) KEY_URL else KEY_PARAM).orEmpty())
        }
    }

    override fun onBackPressed(): Boolean {
        // view is null before onCreateView and after the view is destroyed; the press is then left
        // to the activity.
        val webView = view as? WebView ?: return false
        if (!webView.canGoBack()) {
            return false
        }
        webView.goBack()
        return true
    }

    /**
     * Always true, so the fragment never swallows a touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = true

    /**
     * Each request reaches the activity only while the host app had its listener set when the
     * activity was created.
     */
    inner class AdBridge(private val reward: Boolean, private val inters: Boolean) {
        @JavascriptInterface
        fun rewardedVideo() {
            // JavaScript calls this on a WebView thread, not the UI thread, and the call is passed
            // on from there as it is; it is dropped when the fragment has no activity or the
            // activity is not an IAdListener.
            if (reward) {
                (activity as? IAdListener)?.rewardedVideo()
            }
        }

        @JavascriptInterface
        fun interstitial() {
            if (inters) {
                (activity as? IAdListener)?.interstitial()
            }
        }
    }
}
