/*
 * Robolectric tests of AdViewWrapper through a minimal subclass that counts destroy calls and
 * records each value passed to onLegalShown. A wrapper must be destroyed only with the activity it
 * was built on. While attached, it must report every 200 ms whether it counts as shown: full
 * alpha, with more than half its height inside the window.
 */
package com.valvinor.adsdk

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdViewWrapperTest {

    private class TestAdView(context: Context) : AdViewWrapper(context) {
        override val platform = "test"
        var destroyed = 0
        val legalShown = mutableListOf<Boolean>()

        init {
            // Set in init, so no check made after construction goes unrecorded.
            onLegalShown = { legalShown += it }
        }

        override fun destroy() {
            destroyed++
        }
    }

    @Test
    fun destroyedWithItsOwnActivityOnly() {
        val own = Robolectric.buildActivity(Activity::class.java).setup()
        val other = Robolectric.buildActivity(Activity::class.java).setup()
        val view = TestAdView(own.get())

        // Destroying another activity must leave the view alone.
        other.destroy()
        assertEquals(0, view.destroyed)
        own.destroy()
        assertEquals(1, view.destroyed)
    }

    @Test
    fun legalShownEvery200MsWhileAttached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        activity.setContentView(frame, ViewGroup.LayoutParams(100, 300))
        val view = TestAdView(activity)
        frame.addView(view, FrameLayout.LayoutParams(100, 200))
        val looper = shadowOf(Looper.getMainLooper())

        // Two periods give two trues, because the 100x200 view lies wholly inside the 100x300
        // frame.
        looper.idleFor(Duration.ofMillis(400))
        assertEquals(listOf(true, true), view.legalShown)

        // At alpha 0.5 the check gives false, even though the view is fully on screen.
        view.alpha = 0.5f
        looper.idleFor(Duration.ofMillis(200))
        view.alpha = 1f
        // 100 of its 200 rows show: exactly half is not more than half.
        view.translationY = 200f
        looper.idleFor(Duration.ofMillis(200))
        // Shifted by 199, the view keeps 101 of its 200 rows on screen, just over half, so the
        // check gives true.
        view.translationY = 199f
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(listOf(true, true, false, false, true), view.legalShown)

        frame.removeView(view)
        // Once the view is removed, one more false is recorded and then the checks stop: 1000 ms
        // add only that entry.
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(listOf(true, true, false, false, true, false), view.legalShown)
    }
}
