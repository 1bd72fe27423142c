/*
 * Extends IAd with a single show call; TTPlatformTest calls it on an ad once it has loaded.
 */
package com.valvinor.adsdk

interface ILongVideo : IAd {
	fun show()
}
