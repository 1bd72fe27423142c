/*
 * Bundles the inputs a platform needs to load one ad of type T. The outcome comes back through
 * callback as an InnerRet.
 */
package com.valvinor.adsdk

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

class AdRequest<T>(
    
    val context: Context,
    var slotId: String,
    var adType: String,
    var callback: (InnerRet<T>) -> Unit,
) {
    
    /**
     * Throws ClassCastException when context is not an Activity.
     */
    val activity: Activity
        get() = context as Activity
    
    var width = -1
    var height = -1
    var usePlatformCache = false
    var isMute = false
    var keyWords: ArrayList<String> = ArrayList()
    var viewContainer: ViewGroup? = null
    var timeOut: Long = -1L
}
