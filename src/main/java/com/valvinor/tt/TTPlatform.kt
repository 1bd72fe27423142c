/*
 * Adapts the TT ad SDK to the IPlatform contract used by the ad layer. init must be called first:
 * it starts the SDK with the app id, the app's label as its name and the debug flag from
 * InitParams, and keeps the returned manager. Each ad-type method checks that manager and, if init
 * has not run, reports a failure through the request callback instead of loading. Otherwise it
 * creates a new per-request view object for that ad type and hands it the request, which later
 * answers through the same callback. Material ads are always refused.
 */
package com.valvinor.tt

import android.Manifest
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.valvinor.adsdk.AdMaterial
import com.valvinor.adsdk.AdRequest
import com.valvinor.adsdk.IAdView
import com.valvinor.adsdk.IInterstitial
import com.valvinor.adsdk.ILongVideo
import com.valvinor.adsdk.IPlatform
import com.valvinor.adsdk.IRewardedVideo
import com.valvinor.adsdk.InitParams
import com.valvinor.adsdk.InnerRet

open class TTPlatform : IPlatform {

    /**
     * Non-null only after init. The ad methods use it solely as a check that initialization has
     * happened.
     */
    var adManager: TTAdManager? = null
    override val name: String = "TT"
    /**
     * Declares the permissions the platform needs, namely network access, wake lock and reading
     * the network state; a new set is built on each call.
     */
    override fun permissions(): Set<String> = mutableSetOf(
        Manifest.permission.INTERNET,
        Manifest.permission.WAKE_LOCK,
        Manifest.permission.ACCESS_NETWORK_STATE
    )

    override fun init(params: InitParams) {
        // The app name given to the SDK is the application's label as resolved by the package
        // manager, not a value from InitParams.
        adManager = TTAdSdk.init(
            params.app, TTAdConfig.Builder()
                .appId(params.appId)
                .appName(
                    params.app.applicationContext
                        .applicationInfo
                        .loadLabel(params.app.packageManager)
                        .toString()
                )
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .titleBarTheme(1)//落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(params.isDebug)  //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程
                .build()
        )
    }

    override fun splashView(adRequest: AdRequest<IAdView>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        // Splash is the only ad type that also requires a view container, and without one it fails
        // before any SDK call.
        if (null == adRequest.viewContainer) {
            adRequest.callback.invoke(InnerRet(null, "splash view container is null!"))
            return
        }
        // Splash, banner, interstitial, rewarded, long video and list video views are built from
        // the request's activity, while the native view uses the request's context.
        TTSplashView(activity = adRequest.activity).loadSplashView(adRequest = adRequest)
    }

    override fun bannerView(adRequest: AdRequest<IAdView>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        TTBannerView(activity = adRequest.activity).loadBannerView(adRequest = adRequest)
    }

    override fun nativeView(adRequest: AdRequest<IAdView>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        // Each call creates a fresh view object, although the native view can reuse ads cached per
        // slot inside TTNativeView.
        TTNativeView(context = adRequest.context).loadNativeView(adRequest)
    }

    override fun material(adRequest: AdRequest<AdMaterial>) {
        // Fails at once, without checking initialization, with a message naming this platform.
        adRequest.callback.invoke(InnerRet(null, "$name not support material"))
    }

    override fun interstitialView(adRequest: AdRequest<IInterstitial>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        TTInterstitialView(activity = adRequest.activity).loadInterstitialView(adRequest = adRequest)
    }

    override fun rewardedVideoView(adRequest: AdRequest<IRewardedVideo>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        TTRewardedVideoView(activity = adRequest.activity).loadRewardVideoView(adRequest = adRequest)
    }

    override fun longVideoView(adRequest: AdRequest<ILongVideo>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        TTLongVideoView(activity = adRequest.activity).loadLongVideoView(adRequest = adRequest)
    }

    override fun listVideoView(adRequest: AdRequest<IAdView>) {
        if (null == adManager) {
            adRequest.callback.invoke(InnerRet(null, "platform not initial!"))
            return
        }
        TTListVideoView(activity = adRequest.activity).loadListVideo(adRequest = adRequest)
    }
}
