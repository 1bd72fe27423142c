/*
 * Robolectric tests of ContentItem parsing and reporting against a local HTTP server that records
 * the path and query of every request. Each item is made by turning a type and a data string into
 * JSON and reading it back with Gson. ContentReporter sends requests one at a time and in order,
 * so reported() sends a marker and collects everything before it. That both waits for earlier
 * reports and proves that no others were sent.
 */
package com.valvinor.pojos

import android.app.Activity
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.valvinor.tinysdk.ValviNor
import com.valvinor.tinysdk.WrapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ContentItemTest {

    /** The report server: every request's path and decoded query, in order. */
    private val requests = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system choose a free port; base is built from the port it got.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestURI.run { path + (query?.let { "?$it" } ?: "") })
            // Status 204 with length -1 sends no body; ContentReporter reads only the status.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun tearDown() {
        server.stop(0)
        // ValviNor.content is process-wide, so the click address is cleared for the next test.
        ValviNor.content.clickReportUrl = ""
    }

    /**
     * data stays a JSON string inside the JSON, so ContentItem parses it in a second step; "not
     * json" still gives an item.
     */
    private fun item(type: String, data: String): ContentItem =
        Gson().fromJson(Gson().toJson(mapOf("type" to type, "data" to data)), ContentItem::class.java)

    /**
     * A getter, so each use builds a fresh item whose show addresses have not yet been drained.
     */
    private val news get() = item("news", """{"id":"n1","title":"News","bigPicUrl":"//img/news.jpg","images":["a","b","c"],
        "detailUrl":"$base/news","showDc":"$base/show","showDcList":["$base/show1","$base/show2"]}""")

    /** The requests made so far: the reporter makes them in order, so the marker comes last. */
    private fun reported(): List<String> {
        ValviNor.content.onItemShow(listOf("$base/marker"))
        val seen = mutableListOf<String>()
        while (seen.lastOrNull() != "/marker") {
            // If a request never arrives, poll returns null after 10 s and the !! fails the test.
            seen += requests.poll(10, TimeUnit.SECONDS)!!
        }
        return seen.dropLast(1)
    }

    @Test
    fun newsVideoAndImageParse() {
        val news = news.contentNews!!
        assertEquals("News", news.title)
        // loadImage turns a scheme-relative //img address into an http: one.
        assertEquals("http://img/news.jpg", news.loadImage())
        assertEquals(listOf("a", "b", "c"), news.loadSmallImageList())
        assertEquals("$base/news", news.detailUrl)

        // A numeric JSON id parses into the Long 7.
        val video = item("video", """{"id":7,"title":"Video","detailUrl":"$base/video"}""").contentVideo!!
        assertEquals(7L, video.id)
        assertEquals("Video", video.title)
        assertEquals("$base/video", video.detailUrl)

        val image = item("image", """{"id":9,"title":"Image","imageList":[{"imageUrl":"//img/big.jpg"}],
            "smallImageList":[{"imageUrl":"//img/small.jpg"}],"detailUrl":"$base/image"}""").contentImage!!
        assertEquals("Image", image.title)
        assertEquals("http://img/big.jpg", image.loadImage())
        // smallImageList entries keep their address as given; only loadImage adds the scheme.
        assertEquals("//img/small.jpg", image.smallImageList!!.single().imageUrl)
        assertEquals("$base/image", image.detailUrl)
    }

    @Test
    fun secureImageUrlsStayAndNoImageGivesNull() {
        val news = item("news", """{"bigPicUrl":"https://img/news.jpg"}""").contentNews!!
        assertEquals("https://img/news.jpg", news.loadImage())
        val image = item("image", """{"imageList":[{"imageUrl":"https://img/big.jpg"}]}""").contentImage!!
        assertEquals("https://img/big.jpg", image.loadImage())
        // An empty imageList makes loadImage return null.
        assertNull(item("image", """{"imageList":[]}""").contentImage!!.loadImage())
    }

    @Test
    fun dataThatDoesNotParseLeavesTheContentNull() {
        val broken = item("news", "not json")
        assertNull(broken.contentNews)
        // onShow on an item whose data did not parse sends nothing, rather than throwing.
        broken.onShow()
        assertEquals(emptyList<String>(), reported())
    }

    @Test
    fun onShowReportsTheShowUrlsOnce() {
        val news = news
        news.onShow()
        // The second call sends nothing, because the first drained the addresses, showDc first and
        // then showDcList.
        news.onShow()
        assertEquals(listOf("/show", "/show1", "/show2"), reported())
    }

    @Test
    fun onClickReportsAndOpensTheContentPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ValviNor.appId = "app"
        val news = news.apply { request_id = "r1" }

        // With no click address set, no click report goes out.
        news.onClick(activity)
        assertEquals(emptyList<String>(), reported())

        ValviNor.content.clickReportUrl = "$base/click"
        news.onClick(activity)
        // Values appear decoded because the server reads them with getQuery; they come in the
        // order ContentReporter appends them, with the appId set above.
        assertEquals(listOf("/click?id=n1&title=News&url=$base/news&request_id=r1&app_id=app"), reported())

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WrapActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("isContentPage", false))
        assertEquals("$base/news", started.getStringExtra("url"))
        assertEquals("app", started.getStringExtra("app_id"))
    }
}
