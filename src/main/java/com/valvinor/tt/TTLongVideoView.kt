/*
 * Loads a full-screen video ad through the TT ad SDK and exposes it through the LongVideoWrapper
 * contract. loadLongVideoView builds an ad slot from the request's slot id and the current screen
 * orientation, then waits on the SDK listener. An error or a null ad reports failure through the
 * request callback. A loaded ad is stored in ttFullScreenVideoAd and gets an interaction listener,
 * and the later cached event reports this view as the result. show does something only once an ad
 * has loaded, and destroy drops the reference so later show calls do nothing.
 */
package com.valvinor.tt

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.ILongVideo
import com.valvinor.adsdk.InnerRet
import com.valvinor.adsdk.LongVideoWrapper

internal class TTLongVideoView(private val activity: Activity) : LongVideoWrapper() {

    override val platform = "TT"
    /**
     * Set only when the SDK delivers a non-null ad. It stays null after an error, and destroy
     * resets it, which makes show a no-op.
     */
    var ttFullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun show() {
        ttFullScreenVideoAd?.showFullScreenVideoAd(activity)
    }

    override fun destroy() {
        ttFullScreenVideoAd = null
    }

    fun loadLongVideoView(adRequest: AdRequest<ILongVideo>) {
        // Orientation is read from the request's context configuration, so the slot matches the
        // screen as it is at load time.
        val orientation: Int = adRequest.context.resources.configuration.orientation
        // The ad native is created from the request's activity, while playback in show uses the
        // activity passed to the constructor.
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(adRequest.activity)
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adRequest.slotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920) // 自定义宽高
            .setOrientation(orientation) // 自定义屏幕方向
            .build()
        adNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {

                override fun onError(code: Int, message: String) {
                    Log.e("TTPlatform", "Request long video ad error: $message")
                    adRequest.callback.invoke(InnerRet(null, "Request long video ad error: $message"))
                }

                // Storing the ad here does not report success; the success callback waits for
                // onFullScreenVideoCached.
                override fun onFullScreenVideoAdLoad(fullScreenVideoAd: TTFullScreenVideoAd?) {
                    if (fullScreenVideoAd == null) {
                        Log.e("TTPlatform", "Request long video ad null!")
                        adRequest.callback.invoke(InnerRet(null, "Request long video ad null!"))
                        return
                    }

                    ttFullScreenVideoAd = fullScreenVideoAd

                    // Show, bar click and close are forwarded to the wrapper's listeners;
                    // completion and skip are only logged.
                    ttFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
                        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                            Log.e("TTLongVideo", "头条长视频广告展示事件监听")
                            this@TTLongVideoView.invokeViewShowListener()
                        }

                        override fun onAdVideoBarClick() {
                            Log.e("TTLongVideo", "头条长视频广告点击事件监听")
                            this@TTLongVideoView.invokeViewClickListener()
                        }

                        override fun onAdClose() {
                            Log.e("TTLongVideo", "头条长视频广告关闭事件监听")
                            this@TTLongVideoView.invokeViewCloseListener()
                        }

                        override fun onVideoComplete() {
                            Log.e("TTLongVideo", "头条长视频广告播放完成事件监听")
                        }

                        override fun onSkippedVideo() {
                            Log.e("TTLongVideo", "头条长视频广告跳过播放事件监听")
                        }
                    })
                }

                override fun onFullScreenVideoCached() {
                    Log.e("TTPlatform", "Request long video ad cached!")
                    // Success is reported from the cache event, not the load event, so the request
                    // callback fires once the video is ready to play.
                    adRequest.callback.invoke(InnerRet(this@TTLongVideoView))
                }
            })
    }
}
