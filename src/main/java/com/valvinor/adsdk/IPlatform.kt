/*
 * Contract for each ad platform adapter: init with InitParams, report the permissions it needs,
 * and load each ad format from an AdRequest. Results are delivered through the request's callback
 * rather than returned.
 */
package com.valvinor.adsdk

interface IPlatform {
	/**
	 * Fixed name strings identifying each platform.
	 */
	companion object {
		const val PLATFORM_SIGMOB = "SIGMOB"
		const val PLATFORM_LINYUAN = "LinYuan"
		const val PLATFORM_STAR_MEDIA = "ValviNor"
		const val PLATFORM_GDT = "GDT"
		const val PLATFORM_TT = "TT"
		const val PLATFORM_BD = "BD"
	}
	
	val name: String
	
	fun init(params: InitParams)
	fun permissions(): Set<String>
	
	fun rewardedVideoView(adRequest: AdRequest<IRewardedVideo>)
	
	fun nativeView(adRequest: AdRequest<IAdView>)
	
	fun bannerView(adRequest: AdRequest<IAdView>)
	
	fun listVideoView(adRequest: AdRequest<IAdView>)
	
	fun longVideoView(adRequest: AdRequest<ILongVideo>)
	
	fun splashView(adRequest: AdRequest<IAdView>)
	
	fun interstitialView(adRequest: AdRequest<IInterstitial>)
	
	fun material(adRequest: AdRequest<AdMaterial>)
	
	
	
}
