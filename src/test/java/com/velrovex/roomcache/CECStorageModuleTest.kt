/*
 * Checks CECStorageModule's setItem, mergeItem, removeItem and getItem against the Room database.
 * It covers data outliving a simulated process restart, and writes rejecting their promises when
 * the database can't be opened. restart closes the open AppDatabase and nulls the singleton fields
 * by reflection, so the next module opens the database afresh.
 */
package com.velrovex.roomcache

import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** ECAsyncStorage: keys set, merged and removed from JS are kept in the Room cache on disk. */
class CECStorageModuleTest : RNModuleTest() {

    @Before
    fun freshProcess() = restart()

    /** Closes the database and forgets the process-wide singletons, as a new app process would. */
    private fun restart() {
        // The three static fields are cleared in this order; only a value that is an AppDatabase
        // is closed, the others are just nulled.
        listOf(AppDatabase::class.java to "INSTANCE", AppDbHelper::class.java to "INSTANCE", AppDbHelper::class.java to "cacheDao")
            .forEach { (type, name) ->
                val field = type.getDeclaredField(name).apply { isAccessible = true }
                (field.get(null) as? AppDatabase)?.close()
                field.set(null, null)
            }
    }

    private fun module() = CECStorageModule(TestReactContext(RuntimeEnvironment.getApplication()))

    private fun get(module: CECStorageModule, key: String): Any? {
        // Stays "unanswered" if neither promise callback runs before getItem returns, so the check
        // also requires the answer to come synchronously.
        var value: Any? = "unanswered"
        module.getItem(key, PromiseImpl(Callback { value = it.getOrNull(0) }, Callback { value = "rejected" }))
        return value
    }

    @Test
    fun keysAreSetMergedAndRemovedAndSurviveARestart() {
        val done = PromiseImpl(Callback { }, Callback { })
        var module = module()
        module.setItem("token", "abc", done)
        module.setItem("city", "太原", done)
        // Merging JSON into the plain value abc must leave just the merged JSON, as the assertion
        // below expects.
        module.mergeItem("token", """{"t":"def"}""", done)
        module.removeItem("city", done)
        assertEquals("""{"t":"def"}""", get(module, "token"))

        restart()
        module = module()
        assertEquals("""{"t":"def"}""", get(module, "token"))
        assertNull(get(module, "city"))
    }

    @Test
    fun aWriteThatFailsRejectsThePromise() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("room_cache.db")
        file.delete()
        // A directory in place of the database file; the finally block restarts and deletes it
        // recursively so later tests get a usable database.
        file.mkdirs() // the database can't be opened
        try {
            val rejected = mutableListOf<String>()
            val module = module()
            module.setItem("token", "abc", PromiseImpl(Callback { }, Callback { rejected += "set" }))
            module.mergeItem("token", "def", PromiseImpl(Callback { }, Callback { rejected += "merge" }))
            module.removeItem("token", PromiseImpl(Callback { }, Callback { rejected += "remove" }))
            // All three writes must reject, in call order, before the calls return.
            assertEquals(listOf("set", "merge", "remove"), rejected)
        } finally {
            restart()
            file.deleteRecursively()
        }
    }
}
