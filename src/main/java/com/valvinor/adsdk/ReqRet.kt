/*
 * Result callback with a value on success or a message on error.
 */
package com.valvinor.adsdk

interface ReqRet<T> {
    fun onSuccess(result: T)
    fun onError(message: String)
}
