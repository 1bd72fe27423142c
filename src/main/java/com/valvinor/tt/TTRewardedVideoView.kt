/*
 * Loads a rewarded video ad through the TT SDK for an AdRequest and adapts it to the
 * RewardedVideoWrapper contract. loadRewardVideoView builds an AdSlot from the request's slot id
 * and current screen orientation, then gives the SDK a listener. Errors and a null load report
 * failure through adRequest.callback, while success is reported only once the video is cached. The
 * loaded ad is kept in rewardedVideoAd, and its interaction listener forwards show, click, close
 * and reward-verification events to the wrapper's invoke methods. show plays the stored ad on the
 * constructor's activity, and destroy drops the reference.
 */
package com.valvinor.tt

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.IRewardedVideo
import com.valvinor.adsdk.InnerRet
import com.valvinor.adsdk.RewardedVideoWrapper

class TTRewardedVideoView(private val activity: Activity) : RewardedVideoWrapper() {
    override val platform: String = "TT"

    private var rewardedVideoAd: TTRewardVideoAd? = null

    /**
     * Reports exactly what the SDK listener reports; the method itself returns nothing, so callers
     * must wait for adRequest.callback before calling show.
     */
    fun loadRewardVideoView(adRequest: AdRequest<IRewardedVideo>) {
        // 横竖屏方向，需要加载对应方向的广告宽高，所以需要确定横竖屏
        val orientation = adRequest.context.resources.configuration.orientation
        // TTAdNative
        val adNative = TTAdSdk.getAdManager().createAdNative(adRequest.activity)
        // The requested image size stays fixed at 1080x1920 px whatever the orientation; only the
        // orientation value follows the device configuration.
        val adSlot = AdSlot.Builder()
                //广告位id
                .setCodeId(adRequest.slotId)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //设置希望获取的图片的尺寸，单位是px。
                .setImageAcceptedSize(1080, 1920)
                 .setMediaExtra("media_extra")
                 //横竖屏
                .setOrientation(orientation)
                .build()

        // Failure is reported from onError and from a null load, and success only from
        // onRewardVideoCached, so onRewardVideoAdLoad stores the ad without calling the request
        // callback.
        adNative.loadRewardVideoAd(adSlot, object: TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.e("TTPlatform", "Request rewarded video ad error: $code : $message")
                adRequest.callback.invoke(InnerRet(null, "Request rewarded video ad error: $message"))
            }
            override fun onRewardVideoCached() {
                Log.e("TTPlatform", "Request rewarded video ad cached!")
                // Success hands back this wrapper rather than the SDK ad, so callers play and
                // release the ad through show and destroy.
                adRequest.callback.invoke(InnerRet(this@TTRewardedVideoView))
            }
            override fun onRewardVideoAdLoad(rewardVideoAd: TTRewardVideoAd?) {
                if (rewardVideoAd == null) {
                    Log.e("TTPlatform", "Request rewarded video ad null!")
                    adRequest.callback.invoke(InnerRet(null, "Request rewarded video ad null!"))
                    return
                }
                // Stored before the listener is attached so that show can play it later.
                this@TTRewardedVideoView.rewardedVideoAd = rewardVideoAd
                this@TTRewardedVideoView.rewardedVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        Log.e("TTRewardedVideo", "头条激励视频广告展示事件监听")
                        invokeViewShowListener()
                    }
                    /**
                     * 头条激励视频广告点击回调
                     */
                    override fun onAdVideoBarClick() {
                        Log.e("TTRewardedVideo", "头条激励视频广告点击事件监听")
                        invokeViewClickListener()
                    }
                    /**
                     * 头条激励视频广告关闭回调
                     */
                    override fun onAdClose() {
                        Log.e("TTRewardedVideo", "头条激励视频广告关闭事件监听")
                        invokeViewCloseListener()
                    }
                    /**
                     * 头条激励视频广告视频播放完毕回调
                     */
                    override fun onVideoComplete() {
                        // Completion, playback errors and skips are only logged and fire no
                        // wrapper listener, so callers learn that playback ended only through
                        // onAdClose.
                        Log.e("TTRewardedVideo", "头条激励视频广告播放完毕事件监听")
                    }
                    /**
                     * 头条激励视频广告视频广告播放异常回调
                     */
                    override fun onVideoError() {
                        Log.e("TTRewardedVideo", "头条激励视频广告播放错误事件监听")
                    }
                    /**
                     * 头条激励视频广告激励验证回调
                     */
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                        Log.e("TTRewardedVideo", "头条激励视频广告奖励验证回调 verify:$rewardVerify amount:$rewardAmount name:$rewardName")
                        // Only the verify flag reaches the wrapper; the amount and name appear
                        // only in the log.
                        invokeRewardedResultListener(rewardVerify)
                    }
                    /**
                     * 头条激励视频广告用户点击跳过广告回调
                     */
                    override fun onSkippedVideo() {
                        Log.e("TTRewardedVideo", "头条激励视频广告跳过播放事件监听")
                    }
                })
            }
        })
    }

    override fun show() {
        // The null-aware call makes show a no-op before an ad has loaded or after destroy.
        rewardedVideoAd?.showRewardVideoAd(activity)
    }

    override fun destroy() {
        // Only the reference is cleared; no other cleanup of the SDK ad happens here.
        this.rewardedVideoAd = null
    }
}
