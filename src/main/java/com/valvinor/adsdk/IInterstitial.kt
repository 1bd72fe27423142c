/*
 * Extends IAd with a show call that the holder makes to display the ad.
 */
package com.valvinor.adsdk

interface IInterstitial : IAd {
	fun show()
}
