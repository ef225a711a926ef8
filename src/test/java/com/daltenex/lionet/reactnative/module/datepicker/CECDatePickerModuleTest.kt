/*
 * Runs the date-picker module against a real activity. The minimum date, value and title are set
 * before show, which opens a dialog. Its OK button resolves the promise with the value in the same
 * text form and closes the dialog. Close, back and hide all resolve an empty string instead of
 * rejecting. Every answer lands in one shared list, so both the order and the count are checked. A
 * widget-level test sets the picker's fields directly to show how a day that is too large for the
 * month is handled.
 */
package com.daltenex.lionet.reactnative.module.datepicker

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.react_native.R
import com.daltenex.lionet.reactnative.module.datepicker.widget.DatePickerView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.velrovex.rncore.testing.RNModuleTest
import com.velrovex.rncore.testing.TestReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** ECDatePicker: the bottom-sheet picker opens on the given date and resolves the picked one. */
class CECDatePickerModuleTest : RNModuleTest() {

    private val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
    private val module = CECDatePickerModule(TestReactContext(RuntimeEnvironment.getApplication()).withActivity(activity))
    private val answers = mutableListOf<Any?>()
    /**
     * The resolve callback records its first argument and the reject callback records the word
     * rejected, so any rejection would show up in the same list.
     */
    private val promise = PromiseImpl(Callback { answers += it[0] }, Callback { answers += "rejected" })

    @Test
    fun okResolvesTheDateThePickerOpenedOn() {
        module.setMinDate("2020-01-01 00:00:00")
        module.setValue("2023-05-17 08:30:00")
        module.setTitle("选择日期")
        module.show(promise)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("选择日期", dialog.findViewById<TextView>(R.id.date_picker_title).text.toString())
        dialog.findViewById<android.view.View>(R.id.date_picker_ok).performClick()
        // No date was picked, so the answer is the set value, unchanged and in the same format.
        assertEquals(listOf<Any?>("2023-05-17 08:30:00"), answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closeResolvesEmpty() {
        module.show(promise)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.date_picker_close).performClick()
        assertEquals(listOf<Any?>(""), answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backOrHideResolvesEmpty() {
        module.show(promise)
        ShadowDialog.getLatestDialog().onBackPressed()
        // A second show, with no reject callback, is ended by hide; the hide is posted, hence the
        // looper drain, and both answers must be empty strings, in order.
        module.show(PromiseImpl(Callback { answers += it[0] }, null))
        module.hide()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>("", ""), answers)
    }

    @Test
    fun aPickerMadeInCodeKeepsTheDayInsideAShorterMonthAndTakesATitle() {
        val picker = DatePickerView(activity)
        // Starts at year 2023, month 1, day 31; the next call with zeros keeps year and day and
        // moves only to month 2, where day 31 drops to 28, the last day of that month in 2023.
        picker.set(2023, 1, 31)
        picker.set(0, 2, 0)
        assertEquals(listOf(2023, 2, 28), listOf(picker.year, picker.month, picker.day))
        picker.apply()
        picker.setTitle("选择日期")
        assertEquals("选择日期", picker.findViewById<TextView>(R.id.date_picker_title).text.toString())
    }
}
