/*
 * Drives NetworkModule.request the way the JS bridge would, with a config map of url, method,
 * data, headers, params and timeout, against a MockWebServer. The module answers twice: its
 * Callback gets a request id at once, and the outcome arrives later as a recorded JS call. In that
 * call the first argument after the method name is the event name, and the second holds requestId
 * plus a response map. Each test then reads that map and what the server actually received.
 */
package com.velrovex.rncore.network

import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.velrovex.net.CTRetrofitFactory
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/** ECNetwork: JS requests go to a server (MockWebServer) and come back as device events. */
class NetworkModuleTest : RNModuleTest() {

    /**
     * JUnit builds a new instance per test, so each test has its own server; setUp starts it and
     * tearDown shuts it down.
     */
    private val server = MockWebServer()
    private lateinit var context: TestReactContext
    private lateinit var module: NetworkModule
    /**
     * Request ids handed to the request Callback; request() expects exactly one.
     */
    private val ids = mutableListOf<Any?>()

    @Before
    fun setUp() {
        server.start()
        context = TestReactContext(RuntimeEnvironment.getApplication())
        module = NetworkModule(context)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** Sends the request as the bridge would and returns the one event of its outcome. */
    private fun request(vararg config: Any?): Pair<String, ReadableMap> {
        // Arguments alternate key and value, as JavaOnlyMap.of takes them.
        module.request(JavaOnlyMap.of(*config), Callback { args -> ids += args[0] })
        // Waits for the first recorded call whose payload has a response key, which skips progress
        // events such as the upload ones.
        val call = context.awaitCall { (it[2] as ReadableMap).hasKey("response") }!!
        // single() fails if the Callback fired zero or several times, and the event must carry
        // that same id.
        assertEquals(ids.single(), (call[2] as ReadableMap).getInt("requestId"))
        return call[1] as String to (call[2] as ReadableMap).getMap("response")!!
    }

    @Test
    fun postSendsJsonAndReturnsStatusAndBody() {
        server.enqueue(MockResponse().setBody("""{"ok":true,"name":"小狮"}""").setHeader("X-Trace", "t1"))
        // data is given as a map; the assertions below expect it serialised as a JSON body.
        val (event, response) = request("url", server.url("/orders").toString(), "method", "post",
            "data", hashMapOf("code" to "A1"))

        assertEquals("didCompleteSuccessResponse", event)
        assertEquals(200, response.getInt("status"))
        assertEquals("小狮", response.getMap("data")!!.getString("name"))
        assertEquals("t1", response.getMap("headers")!!.getString("X-Trace"))
        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        assertEquals("""{"code":"A1"}""", sent.body.readUtf8())
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("application/json"))
    }

    @Test
    fun httpErrorComesBackAsFailureWithTheServersBody() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"message":"运单不存在"}"""))
        val (event, error) = request("url", server.url("/orders/9").toString(), "method", "get")

        assertEquals("didCompleteFailResponse", event)
        // A 404 is reported with its status as text in code, and the server's JSON body is still
        // parsed under response.data.
        assertEquals("404", error.getString("code"))
        assertEquals(404, error.getMap("response")!!.getInt("status"))
        assertEquals("运单不存在", error.getMap("response")!!.getMap("data")!!.getString("message"))
    }

    @Test
    fun deleteAnsweredWithNoContentIsASuccess() {
        // An empty 204 answer must still count as success.
        server.enqueue(MockResponse().setResponseCode(204))
        val (event, response) = request("url", server.url("/orders/9").toString(), "method", "delete")

        assertEquals("didCompleteSuccessResponse", event)
        assertEquals(204, response.getInt("status"))
    }

    @Test
    fun helperSendsThePutDataAsJson() {
        server.enqueue(MockResponse().setBody("{}"))
        // Calls the helper directly, without the module, through a Retrofit service on a plain
        // OkHttpClient; the relative url resolves against the server root.
        val service = CTRetrofitFactory.newInstance(server.url("/").toString(), OkHttpClient())
            .create(RNNetworkService::class.java)
        val config = RNNetworkConfig.generateConfig(mapOf("url" to "orders/9", "method" to "put", "data" to mapOf("code" to "A1")))
        CECRNNetworkHelper.buildCallWithConfig(service, config)!!.execute()
        // A String body goes through the Retrofit's Gson converter.
        assertEquals("{\"code\":\"A1\"}", Gson().fromJson(server.takeRequest().body.readUtf8(), String::class.java))
    }

    @Test
    fun noNetworkComesBackAsNetworkUnavailable() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With a null active network the request must fail before reaching the server, as
        // requestCount 0 below shows.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val (event, error) = request("url", server.url("/orders").toString(), "method", "get")

        assertEquals("didCompleteFailResponse", event)
        assertEquals("NETWORK_UNAVAILABLE", error.getString("code"))
        // -1 is the status expected when no HTTP response exists, here and in the timeout case.
        assertEquals(-1, error.getMap("response")!!.getInt("status"))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun baseUrlHeadersAndParamsOfTheConfigAreApplied() {
        server.enqueue(MockResponse().setBody("[]"))
        // baseURL /api plus url orders must join to /api/orders, and the page param 2.0, a JS
        // number, must appear as 2 in the query.
        request("baseURL", server.url("/api").toString(), "url", "orders", "method", "get",
            "headers", hashMapOf("Authorization" to "Bearer js"), "params", hashMapOf("page" to 2.0),
            "timeout", 3000.0)

        val sent = server.takeRequest()
        assertEquals("/api/orders?page=2", sent.path)
        assertEquals("Bearer js", sent.getHeader("Authorization"))
    }

    @Test
    fun timeoutOfTheConfigEndsASlowRequest() {
        // Headers delayed 2 s against a 300 ms timeout, so the call fails well before the server
        // answers.
        server.enqueue(MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS))
        val (event, error) = request("url", server.url("/slow").toString(), "method", "get", "timeout", 300.0)

        assertEquals("didCompleteFailResponse", event)
        assertEquals(-1, error.getMap("response")!!.getInt("status"))
    }

    @Test
    fun headAndMultipartPatchUseTheirOwnMethods() {
        server.enqueue(MockResponse().setHeader("Content-Length", "42"))
        val (event, response) = request("url", server.url("/file").toString(), "method", "head")
        assertEquals("didCompleteSuccessResponse", event)
        assertEquals(200, response.getInt("status"))
        assertEquals("HEAD", server.takeRequest().method)

        val patchModule = NetworkModule(context)
        server.enqueue(MockResponse().setBody("{}"))
        // Called directly with an empty Callback, so ids keeps only the HEAD request's id. _parts,
        // a list of [name, value] pairs, must make even a PATCH body multipart/form-data.
        patchModule.request(JavaOnlyMap.of("url", server.url("/profile").toString(), "method", "patch",
            "data", hashMapOf("_parts" to listOf(listOf("nick", "狮")))), Callback { })
        val sent = server.takeRequest()
        assertEquals("PATCH", sent.method)
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
    }

    @Test
    fun uploadReportsProgressAndSendsTheFile() {
        // A 2048-byte temp file gives the upload a known, non-empty size.
        val file = File.createTempFile("receipt", ".jpg").apply { writeBytes(ByteArray(2048) { 7 }) }
        server.enqueue(MockResponse().setBody("""{"url":"https://cdn.example/r.jpg"}"""))
        // A part whose value is a map of uri, name and type is sent as a file with that filename,
        // while a plain string part is an ordinary field.
        val (event, _) = request("url", server.url("/upload").toString(), "method", "post",
            "data", hashMapOf("_parts" to listOf(
                listOf("file", hashMapOf("uri" to "file://" + file.path, "name" to "r.jpg", "type" to "image/jpeg")),
                listOf("orderId", "A1"))))

        assertEquals("didCompleteSuccessResponse", event)
        // Progress events are recorded alongside the final one; only maps with a progress key are
        // kept.
        val progress = context.calls().map { it[2] as ReadableMap }.filter { it.hasKey("progress") }
        assertTrue(progress.isNotEmpty())
        // On the last progress event the progress value must equal the totoal value, meaning the
        // whole file was sent.
        assertEquals(progress.last().getDouble("totoal"), progress.last().getDouble("progress"), 0.0)
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body.contains("filename=\"r.jpg\"") && body.contains("orderId"))
    }
}
