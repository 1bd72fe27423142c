/*
 * Robolectric tests of WrapActivity, started only through intent extras, reading the page through
 * its fragment's WebView. They check which address the page loads, that ValviNor.liveActivitys
 * follows the live instances, and that back walks the page's history before finishing. They also
 * check that ad requests from another thread reach the host on the main looper with the asking
 * activity, but only for listeners set before that activity was created.
 */
package com.valvinor.tinysdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WrapActivityTest {

    /**
     * Booleans and strings are the only extra types handled; any other value fails the cast to
     * String.
     */
    private fun start(vararg extras: Pair<String, Any>) = Robolectric.buildActivity(WrapActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WrapActivity::class.java).apply {
            extras.forEach { (key, value) -> if (value is Boolean) putExtra(key, value) else putExtra(key, value as String) }
        }).setup()

    /**
     * The fragment's root view is the WebView that WrapFragment builds.
     */
    private val WrapActivity.webView get() = fragment.view as WebView

    @After
    fun tearDown() {
        // The listeners are process-wide, so each test leaves them null.
        ValviNor.rewardedVideoListener = null
        ValviNor.interstitialListener = null
    }

    @Test
    fun showsTheContentPageOrTheOtherPageAndCountsInstances() {
        // Measured against the count before the test, because the counter is process-wide.
        val before = ValviNor.liveActivitys
        // With isContentPage true, the url extra is loaded and param is not.
        val content = start("isContentPage" to true, "url" to "http://localhost/news", "param" to "http://localhost/other")
        val other = start("param" to "http://localhost/other")
        assertEquals(before + 2, ValviNor.liveActivitys)
        assertEquals("http://localhost/news", content.get().webView.url)
        assertTrue(content.get().webView.settings.javaScriptEnabled)
        assertEquals("http://localhost/other", other.get().webView.url)

        content.destroy()
        other.destroy()
        assertEquals(before, ValviNor.liveActivitys)
    }

    @Test
    fun backGoesBackInThePageThenFinishes() {
        val activity = start("param" to "http://localhost/first").get()
        // The page navigates; Robolectric's WebView keeps history only when told.
        shadowOf(activity.webView).pushEntryToHistory("http://localhost/first")
        shadowOf(activity.webView).pushEntryToHistory("http://localhost/second")

        // The first press steps back in history and keeps the activity.
        activity.onBackPressed()
        assertEquals("http://localhost/first", activity.webView.url)
        assertFalse(activity.isFinishing)

        // No history is left, so the fragment declines the press and the activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageAdRequestsReachTheHostOnTheUiThread() {
        var asked: Activity? = null
        var onUiThread = false
        ValviNor.rewardedVideoListener = {
            asked = it
            onUiThread = Looper.myLooper() == Looper.getMainLooper()
        }
        val activity = start("param" to "http://localhost/game").get()
        // Set after the activity was created, so the page's interstitial request goes nowhere.
        var interstitialAsked = false
        ValviNor.interstitialListener = { interstitialAsked = true }
        val page = shadowOf(activity.webView).getJavascriptInterface("ValviNor") as WrapFragment.AdBridge

        // Called from a background thread, as JavaScript would call them; asked is still null
        // after join, so the listener waits for the main looper.
        thread {
            page.rewardedVideo()
            page.interstitial()
        }.join()
        assertNull(asked)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(activity, asked)
        assertTrue(onUiThread)
        // The interstitial listener was still null when the activity was created, so the call is
        // dropped.
        assertFalse(interstitialAsked)
    }
}
