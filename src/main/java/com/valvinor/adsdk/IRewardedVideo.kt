/*
 * Rewarded ad, started by show(); rewardedResultListener reports whether a reward was earned.
 */
package com.valvinor.adsdk

interface IRewardedVideo : IAd {
	
	var rewardedResultListener: ((rewarded: Boolean) -> Unit)?
	
	
	fun show()
}
