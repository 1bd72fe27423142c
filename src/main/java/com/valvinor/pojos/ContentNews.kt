/*
 * Maps a news record from JSON through Gson field names. loadImage and loadSmallImageList give
 * ContentItem's callers a cover URL and a multi-image list. loadShowReportUrl drains the pending
 * show-report URLs once. Equality and hashing use only the string id.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName

class ContentNews {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("outerCate")
    var outerCate: String? = null

    @SerializedName("catInfo")
    var catInfo: ContentCatInfo? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("brief")
    var brief: String? = null

    @SerializedName("updateTime")
    var updateTime: String? = null

    @SerializedName("createTime")
    var createTime: String? = null

    @SerializedName("readCounts")
    var readCounts: Int? = null

    @SerializedName("isTop")
    var isTop: Int? = null

    @SerializedName("source")
    var source: String? = null

    @SerializedName("recommend")
    var recommend: Int? = null

    @SerializedName("bigPicUrl")
    var bigPicUrl: String? = null

    @SerializedName("ifImageNews")
    var ifImageNews: Int? = null

    @SerializedName("reportUrl")
    var reportUrl: String? = null

    @SerializedName("dislikeReasons")
    var dislikeReasons: List<ContentDislike>? = null

    /**
     * Internal so that ContentItem can read it for click reporting and navigation.
     */
    @SerializedName("detailUrl")
    internal var detailUrl: String? = null

    @SerializedName("inview")
    var inview: String? = null

    @SerializedName("showDc")
    var showDc: String? = null

    @SerializedName("showDcList")
    var showDcList: List<String>? = null

    @SerializedName("clickDc")
    var clickDc: String? = null

    @SerializedName("readDc")
    var readDc: String? = null

    @SerializedName("tags")
    var tags: List<ContentTag>? = null

    @SerializedName("images")
    var images: List<String>? = null

    fun loadImage(): String? {
        return bigPicUrl?.let {
            if (!it.startsWith("http://") && !it.startsWith("https://"))
                "http:$it"
            else it
        }
    }

    fun loadSmallImageList(): List<String>? {
        // A null list or one with fewer than three entries gives null; with three or more entries
        // the list itself is returned, not a copy.
        return if ((images?.size ?: 0) >= 3) {
            images
        } else {
            null
        }
    }

    /**
     * Synchronized so that two concurrent calls cannot both collect the same URLs before they are
     * cleared.
     */
    @Synchronized
    fun loadShowReportUrl(): List<String>? {
        val showReportUrlList = ArrayList<String>()
        // Collects showDc first and then showDcList, so showDc "a" with list ["b","c"] gives
        // ["a","b","c"].
        showDc?.let(showReportUrlList::add)
        // Clearing both sources makes the next call return an empty list, so each URL is reported
        // once.
        showDc = null
        showDcList?.forEach(showReportUrlList::add)
        showDcList = null
        return showReportUrlList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentNews
        // Two records with null ids count as equal, and hashCode maps a null id to 0 to match.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
