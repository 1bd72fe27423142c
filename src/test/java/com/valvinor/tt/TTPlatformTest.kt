/*
 * Robolectric tests of TTPlatform that run every ad kind through the TT SDK classes on the test
 * classpath, with a fresh activity and an initialised platform per test. request calls a loader
 * the way a host app does and returns whatever InnerRet its callback got. It does so after
 * advancing the main looper by TTAdNative.LOAD_MILLIS, or after only running the work already due.
 * The tests cover init, permissions, splash placement and timeout, the cache for banners and
 * native views, showing, list-video sizing, the material refusal, listener events and the empty
 * slot id.
 */
package com.valvinor.tt

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.valvinor.adsdk.AdMaterial
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.IAd
import com.valvinor.adsdk.IAdView
import com.valvinor.adsdk.IInterstitial
import com.valvinor.adsdk.ILongVideo
import com.valvinor.adsdk.IRewardedVideo
import com.valvinor.adsdk.InitParams
import com.valvinor.adsdk.InnerRet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TTPlatformTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own activity and platform.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val platform = TTPlatform()

    @Before
    fun setUp() {
        platform.init(InitParams(activity.application, "app"))
        // The media caches belong to the classes, not to instances, so they are emptied to keep
        // one test's ads out of the next.
        TTBannerView.mediaCache.clear()
        TTNativeView.mediaCache.clear()
    }

    private fun idle(millis: Long = TTAdNative.LOAD_MILLIS.toLong()) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs load as a host app does and returns what its callback got once the load has answered. */
    private fun <T> request(slotId: String = "slot", wait: Boolean = true, setup: AdRequest<T>.() -> Unit = {},
                            received: (T?) -> Unit = {}, load: (AdRequest<T>) -> Unit): InnerRet<T>? {
        var result: InnerRet<T>? = null
        // The callback keeps the result and hands the ad to received before request returns, so
        // the ad can be set up inside the callback.
        load(AdRequest<T>(activity, slotId, "type") { result = it; received(it.data) }.apply(setup))
        // wait = false runs only the work already due, for answers that must come without a load.
        if (wait) idle() else shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * setContentView replaces the activity's content, so each new container detaches the one
     * before it, along with the views in it.
     */
    private fun container() = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun initAndPermissionsThenRequestsBeforeInitFail() {
        val fresh = TTPlatform()
        // Before init, view loaders and full-screen loaders alike answer with this message.
        assertEquals("platform not initial!", request<IAdView> { fresh.bannerView(it) }!!.msg)
        assertEquals("platform not initial!", request<IRewardedVideo> { fresh.rewardedVideoView(it) }!!.msg)

        fresh.init(InitParams(activity.application, "app"))
        assertTrue(request<IAdView> { fresh.bannerView(it) }!!.data is TTBannerView)
        val permissions = setOf(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_NETWORK_STATE)
        assertEquals(permissions, fresh.permissions())
        // The library's manifest asks for them.
        val requested = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // requestedPermissions is null when an app asks for none, hence the !!.
        assertTrue(requested!!.toSet().containsAll(permissions))
    }

    @Test
    fun splashViewSitsInTheContainerAndUsesTheTimeout() {
        val container = container()
        val result = request<IAdView>(setup = { viewContainer = container }) { platform.splashView(it) }!!
        assertTrue(result.data is TTSplashView)
        assertEquals(1, container.childCount)

        // A timeout of half LOAD_MILLIS runs out before the load answers, so only the timeout
        // message arrives.
        val timedOut = request<IAdView>(setup = { viewContainer = container; timeOut = TTAdNative.LOAD_MILLIS / 2L }) { platform.splashView(it) }!!
        assertNull(timedOut.data)
        assertEquals("Request splash ad time out!", timedOut.msg)
    }

    /** A load of 3 shows one and keeps two, which the next two requests take without a load. */
    private fun assertUsesPlatformCache(load: (AdRequest<IAdView>) -> Unit, cache: Map<String, List<*>>) {
        // Only this first request waits for a load; its spares are stored under the slot id.
        val first = request(setup = { usePlatformCache = true }, load = load)!!.data as ViewGroup
        assertEquals(1, first.childCount)
        assertEquals(2, cache["slot"]!!.size)
        repeat(2) {
            // Only the work already due runs, so these two answers must come from the cache.
            val cached = request(wait = false, setup = { usePlatformCache = true }, load = load)!!.data as ViewGroup
            assertEquals(1, cached.childCount)
        }
        // The key is removed once its spares are used up, rather than kept with an empty list.
        assertFalse(cache.containsKey("slot"))
        // request returns null: nothing answers during the plain idle, and a new load would take
        // LOAD_MILLIS.
        assertNull(request(wait = false, setup = { usePlatformCache = true }, load = load))
    }

    @Test
    fun bannerViewIsAddedAndCached() {
        assertUsesPlatformCache(platform::bannerView, TTBannerView.mediaCache)
    }

    @Test
    fun nativeViewIsAddedAndCached() {
        assertUsesPlatformCache(platform::nativeView, TTNativeView.mediaCache)
    }

    @Test
    fun interstitialShowsOnTheActivity() {
        val interstitial = request<IInterstitial> { platform.interstitialView(it) }!!.data!!
        interstitial.show()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The dialog wraps its context in a themed wrapper whose base is the activity from the
        // request.
        assertSame(activity, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun rewardedVideoPlaysAndRewards() {
        val video = request<IRewardedVideo> { platform.rewardedVideoView(it) }!!.data!!
        var rewarded: Boolean? = null
        video.rewardedResultListener = { rewarded = it }
        video.show()
        // Ten seconds of looper time let playback end and the reward result arrive.
        idle(10_000)
        assertEquals(true, rewarded)
    }

    @Test
    fun longVideoPlays() {
        val video = request<ILongVideo> { platform.longVideoView(it) }!!.data!!
        video.show()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Ten seconds later, the dialog has closed by itself.
        idle(10_000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun listVideoViewIsRenderedAtTheRequestedSize() {
        val view = request<IAdView>(setup = { width = 300; height = 500 }) { platform.listVideoView(it) }!!.data
        val ad = (view as TTListVideoView).getChildAt(0)
        // The requested size, rather than the screen fallback, reaches the SDK's rendered child.
        assertEquals(300, ad.layoutParams.width)
        assertEquals(500, ad.layoutParams.height)
    }

    @Test
    fun materialIsNotSupported() {
        val result = request<AdMaterial> { platform.material(it) }!!
        assertNull(result.data)
        assertEquals("TT not support material", result.msg)
    }

    @Test
    fun showClickAndCloseReachTheListeners() {
        val events = mutableListOf<String>()
        // Sets all three listeners, each logging under the ad's name, and returns the ad for
        // chaining.
        fun <T : IAd> T.listened(name: String) = apply {
            viewShowListener = { events += "$name show" }
            viewClickListener = { events += "$name click" }
            viewCloseListener = { events += "$name close" }
        }
        // Follows child indexes down from the view and clicks the last one: click(0, 0) clicks the
        // first child's first child.
        fun View.click(vararg path: Int) = path.fold(this) { view, index -> (view as ViewGroup).getChildAt(index) }.performClick()
        val expected = mutableListOf<String>()

        listOf<Pair<String, (AdRequest<IAdView>) -> Unit>>("banner" to platform::bannerView, "native" to platform::nativeView,
            "list" to platform::listVideoView).forEach { (name, load) ->
            val view = request(load = load)!!.data!!.listened(name)
            // Each ad gets a new container; its show event is expected once it is attached and the
            // looper has run.
            container().addView(view)
            idle()
            // Clicking child 0 must give click, and clicking that child's own first child must
            // give close.
            view.click(0)
            view.click(0, 0)
            expected += listOf("$name show", "$name click", "$name close")
        }

        val splashContainer = container()
        // The splash shows as soon as it loads: its listeners are set as the callback gets it.
        request<IAdView>(setup = { viewContainer = splashContainer }, received = { it!!.listened("splash") }) { platform.splashView(it) }
        // No idle is needed here, since the idle inside request already let the splash show.
        splashContainer.click(0)
        splashContainer.click(0, 0)
        expected += listOf("splash show", "splash click", "splash close")

        request<IInterstitial> { platform.interstitialView(it) }!!.data!!.listened("interstitial").show()
        idle()
        // Clicking inside the dialog's content gives click, and dismissing the dialog gives close.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.click(0)
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        expected += listOf("interstitial show", "interstitial click", "interstitial close")

        // Each entry loads, listens and shows in one step, so the listeners are set before show.
        listOf<Pair<String, () -> IAd>>(
            "rewarded" to { request<IRewardedVideo> { platform.rewardedVideoView(it) }!!.data!!.listened("rewarded").apply { show() } },
            "long" to { request<ILongVideo> { platform.longVideoView(it) }!!.data!!.listened("long").apply { show() } }
        ).forEach { (name, show) ->
            show()
            idle()
            ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.click(0)
            // The video closes on its own within 10 s, which gives close without any dismiss call.
            idle(10_000)
            expected += listOf("$name show", "$name click", "$name close")
        }
        // Order matters as well: each ad's show, click and close must come together and in that
        // order.
        assertEquals(expected, events)
    }

    @Test
    fun anEmptySlotIdReachesTheCallbackAsAMessage() {
        // The splash still gets a container, so only the empty slot id can make it fail.
        val results = listOf(
            request<IAdView>("", setup = { viewContainer = container() }) { platform.splashView(it) },
            request<IAdView>("") { platform.bannerView(it) },
            request<IAdView>("") { platform.nativeView(it) },
            request<IAdView>("") { platform.listVideoView(it) },
            request<IInterstitial>("") { platform.interstitialView(it) },
            request<IRewardedVideo>("") { platform.rewardedVideoView(it) },
            request<ILongVideo>("") { platform.longVideoView(it) })
        results.forEach {
            assertNull(it!!.data)
            // The message doubles as the assertion text, so a failure shows what came back.
            assertTrue(it.msg, it.msg.contains("error") && it.msg.contains("code id is empty"))
        }
    }
}
