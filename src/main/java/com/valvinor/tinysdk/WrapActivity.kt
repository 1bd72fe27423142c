package com.valvinor.tinysdk

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class WrapActivity : AppCompatActivity(), IAdListener {

    companion object {
        const val KEY_INSTER = "inters"
        const val KEY_REWARD = "reward"
        const val KEY_APPID = "app_id"
        const val KEY_PARAM = "param"
        const val KEY_URL = "url"
        const val KEY_IS_CONTENT = "isContentPage"
    }

    val frameId = View.generateViewId()

    val frame by lazy {
        FrameLayout(this).apply { this.id = frameId }
    }

    val fragment by lazy { createFragment() }

    fun createFragment(): Fragment = WrapFragment()

    // Run on the UI thread with this activity, whatever thread the page asks from.
    val rewardedVideoRunnable = Runnable { ValviNor.rewardedVideoListener?.invoke(this) }
    val interstitialRunnable = Runnable { ValviNor.interstitialListener?.invoke(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Counts live instances. It is incremented here and decremented only in onDestroy, so the
        // two calls must stay paired.
        ValviNor.liveActivitys++

        setContentView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Reward and interstitial flags reflect whether a listener is registered at creation time.
        // Later registration does not reach this fragment.
        val args = Bundle().apply {
            putString(KEY_APPID, ValviNor.appId)
            putBoolean(KEY_REWARD, ValviNor.rewardedVideoListener != null)
            putBoolean(KEY_INSTER, ValviNor.interstitialListener != null)
            // A content page passes only KEY_URL. Any other page passes only KEY_PARAM. The two
            // keys are never both set.
            if (intent.getBooleanExtra(KEY_IS_CONTENT, false)) {
                putBoolean(KEY_IS_CONTENT, true)
                putString(KEY_URL, intent.getStringExtra(KEY_URL))
            } else {
                putString(KEY_PARAM, intent.getStringExtra(KEY_PARAM))
            }
        }
        // Arguments must be attached before the transaction commits so the fragment sees them when
        // it is created.
        fragment.arguments = args

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(frameId, fragment)
        fragmentTransaction.commit()
    }

    override fun onBackPressed() {
        // The fragment must implement KeyTouchEvent, or this cast throws. Default back handling
        // runs only when the fragment returns false.
        val hasBack = (fragment as KeyTouchEvent).onBackPressed()
        if (!hasBack) {
            super.onBackPressed()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Because of short-circuit &&, the activity dispatches the event only when the fragment
        // returns true. A false result swallows the event.
        return (fragment as KeyTouchEvent).dispatchTouchEvent(event) && super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        ValviNor.liveActivitys--
    }

    override fun rewardedVideo() = runOnUiThread(rewardedVideoRunnable)

    override fun interstitial() = runOnUiThread(interstitialRunnable)
}
