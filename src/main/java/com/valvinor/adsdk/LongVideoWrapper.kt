/*
 * Stores the long video's show, click and close listeners, and gives subclasses null-tolerant
 * helpers to fire them.
 */
package com.valvinor.adsdk

abstract class LongVideoWrapper : ILongVideo {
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
	
}
