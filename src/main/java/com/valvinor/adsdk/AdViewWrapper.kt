package com.valvinor.adsdk

import android.content.Context

abstract class AdViewWrapper(context: Context) : IAdView(context) {
	
	
	override var viewShowListener: (() -> Unit)? = null
	override var viewClickListener: (() -> Unit)? = null
	override var viewCloseListener: (() -> Unit)? = null
	
	
	fun invokeViewShowListener() {
		viewShowListener?.invoke()
	}
	
	fun invokeViewClickListener() {
		viewClickListener?.invoke()
	}
	
	fun invokeViewCloseListener() {
		viewCloseListener?.invoke()
	}
	
	
	/**
	 * Called every 200 ms with true while over half the view is visible at alpha above 0.5.
	 */
	protected var onLegalShown: ((Boolean) -> Unit)? = null
	
	private var isAttachedWindow: Boolean = false
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		isAttachedWindow = true
		// Polling starts 200 ms after attach and stops on the first tick after detach. A tick still
		// pending from an earlier attach is dropped, so only one loop runs.
		removeCallbacks(checkLegalShownRunnable)
		postDelayed(checkLegalShownRunnable, 200)
	}
	
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		isAttachedWindow = false
	}
	
	// Reports visibility every 200 ms while attached, then a final false once detached
	private val checkLegalShownRunnable = object : Runnable {
		override fun run() {
			if (isAttachedWindow) {
				onLegalShown?.invoke(isLegalShown())
				postDelayed(this, 200)
			} else {
				onLegalShown?.invoke(false)
			}
		}
	}
	
	
	
}
