/*
 * Serializable video item whose fields Gson fills from the matching JSON keys, leaving null where
 * a key is absent; its show-report addresses are handed out once and then cleared.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentVideo : Serializable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("detailUrl")
    internal var detailUrl: String? = null

    @SerializedName("showDc")
    var showDc: String? = null

    @SerializedName("showDcList")
    var showDcList: List<String>? = null

    /**
     * Drains the show URLs, as ContentNews does, so each is returned once.
     */
    @Synchronized
    fun loadShowReportUrl(): List<String>? {
        // showDc comes first, then the list: showDc "a" and list ["b","c"] give ["a","b","c"], and
        // any later call gives an empty list, not null.
        val showReportUrlList = listOfNotNull(showDc) + showDcList.orEmpty()
        showDc = null
        showDcList = null
        return showReportUrlList
    }
}
