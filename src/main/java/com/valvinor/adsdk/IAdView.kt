/*
 * Base view for displayed ads. Built from an Activity, it calls destroy once that activity is
 * destroyed, and any Throwable thrown is printed. It also offers helpers to judge whether the ad
 * is truly visible.
 */
package com.valvinor.adsdk

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout

abstract class IAdView(context: Context) : RelativeLayout(context), IAd {
	init {
		if (context is Activity) {
			object : ActivityLifecycle(context) {
				override fun onDestroy() {
					super.onDestroy()
					try {
						destroy()
					} catch (throwable: Throwable) {
						throwable.printStackTrace()
					}
				}
			}
		}
	}
	
	override var viewShowListener: (() -> Unit)? = null
	override var viewClickListener: (() -> Unit)? = null
	override var viewCloseListener: (() -> Unit)? = null
	
	
	protected fun isLegalShown(): Boolean {
		if (!isShown || loadMinAlpha() <= 0.5f) {
			return false
		} else {
			val visibleRect = Rect()
			// Needs more than half of the area visible, with integer division. For example, a
			// 100x100 view needs over 5000 pixels, so a visible 100x50 fails.
			return this.getLocalVisibleRect(visibleRect) && this.width * this.height / 2 < visibleRect.width() * visibleRect.height()
		}
	}
	
	protected fun loadMinAlpha(): Float {
		var view: View? = this
		var result = 1f
		while (view != null) {
			if (view.alpha < result) {
				result = view.alpha
			}
			// Stops at the root, whose parent is not a View, and returns the lowest alpha seen.
			if (view.parent==null || view.parent !is View) {
				break
			}
			view = view.parent as View
		}
		return result
	}
	
	
}
