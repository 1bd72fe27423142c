/*
 * Implemented by the hosting activity; WrapFragment's JavaScript bridge calls these methods on it.
 */
package com.valvinor.tinysdk

/**
 * What a page hosted by WrapActivity asks of the host app.
 */
interface IAdListener {
    fun rewardedVideo()

    fun interstitial()
}
