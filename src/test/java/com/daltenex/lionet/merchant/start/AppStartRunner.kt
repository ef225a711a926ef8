/*
 * Walks the app's start screen by screen. For each intent, run builds the activity, idles the main
 * looper, records its visible texts and any React Native start that ShadowReactRootView captured,
 * prints them, and then follows the next intent that the activity or the application started. Host
 * prepares each Robolectric sandbox so that content providers are installed for the tests that run
 * under it.
 */
package com.daltenex.lionet.merchant.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowLooper
import java.io.PrintStream
import java.lang.reflect.Method

/**
 * Runs the app as a user starts it, with Robolectric as its host: the manifest's providers and
 * Application (made by Robolectric under [Host]), then the launcher, then each screen that the one
 * before starts. For each screen it prints the class and its visible texts, or the React Native module and launch options that
 * the shell hands on (ShadowReactRootView stands in for the JS engine).
 */
object AppStartRunner {

    /**
     * The host's JUnit runner for the start and the tests that store through the app: as on a
     * device, the manifest's providers (CTStorageProvider, CECImageProvider, ...) are created
     * before the Application's onCreate. Robolectric does that only when its environment is told to.
     */
    class Host(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            // The setter is looked up by name on the environment's runtime class and called
            // reflectively with true before the usual setup.
            val installProviders = environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            installProviders.invoke(environment, true)
            try {
                super.beforeTest(sandbox, method, bootstrappedMethod)
            } finally {
                // The environment is shared with tests on the plain runner.
                installProviders.invoke(environment, false)
            }
        }
    }

    /**
     * One visited screen; started is null when no React root was started while the screen was set
     * up.
     */
    class Screen(val activity: Activity, val texts: List<String>, val started: ShadowReactRootView.Started?)

    fun run(out: PrintStream, first: Intent? = null, maxScreens: Int = 5): List<Screen> {
        val app = RuntimeEnvironment.getApplication()
        out.println("Application: ${app.javaClass.name}")
        /**
         * Without a first intent the walk starts from the package's launch intent, and a null
         * launch intent ends it before any screen is built.
         */
        var intent: Intent? = first ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        val screens = mutableListOf<Screen>()
        /**
         * Stops after maxScreens screens (5 by default), so a chain of screens that keep starting
         * others still ends.
         */
        while (intent != null && screens.size < maxScreens) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val before = ShadowReactRootView.STARTED.size
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            ShadowLooper.idleMainLooper()
            // Only React starts added while this screen was set up are considered, by skipping the
            // count taken before. Of those, the last one is kept.
            val started = ShadowReactRootView.STARTED.drop(before).lastOrNull()
            val screen = Screen(activity, visibleTexts(activity.window.decorView), started)
            screens += screen
            out.println("Screen: ${type.name}${if (activity.isFinishing) " (finished)" else ""}")
            screen.texts.forEach { out.println("  text: $it") }
            if (started != null) {
                out.println("  React Native module: ${started.moduleName}")
                // Keys are sorted so that the printed lines come out in the same order on every
                // run.
                started.launchOptions?.keySet()?.sorted()?.forEach { out.println("  launch option $it = ${started.launchOptions.get(it)}") }
            }
            // A start made by the activity is taken first, then one made through the application
            // context. When neither started anything the result is null, which ends the walk.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        return screens
    }

    private fun visibleTexts(view: View): List<String> = when {
        // A view that is not shown hides its whole subtree, and blank texts are skipped. Buttons
        // and EditTexts count as TextViews here.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
