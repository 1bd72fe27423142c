/*
 * Loads a TT native express template ad, renders it, and hosts the rendered view inside this
 * AdViewWrapper. When the request allows platform caching, loadNativeView first takes a leftover
 * ad for the slot from the shared mediaCache. Otherwise it asks the SDK for three ads (one when
 * caching is off), keeps the first and stores the rest under the slot id. Either path ends in
 * initializeListener, which wires interaction events and calls render. The request callback
 * receives this view only after onRenderSuccess adds the rendered view as a child, and a render
 * failure reports an error and destroys the ad.
 */
package com.valvinor.tt

import android.content.Context
import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.AdViewWrapper
import com.valvinor.adsdk.IAdView
import com.valvinor.adsdk.InnerRet

internal class TTNativeView(context: Context) : AdViewWrapper(context) {

    companion object {
        /**
         * Shared by all instances and keyed by slot id. Each list holds loaded but not yet
         * rendered ads, consumed from the front, and an emptied list is removed so that a lookup
         * either misses or finds at least one ad.
         */
        val mediaCache = HashMap<String, ArrayList<TTNativeExpressAd>>()
    }

    override val platform = "TT"
    var nativeExpressAd: TTNativeExpressAd? = null

    fun loadNativeView(adRequest: AdRequest<IAdView>) {
        // Reuse is skipped entirely when the request does not use the platform cache, even if ads
        // for the slot are waiting.
        if (adRequest.usePlatformCache) {
            val cachedAds = mediaCache[adRequest.slotId]
            if (null != cachedAds && cachedAds.isNotEmpty()) {
                Log.i("StarAD-TTNativeView", "头条模板广告复用： ${adRequest.slotId} : ${mediaCache[adRequest.slotId]?.size}")
                // Example: a batch of three keeps one and caches two; the next two requests for
                // that slot take one each, the second removes the now empty key, and the following
                // request loads from the network again.
                nativeExpressAd = mediaCache[adRequest.slotId]?.removeAt(0)
                if (mediaCache[adRequest.slotId]?.isEmpty() == true) {
                    mediaCache.remove(adRequest.slotId)
                }
                this.initializeListener(adRequest = adRequest)
                return
            }
        }

        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(adRequest.context)
        // The express view width is the request width when it is above -1, otherwise the full
        // display width in pixels, and it is passed together with a height of 0.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adRequest.slotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setExpressViewAcceptedSize(
                if (adRequest.width > -1) adRequest.width.toFloat() else adRequest.context.resources.displayMetrics.widthPixels.toFloat(),
                0f
            ) //根据广告平台规则，生成view的模板广告传入view的宽高，不支持wrap_content
            .setAdCount(if (adRequest.usePlatformCache) 3 else 1).build()
        // An error and an empty or null result both end in a failure callback, and nothing is
        // cached in either case.
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                adRequest.callback.invoke(InnerRet(null, "Request native view ad error: $code : $message"))
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads == null || ads.isEmpty()) {
                    adRequest.callback.invoke(InnerRet(null, "Request native view ad null!"))
                    return
                }
                // The list is copied so that removing the first ad and caching the remainder
                // changes only the copy, not the list the SDK handed over.
                val cachedAd = arrayListOf<TTNativeExpressAd>().apply { addAll(ads) }
                nativeExpressAd = cachedAd.removeAt(0)
                // Assignment replaces any list already stored for the slot rather than appending
                // to it.
                if (adRequest.usePlatformCache && cachedAd.isNotEmpty()) {
                    mediaCache[adRequest.slotId] = cachedAd
                    Log.i("StarAD-TTNativeView", "头条模板广告存储： ${cachedAd.size}")
                }

                this@TTNativeView.initializeListener(adRequest = adRequest)
            }
        })
    }

    override fun destroy() {
        nativeExpressAd?.destroy()
    }

    /**
     * Must run after nativeExpressAd is set. If it is null, no listener is attached, render is not
     * called and the request callback never fires.
     */
    private fun initializeListener(adRequest: AdRequest<IAdView>) {
        nativeExpressAd?.setExpressInteractionListener(object :
            TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Log.e("TTInterstitial", "头条信息流模板广告点击事件监听!")
                this@TTNativeView.invokeViewClickListener()
            }

            override fun onAdShow(view: View, type: Int) {
                Log.e("TTInterstitial", "头条信息流模板广告展示事件监听!")
                this@TTNativeView.invokeViewShowListener()
            }

            // A failed render reports the error and releases the ad, so the request ends here
            // without a view.
            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("TTInterstitial", "头条信息流模板广告渲染失败: $code : $msg")
                adRequest.callback.invoke(InnerRet(null, "Reader native express ad fail: $code : $msg"))
                destroy()
            }

            // The caller receives the wrapper only here, after the rendered view has been attached
            // as its child.
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.e("TTInterstitial", "头条信息流模板广告渲染成功!")
                this@TTNativeView.addView(view)
                adRequest.callback.invoke(InnerRet(this@TTNativeView))
            }

            override fun onAdDismiss() {
                Log.e("TTInterstitial", "头条信息流模板广告隐藏事件监听!")
                this@TTNativeView.invokeViewCloseListener()
            }
        })
        // Rendering starts after the listener is set, so the render result events reach it.
        nativeExpressAd?.render()
    }
}
