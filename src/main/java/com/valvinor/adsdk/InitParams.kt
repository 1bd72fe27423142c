/*
 * Settings passed to IPlatform.init; isDebug and appKey can be set after construction.
 */
package com.valvinor.adsdk

import android.app.Application

class InitParams(val app: Application, val appId: String) {
	var isDebug: Boolean = false
	var appKey: String = ""
	
}
