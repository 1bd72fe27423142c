package com.valvinor.tt

import android.app.Activity
import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.IInterstitial
import com.valvinor.adsdk.InnerRet
import com.valvinor.adsdk.InterstitialWrapper

/**
 * This activity is used only by show(). Loading uses adRequest.activity.
 */
class TTInterstitialView(private val activity: Activity) : InterstitialWrapper() {

    override val platform: String = "TT"

    private var nativeExpressAd: TTNativeExpressAd? = null

    fun loadInterstitialView(adRequest: AdRequest<IInterstitial>) {
        val adNative = TTAdSdk.getAdManager().createAdNative(adRequest.activity)
        // Requests a single ad at full screen width. A height of 0 leaves height to the template.
        val slot = AdSlot.Builder()
                .setCodeId(adRequest.slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adRequest.context.resources.displayMetrics.widthPixels.toFloat(), 0f)
                .setImageAcceptedSize(640, 320)
                .build()
        adNative.loadInteractionExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                adRequest.callback(InnerRet(exception = "Request interstitial ad error: $message"))
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                if (list.isNullOrEmpty()) {
                    adRequest.callback(InnerRet(exception = "Request interstitial ad null!"))
                    return
                }

                // Only the first returned ad is used.
                nativeExpressAd = list[0]
                // The listener must be set before render() so render success or failure reaches
                // adRequest.callback.
                nativeExpressAd?.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdDismiss() {
                        Log.e("TTInterstitial", "头条插屏广告隐藏事件监听!")
                        invokeViewCloseListener()
                    }

                    override fun onAdClicked(view: View, type: Int) {
                        Log.e("TTInterstitial", "头条插屏广告点击事件监听!")
                        invokeViewClickListener()
                    }

                    override fun onAdShow(view: View, type: Int) {
                        Log.e("TTInterstitial", "头条插屏广告展示事件监听!")
                        invokeViewShowListener()
                    }

                    override fun onRenderFail(view: View, msg: String, code: Int) {
                        Log.e("TTInterstitial", "头条插屏广告模板渲染失败: $code : $msg")
                        adRequest.callback(InnerRet(exception = "Reader interstitial ad fail: $code : $msg"))

                        destroy()
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                        Log.e("TTInterstitial", "头条插屏广告模板渲染成功!")

                        // Success only signals readiness. The ad appears once show() is called.
                        adRequest.callback(InnerRet(this@TTInterstitialView))
                    }

                })
                nativeExpressAd?.render()
            }
        })
    }

    /**
     * Does nothing before a successful load or after destroy().
     */
    override fun show() {
        nativeExpressAd?.showInteractionExpressAd(activity)
    }

    override fun destroy() {
        nativeExpressAd?.destroy()
        // Clearing the reference makes later show() and destroy() calls do nothing.
        nativeExpressAd = null
    }
}
