/*
 * Opens ECMainActivity with a protocolUri extra and checks that the content view shows it, then
 * taps that view twice and expects one toast per tap.
 */
package com.daltenex.lionet.merchant.main

import android.content.Intent
import android.widget.TextView
import com.daltenex.lionet.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ECMainActivityTest {

    @Test
    fun showsProtocolUriAndToastsANewStringOnEachTap() {
        val intent = Intent().putExtra("protocolUri", "lionet://native/main/home")
        val activity = Robolectric.buildActivity(ECMainActivity::class.java, intent).setup().get()
        val content = activity.findViewById<TextView>(R.id.content)
        assertEquals("lionet://native/main/home", content.text.toString())

        content.performClick()
        ShadowLooper.idleMainLooper()
        content.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(2, ShadowToast.shownToastCount())
        val text = ShadowToast.getTextOfLatestToast()
        // The latest toast must match the pattern, whose one- or two-digit number is not pinned to
        // any value.
        assertTrue(text, text.matches(Regex("livedata发生变化：\\d{1,2} hello")))
    }
}
