/*
 * Every report goes through get, which queues one blocking GET on a single background thread.
 * Reports therefore go out one at a time, in the order they were made, and ContentItemTest relies
 * on that order. Show reports request the given addresses as they are, while click reports add the
 * item's fields and ValviNor.appId as a query on clickReportUrl.
 */
package com.valvinor.tinysdk

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Reports shown and clicked content items with HTTP GETs, off the main thread.
 */
class ContentReporter {

    /**
     * The address that clicks are reported to; no click is reported while it is empty.
     */
    var clickReportUrl: String = ""

    private val executor = Executors.newSingleThreadExecutor()

    fun onItemShow(urls: List<String>?) {
        // A null list reports nothing, and an address listed twice is requested twice.
        urls?.forEach(::get)
    }

    fun onItemClick(id: String, title: String, url: String, requestId: String) {
        if (clickReportUrl.isEmpty()) {
            return
        }
        get(Uri.parse(clickReportUrl).buildUpon()
            .appendQueryParameter("id", id)
            .appendQueryParameter("title", title)
            .appendQueryParameter("url", url)
            .appendQueryParameter("request_id", requestId)
            .appendQueryParameter("app_id", ValviNor.appId)
            .build().toString())
    }

    private fun get(url: String) = executor.execute {
        // Any exception, such as a malformed address or an unreachable host, is printed and
        // dropped, so the reports queued after it still run.
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Reading responseCode sends the request and waits for the status; the response body
            // is never read.
            connection.responseCode
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
