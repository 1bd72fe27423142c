/*
 * Holds four optional callbacks for show, click, close and the reward result. Subclasses fire them
 * through the invoke methods, and each invoke method does nothing while its listener is null.
 */
package com.valvinor.adsdk

abstract class RewardedVideoWrapper : IRewardedVideo {
    override var viewClickListener: (() -> Unit)? = null
    override var viewShowListener: (() -> Unit)? = null
    override var viewCloseListener: (() -> Unit)? = null
    /**
     * Receives the Boolean that the subclass passes to invokeRewardedResultListener.
     */
    override var rewardedResultListener: ((Boolean) -> Unit)? = null

    fun invokeViewShowListener() {
        viewShowListener?.invoke()
    }

    fun invokeViewClickListener() {
        viewClickListener?.invoke()
    }

    fun invokeViewCloseListener() {
        viewCloseListener?.invoke()
    }

    fun invokeRewardedResultListener(result: Boolean) {
        rewardedResultListener?.invoke(result)
    }
}
