/*
 * Wraps one feed entry, made of a type tag and a raw JSON string in data. The string is parsed
 * lazily into a news, video or image record and cached. The private id, title and detailUrl
 * getters choose the parsed record that matches type. onShow sends show-report URLs to
 * ValviNor.content, and onClick reports the click and then opens WrapActivity on the detail URL.
 */
package com.valvinor.pojos

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valvinor.tinysdk.ValviNor
import com.valvinor.tinysdk.WrapActivity

class ContentItem {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("data")
    var data: String = ""

    @SerializedName("commentCounts")
    var commentCounts = 0

    /**
     * Transient, so Gson leaves it out of parsing and serialization; it must be assigned
     * separately.
     */
    @Transient
    var request_id: String = ""

    private var news: ContentNews? = null
    private var video: ContentVideo? = null
    private var image: ContentImage? = null

    val contentNews: ContentNews?
        get() {
            // A failed parse leaves the field null, so every later access tries to parse again.
            if (news == null) {
                try {
                    // Any Throwable from parsing is printed and swallowed, and the getter then
                    // returns null.
                    news = Gson().fromJson(data, ContentNews::class.java)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return news
        }

    val contentVideo: ContentVideo?
        get() {
            if (video == null) {
                try {
                    video = Gson().fromJson(data, ContentVideo::class.java)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return video
        }

    val contentImage: ContentImage?
        get() {
            if (image == null) {
                try {
                    image = Gson().fromJson(data, ContentImage::class.java)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return image
        }

    /**
     * A missing record or id yields "0", and an unknown type yields the literal string "null".
     */
    private val id: String
        get() = when (type) {
            Type.NEWS -> contentNews?.id ?: "0"
            // Video and image ids are numeric and are converted to text here.
            Type.VIDEO -> contentVideo?.id?.toString() ?: "0"
            Type.IMAGE -> contentImage?.id?.toString() ?: "0"
            else -> "null"
        }

    private val title: String
        get() = when (type) {
            Type.NEWS -> contentNews?.title ?: ""
            Type.VIDEO -> contentVideo?.title ?: ""
            Type.IMAGE -> contentImage?.title ?: ""
            else -> "null"
        }

    /**
     * Unknown types give "null", which onClick then passes on as the url extra.
     */
    private val detailUrl: String
        get() = when (type) {
            Type.NEWS -> contentNews?.detailUrl ?: ""
            Type.VIDEO -> contentVideo?.detailUrl ?: ""
            Type.IMAGE -> contentImage?.detailUrl ?: ""
            else -> "null"
        }

    fun onShow() {
        // For news items the report list is drained on the first call, so repeated shows report an
        // empty list.
        ValviNor.content.onItemShow(loadShowReportUrl())
    }

    fun onClick(activity: Activity) {
        // The click is reported before the page opens, and it uses the same detailUrl that the
        // intent carries.
        ValviNor.content.onItemClick(id, title, detailUrl, request_id)
        val intent = Intent(activity, WrapActivity::class.java)
        // Marks the launch as a content page for WrapActivity and passes the app id along with the
        // URL.
        intent.putExtra("isContentPage", true)
        intent.putExtra("app_id", ValviNor.appId)
        intent.putExtra("url", detailUrl)
        activity.startActivity(intent)
    }

    private fun loadShowReportUrl(): List<String>? {
        return when (type) {
            Type.NEWS -> contentNews?.loadShowReportUrl()
            Type.VIDEO -> contentVideo?.loadShowReportUrl()
            // Image records always return an empty list.
            Type.IMAGE -> contentImage?.loadShowReportUrl()
            else -> null
        }
    }

    /**
     * Compares only type, data and commentCounts, so request_id and the cached parses do not
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentItem
        if (type != other.type) return false
        if (data != other.data) return false
        if (commentCounts != other.commentCounts) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + data.hashCode()
        // Combines the same three fields as equals with multiplier 31, which keeps equal items
        // hashing equally.
        result = 31 * result + commentCounts
        return result
    }


    /**
     * The values that type is matched against; any other string takes the else branches.
     */
    interface Type {
        companion object {
            const val NEWS = "news"
            const val VIDEO = "video"
            const val IMAGE = "image"
        }
    }

}
