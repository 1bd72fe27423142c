/*
 * Shared ad contract: the platform name, destroy, and nullable show, click and close callbacks.
 */
package com.valvinor.adsdk

interface IAd {
	val platform: String
	fun destroy()
	
	
	var viewShowListener: (() -> Unit)?
	var viewClickListener: (() -> Unit)?
	var viewCloseListener: (() -> Unit)?
	
	
}
