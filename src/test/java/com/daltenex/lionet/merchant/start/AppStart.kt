/*
 * A single test that runs AppStartRunner under the Host runner, with shadows standing in for the
 * React Native root view, SoLoader and Arguments.
 */
package com.daltenex.lionet.merchant.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The start command (README): `mvn test -Dtest=AppStart` runs the app from its launcher and
 * prints each screen.
 */
@RunWith(AppStartRunner.Host::class)
@Config(shadows = [ShadowReactRootView::class, ShadowSoLoader::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class AppStart {
    @Test
    fun start() {
        AppStartRunner.run(System.out)
    }
}
