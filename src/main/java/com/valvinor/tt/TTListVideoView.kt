/*
 * Loads one express draw-feed ad for the request's slot, sizes it from the request or the screen,
 * and renders it. The request's callback gets an error message with null data on a load error, an
 * empty result or a render failure; only onRenderSuccess hands back this wrapper. The loaded ad is
 * kept so that its listener can be set and destroy can release it. After rendering, its show,
 * click and close events go on to AdViewWrapper's listeners.
 */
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

/**
 * Template list-video (draw feed) ad view, one ad per load. The rendered ad view is added as a
 * child before success is reported.
 */
internal class TTListVideoView(activity: Activity) : AdViewWrapper(activity) {

    override val platform = "TT"
    /**
     * Stays null until a load returns ads, so destroy and the render call do nothing before then.
     */
    var nativeExpressAd: TTNativeExpressAd? = null

    fun loadListVideo(adRequest: AdRequest<IAdView>) {
        val metrics = adRequest.context.resources.displayMetrics
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(adRequest.activity)
        // Width and height of -1 or less fall back to the screen's.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adRequest.slotId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(
                if (adRequest.width > -1) adRequest.width.toFloat() else metrics.widthPixels.toFloat(),
                if (adRequest.height > -1) adRequest.height.toFloat() else metrics.heightPixels.toFloat()
            )
            .setAdCount(1).build()
        // Exactly one ad is asked for. For example, width 300 and height -1 on a 1080x1920 screen
        // ask for 300 x 1920 px, while a width of 0 is passed on as 0.
        adNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                adRequest.callback.invoke(InnerRet(null, "Request list video ad error: $code : $message"))
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null list and an empty list get the same answer.
                if (ads.isNullOrEmpty()) {
                    adRequest.callback.invoke(InnerRet(null, "Request list video ad null!"))
                    return
                }
                // Only the first ad is kept, matching the count of 1 asked for.
                nativeExpressAd = ads[0]
                // The listener is set before render, so the render result has somewhere to arrive.
                initializeListener(adRequest)
            }
        })
    }

    override fun destroy() {
        nativeExpressAd?.destroy()
    }

    private fun initializeListener(adRequest: AdRequest<IAdView>) {
        nativeExpressAd?.setExpressInteractionListener(object :
            TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                Log.e("TTListVideo", "list video ad clicked")
                // this@TTListVideoView selects the wrapper's method rather than a member of the
                // anonymous listener.
                this@TTListVideoView.invokeViewClickListener()
            }

            override fun onAdShow(view: View, type: Int) {
                Log.e("TTListVideo", "list video ad shown")
                this@TTListVideoView.invokeViewShowListener()
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("TTListVideo", "list video ad render failed: $code : $msg")
                adRequest.callback.invoke(InnerRet(null, "Render list video ad fail: $code : $msg"))
                // After the failure is reported, the ad is released at once.
                destroy()
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // The SDK's rendered view is added as given; TTPlatformTest finds this child laid
                // out at the requested 300 x 500.
                this@TTListVideoView.addView(view)
                adRequest.callback.invoke(InnerRet(this@TTListVideoView))
            }

            override fun onAdDismiss() {
                Log.e("TTListVideo", "list video ad closed")
                this@TTListVideoView.invokeViewCloseListener()
            }
        })
        nativeExpressAd?.render()
    }
}
