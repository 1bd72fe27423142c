/*
 * Maps an image content record from JSON through Gson field names, and can be serialized.
 * loadImage turns the first picture into a URL that has a scheme. loadShowReportUrl gives
 * ContentItem an empty report list for this kind of record. Equality and hashing use only id.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentImage : Serializable {
    @SerializedName("id")
    var id: Long? = null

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

    @SerializedName("clusterNo")
    var clusterNo: Long? = null

    @SerializedName("readCounts")
    var readCounts: Int? = null

    @SerializedName("isTop")
    var isTop: Int? = null

    @SerializedName("source")
    var source: ContentSource? = null

    @SerializedName("colImageCount")
    var colImageCount: Int? = null

    @SerializedName("authorized")
    var authorized: Int? = null

    @SerializedName("author")
    var author: String? = null

    @SerializedName("reportUrl")
    var reportUrl: String? = null

    @SerializedName("dislikeReasons")
    var dislikeReasons: List<ContentDislike>? = null

    /**
     * Internal so that ContentItem can read it within the module to build its detail link.
     */
    @SerializedName("detailUrl")
    internal var detailUrl: String? = null

    @SerializedName("smallImageList")
    var smallImageList: List<ContentPicture>? = null

    @SerializedName("imageList")
    var imageList: List<ContentPicture>? = null

    @SerializedName("tagList")
    var tagList: List<ContentPictureTag?>? = null

    fun loadImage(): String? {
        return if (imageList != null) {
            // Returns null from the function when the list is empty or the first picture has no
            // imageUrl.
            var url = imageList!!.firstOrNull()?.imageUrl ?: return null
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http:$url"
            url
        } else {
            null
        }
    }

    @Synchronized
    fun loadShowReportUrl(): List<String>? {
        // Returns a new empty list on every call, so showing an image item reports no URLs.
        return ArrayList()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check keeps subclass instances from ever being equal to this class.
        if (javaClass != other?.javaClass) return false
        other as ContentImage
        // Two records with null ids count as equal.
        return id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        return id?.hashCode() ?: 0
    }
}
