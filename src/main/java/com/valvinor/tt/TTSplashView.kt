/*
 * Loads a splash ad through the TT SDK and adapts it to AdViewWrapper. On load, loadSplashView
 * puts the SDK's splash view into the request's container, replacing what was there. It then wires
 * click, show, skip and time-over events to the wrapper's invoke methods and finally reports
 * success through adRequest.callback. Errors, timeouts and a null load report failure instead.
 * ttSplashAd is set only on a successful load, so destroy checks that it is initialized before
 * detaching the listener.
 */
package com.valvinor.tt

import android.app.Activity
import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.AdViewWrapper
import com.valvinor.adsdk.IAdView
import com.valvinor.adsdk.InnerRet

class TTSplashView(activity: Activity): AdViewWrapper(activity) {
    override val platform: String = "TT"

    /**
     * lateinit: reading it before a successful load throws UninitializedPropertyAccessException,
     * which is why destroy checks isInitialized.
     */
    lateinit var ttSplashAd: TTSplashAd

    fun loadSplashView(adRequest: AdRequest<IAdView>) {
        // TTAdNative
        val adNative = TTAdSdk.getAdManager().createAdNative(adRequest.activity)
        val adSlot = AdSlot.Builder()
                //广告位id
                .setCodeId(adRequest.slotId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                // 下面是开屏广告参数
                //设置期望的开屏图片宽高。 如果不设置则默认全屏，单位：px
                .setImageAcceptedSize(1080, 1920)
                .build()

        // One listener object serves whichever loadSplashAd overload runs below.
        val listener = object: TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String) {
                Log.e("TTPlatform", "Request splash ad error: $message")
                adRequest.callback.invoke(InnerRet(null, "Request splash ad error: $message"))
            }
            override fun onTimeout() {
                Log.e("TTPlatform", "Request splash ad time out!")
                adRequest.callback.invoke(InnerRet(null, "Request splash ad time out!"))
            }
            override fun onSplashAdLoad(splashAd: TTSplashAd?) {
                if (splashAd == null) {
                    Log.e("TTPlatform", "Request splash ad is null!")
                    adRequest.callback.invoke(InnerRet(null, "Request splash ad is null!"))
                    return
                }
                this@TTSplashView.ttSplashAd = splashAd
                // 获取SplashView
                val splashView: View = splashAd.splashView
                // 把SplashView 添加到ViewGroup中
                adRequest.viewContainer?.removeAllViews()
                adRequest.viewContainer?.addView(splashView)
                // 设置SplashView的交互监听器
                splashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        Log.d("TTSplash", "头条开屏广告点击事件监听")
                        invokeViewClickListener()
                    }
                    override fun onAdShow(view: View, type: Int) {
                        Log.d("TTSplash", "头条开屏广告展示事件监听")
                        invokeViewShowListener()
                    }
                    // Skip and time-over both end as a close event, so the close listener fires on
                    // either ending path.
                    override fun onAdSkip() {
                        Log.d("TTSplash", "头条开屏广告跳过事件监听")
                        invokeViewCloseListener()
                    }
                    override fun onAdTimeOver() {
                        Log.d("TTSplash", "头条开屏广告播放完毕事件监听")
                        invokeViewCloseListener()
                    }
                })
                // Invoked only after the view is attached and the interaction listener is set, so
                // the caller receives a wrapper that is already wired.
                adRequest.callback.invoke(InnerRet(this@TTSplashView))
            }
        }

        // 设置了超时时间时按该超时请求，否则使用SDK默认超时
        if (adRequest.timeOut > 0) {
            // Zero or negative timeOut falls to the two-argument overload; a positive value such
            // as 3000 is passed as the Int 3000.
            adNative.loadSplashAd(adSlot, listener, adRequest.timeOut.toInt())
        } else {
            adNative.loadSplashAd(adSlot, listener)
        }
    }

    override fun destroy() {
        if (::ttSplashAd.isInitialized) {
            // Passing null stops further SDK events from reaching this wrapper; the splash view
            // stays in the container.
            ttSplashAd.setSplashInteractionListener(null)
        }
    }
}
