package com.valvinor.tt

import android.app.Activity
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

class TTBannerView(activity: Activity) : AdViewWrapper(activity) {

    companion object {
        /**
         * Shared by all banner instances and keyed by slot id. It holds the ads left over from a
         * multi-ad load for later requests to reuse.
         */
        val mediaCache = HashMap<String, ArrayList<TTNativeExpressAd>>()
    }

    override val platform: String = "TT"

    var nativeExpressAd: TTNativeExpressAd? = null

    override fun destroy() {
        nativeExpressAd?.destroy()
    }

    fun loadBannerView(adRequest: AdRequest<IAdView>) {
        // On a cache hit, the first cached ad is taken and no network request is made.
        if (adRequest.usePlatformCache) {
            val cachedAds = mediaCache[adRequest.slotId]
            if (!cachedAds.isNullOrEmpty()) {
                Log.i("StarAD-TTBannerView", "头条Banner广告复用： ${adRequest.slotId} : ${mediaCache[adRequest.slotId]?.size}")
                nativeExpressAd = mediaCache[adRequest.slotId]?.removeAt(0)
                // An emptied list is removed so the map holds only non-empty lists for each slot.
                if (mediaCache[adRequest.slotId].isNullOrEmpty()) {
                    mediaCache.remove(adRequest.slotId)
                }
                initializeListener(adRequest)
                return
            }
        }

        val adNative = TTAdSdk.getAdManager().createAdNative(adRequest.activity)
        // When caching is allowed, three ads are requested, so one returned list of 3 shows one ad
        // and stores 2. A width of -1 or less means full screen width in pixels. A height of 0
        // leaves height to the template.
        val slot = AdSlot.Builder()
                .setCodeId(adRequest.slotId)
                .setSupportDeepLink(true)
                .setAdCount(if (adRequest.usePlatformCache) 3 else 1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(if (adRequest.width > -1) adRequest.width.toFloat() else adRequest.context.resources.displayMetrics.widthPixels.toFloat(), 0f)
                .setImageAcceptedSize(640, 320)
                .build()
        adNative.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                adRequest.callback(InnerRet(exception = "Request banner ad error: " + code + " : " + message))
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                if (list.isNullOrEmpty()) {
                    adRequest.callback(InnerRet(exception = "Request banner ad null!"))
                    return
                }

                // The SDK's list is copied so the removal below does not alter it.
                val nativeExpressAds = ArrayList(list)
                nativeExpressAd = nativeExpressAds.removeAt(0)

                if (adRequest.usePlatformCache && nativeExpressAds.isNotEmpty()) {
                    // Replaces any list already stored for this slot. It is stored only when
                    // extras remain.
                    mediaCache[adRequest.slotId] = nativeExpressAds

                    Log.i("StarAD-TTBannerView", "头条Banner广告存储： ${nativeExpressAds.size}")
                }

                // 设置广告互动监听回调
                initializeListener(adRequest)
            }
        })
    }

    /**
     * The listener is attached before render() so render results arrive here. A render failure
     * reports through adRequest.callback and then destroys the ad.
     */
    private fun initializeListener(adRequest: AdRequest<IAdView>) {
        nativeExpressAd?.let { innerAd ->
            innerAd.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    Log.e("TTBanner", "头条Banner广告点击事件回调！")

                    invokeViewClickListener()
                }

                override fun onAdShow(view: View, type: Int) {
                    Log.e("TTBanner", "头条Banner广告展示事件回调！")

                    invokeViewShowListener()
                }

                override fun onRenderFail(view: View, msg: String, code: Int) {
                    Log.e("TTBanner", "头条Banner广告模板渲染失败: $code : $msg")
                    adRequest.callback(InnerRet(exception = "Reader Banner ad fail: $code : $msg"))
                    destroy()
                }

                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    Log.e("TTBanner", "头条Banner广告模板渲染成功!")

                    // The rendered view is added before the success callback, so the wrapper
                    // already contains the ad when the caller receives it.
                    addView(view)
                    adRequest.callback(InnerRet(this@TTBannerView))
                }

                override fun onAdDismiss() {
                    Log.e("TTBanner", "头条Banner广告隐藏事件回调！")
                    invokeViewCloseListener()
                }
            })
        }
        // If no ad is set, this does nothing.
        nativeExpressAd?.render()
    }
}
