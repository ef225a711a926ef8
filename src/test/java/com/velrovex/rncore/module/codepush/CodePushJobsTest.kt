/*
 * Runs one hot-update cycle end to end against a MockWebServer. init points CodePushManager at the
 * server, checkForUpdate reads a queued JSON offer, downloadUpdate fetches and unpacks a zip built
 * in memory, and installUpdate switches the bundle path OrgnCodePush reports. Each manager call
 * answers through an ICallback, which await turns into a blocking wait. Responses are queued in
 * the order the manager asks for them: the offer, then the zip, then a second zip for the repeat
 * download.
 */
package com.velrovex.rncore.module.codepush

import com.daltenex.lionet.merchant.start.ShadowArguments
import com.microsoft.codepush.react.CodePushInstallMode
import com.velrovex.rncore.module.codepush.original.OrgnCodePush
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * JS bundle hot update against an update server on this machine. OrgnCodePush is built once per
 * process from CodePushManager's settings: this config is this class's own, so its sandbox starts
 * with none built yet, as the app does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react"])
class CodePushJobsTest {

    private class Answer(val success: Boolean, val error: String?, val value: Map<String, Any>?)

    /**
     * Blocks until the step's callback fires or 20 s pass. The main looper is idled on each round
     * so any work posted to it runs while the test waits, and the 20 ms sleep gives background
     * threads time to progress.
     */
    private fun await(step: (ICallback) -> Unit): Answer {
        val answer = AtomicReference<Answer>()
        step(ICallback { success, error, value -> answer.set(Answer(success, error, value)) })
        val end = System.currentTimeMillis() + 20_000
        while (answer.get() == null) {
            assertTrue("no answer in 20 s", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return answer.get()
    }

    @Test
    fun checkDownloadAndInstallAnUpdateThenTheBundleFileIsTheNewOne() {
        val app = RuntimeEnvironment.getApplication()
        val server = MockWebServer()
        server.start()
        CodePushManager.getInstance().init(app, "deployment-key-1", server.url("/").toString())
        val manager = CodePushManager.getInstance()
        // Before any install the bundle comes from the app's assets.
        assertEquals("assets://index.android.bundle", OrgnCodePush.getJSBundleFile())

        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.android.bundle")); it.write("var release = 3;".toByteArray()) }
        }.toByteArray()
        // packageSize is the real zip length and downloadUrl points back at this server, so the
        // download below is served by the second queued response.
        server.enqueue(MockResponse().setBody("""{"updateInfo":{"isAvailable":true,"updateAppVersion":false,"appVersion":"1.0.0",
            "label":"v3","packageHash":"hash3","packageSize":${zip.size},"isMandatory":false,"description":"修复首页",
            "downloadUrl":"${server.url("/packages/hash3.zip")}"}}"""))
        server.enqueue(MockResponse().setBody(Buffer().write(zip)))

        val offer = await { manager.checkForUpdate(it) }
        val check = server.takeRequest().requestUrl!!
        assertEquals("/updateCheck", check.encodedPath)
        assertEquals("deployment-key-1", check.queryParameter("deploymentKey"))
        assertEquals("1.0.0", check.queryParameter("appVersion"))
        assertTrue(offer.success)
        assertEquals("v3", offer.value!!["label"])
        assertEquals("修复首页", offer.value["description"])

        val progress = Collections.synchronizedList(mutableListOf<Map<String, Any>>())
        // progress gathers every progress callback value; the last one must report the whole zip
        // as received.
        val downloaded = await { manager.downloadUpdate(offer.value, ICallback { _, _, value -> progress += value }, it) }
        assertTrue(downloaded.error, downloaded.success)
        assertEquals(zip.size.toLong(), progress.last()["receivedBytes"])
        // A repeat download of the same package needs a fresh zip response of its own queued.
        server.enqueue(MockResponse().setBody(Buffer().write(zip)))
        val again = await { manager.downloadUpdate(offer.value, null, it) } // no progress asked for
        assertTrue(again.error, again.success)
        // The package is unpacked under filesDir/CodePush/<packageHash>/, keeping the entry name
        // it had in the zip.
        val bundle = File(app.filesDir, "CodePush/hash3/index.android.bundle")
        assertEquals("var release = 3;", bundle.readText())

        // No React host yet: the restart asked for must find the new bundle installed.
        val bundleAtRestart = AtomicReference<String>()
        val listener = object : CodePushManager.ICodePushCallback {
            override fun onInstall() {}
            override fun onRestartApp() = bundleAtRestart.set(OrgnCodePush.getJSBundleFile())
        }
        // Installs the map returned by the download, not the offer, with mode ON_NEXT_RESTART and
        // 0 as the next argument.
        val installed = await { manager.installUpdate(downloaded.value!!, CodePushInstallMode.ON_NEXT_RESTART.value, 0, listener, it) }
        assertTrue(installed.error, installed.success)
        assertEquals(bundle.path, OrgnCodePush.getJSBundleFile())
        // This also proves onRestartApp ran, since bundleAtRestart would otherwise still be null.
        assertEquals(bundle.path, bundleAtRestart.get())
        server.shutdown()
    }
}
