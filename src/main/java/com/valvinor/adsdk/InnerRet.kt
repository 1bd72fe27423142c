/*
 * Load result: data on success, or null data with a message through the one-string constructor.
 */
package com.valvinor.adsdk

data class InnerRet<T>(
    val data: T?,
    val msg: String = "success"
) {
    constructor(exception: String) : this(null, exception)
}
