/*
 * Exercises uikit widgets directly under Robolectric. Each test builds its own activity, views and
 * data, and drives them with clicks, dispatched touch events, manual measure and layout, or
 * advancing looper time. Dialogs are shown through a fragment manager or a builder and checked for
 * their content and for which listener runs. Lists and scroll views are given fixed pixel sizes,
 * so scroll offsets and item positions are the same on every run. The paged list is observed until
 * its pages arrive. Two helpers are shared: rows builds an adapter of 100 px text rows, and
 * waitFor polls a condition while draining the main looper. The click debounce is static state
 * shared between tests, so tests either reset it or wait for it to lapse.
 */
package com.daltenex.lionet.uikit

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.daltenex.lionet.merchant.main.ECMainActivity
import com.daltenex.lionet.uikit.core.CECFootView
import com.daltenex.lionet.uikit.core.dialog.CECAlertDialogEditBuilder
import com.daltenex.lionet.uikit.core.dialog.CECAlertDialogProgressbarBuilder
import com.daltenex.lionet.uikit.core.dialog.option.CECOptionBean
import com.daltenex.lionet.uikit.core.dialog.option.CECOptionDialogBuilder
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener
import com.daltenex.lionet.uikit.core.index.CECIndexBar
import com.daltenex.lionet.uikit.core.index.CECIndexLayout
import com.daltenex.lionet.uikit.core.search.CECSearchEditText
import com.daltenex.lionet.uikit.dialog.CommonDialog
import com.daltenex.lionet.uikit.horizontalviewpager.RnktBannerTransformer
import com.daltenex.lionet.uikit.paging.CECLivePagedListBuilder
import com.daltenex.lionet.uikit.recyclerview.CECHorizontalRecyclerView
import com.daltenex.lionet.uikit.recyclerview.CECLoadMoreRecyclerView
import com.daltenex.lionet.uikit.scrollview.CECRecyclerInScrollView
import com.daltenex.lionet.uikit.widget.CECBackToTopFloatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** uikit parts that no screen of the app uses yet. */
@RunWith(RobolectricTestRunner::class)
class UikitWidgetsTest {

    @Test
    fun commonDialogRunsTheTappedButtonsListenerAndCloses() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val taps = mutableListOf<String>()
        val dialog = CommonDialog.newInstance().setContent("确定取消订单？")
        dialog.setOnConfirmListener { taps.add("confirm") }
        dialog.setOnCancelListener { taps.add("cancel") }
        // A second show before the first one's transaction has run (a double tap) is ignored.
        dialog.show(activity.supportFragmentManager)
        // The second show is issued before the looper has run the first one's fragment
        // transaction.
        dialog.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val shown = dialog.dialog!!
        // No title was set, so the title view stays hidden.
        assertEquals(View.GONE, shown.findViewById<View>(R.id.dialog_title_text).visibility)
        assertEquals("确定取消订单？", shown.findViewById<TextView>(R.id.dialog_content_text).text.toString())

        shown.findViewById<View>(R.id.dialog_cancel_btn).performClick()
        ShadowLooper.idleMainLooper()
        // Only the cancel listener ran, and the tap also closed the dialog.
        assertEquals(listOf("cancel"), taps)
        assertFalse(shown.isShowing)
    }

    @Test
    fun optionDialogListsItsOptionsAndRunsTheTappedOnesListenerOnce() {
        val screen = Robolectric.buildActivity(ECMainActivity::class.java).setup()
        val activity = screen.get()
        val picked = mutableListOf<String>()
        fun option(text: String) = CECOptionBean(text, object : CECDebounceOnClickListener() {
            override fun doClick(view: View) {
                picked.add(text)
            }
        })
        // The null option is skipped, so two options give two children, in the order they were
        // added.
        val dialog = CECOptionDialogBuilder().addOption(option("拍照")).addOption(null).addOption(option("从相册选择")).build()
        dialog.show(activity.supportFragmentManager, "option")
        ShadowLooper.idleMainLooper()
        val options = dialog.dialog!!.findViewById<ViewGroup>(R.id.fbl_option_dialog_layout)
        // Each option is one TextView child of the option layout, showing its text.
        assertEquals(listOf("拍照", "从相册选择"), (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() })

        options.getChildAt(1).performClick()
        // The second click falls inside the debounce window and is dropped, so the listener runs
        // only once.
        options.getChildAt(1).performClick()
        assertEquals(listOf("从相册选择"), picked)
        // The debounce is shared by every such listener: let it lapse before other clicks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)

        // Recreated on rotation without its options and their listeners, it closes.
        screen.recreate()
        ShadowLooper.idleMainLooper()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("option"))
    }

    @Test
    fun editAndProgressDialogsHandTheirInputAndProgressOn() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        // The click debounce is one static flag: an earlier test's reopening may be lost with its looper.
        CECDebounceOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        val entered = mutableListOf<String>()
        val edit = CECAlertDialogEditBuilder(activity).setTitle("备注")
        // The listener reads the builder's editText when it is tapped, so it sees the text typed
        // after the dialog opened.
        edit.setPositiveButton("确定") { dialog, _ -> entered.add(edit.editText.text.toString()); dialog.dismiss() }
        val editDialog = edit.create().apply { show() }
        ShadowLooper.idleMainLooper()
        assertEquals("备注", editDialog.findViewById<TextView>(R.id.widget_cec_dialog_edit_title).text.toString())
        edit.editText.setText("放门口")
        editDialog.findViewById<View>(R.id.widget_cec_dialog_edit_positive_button).performClick()
        assertEquals(listOf("放门口"), entered)
        assertFalse(editDialog.isShowing)

        val pressed = mutableListOf<Int>()
        val progress = CECAlertDialogProgressbarBuilder(activity).setTitle("下载中").setNegativeButton("取消") { _, which -> pressed.add(which) }
        val progressDialog = progress.create().apply { show() }
        ShadowLooper.idleMainLooper()
        // The status text goes into the same view that showed the title and replaces it, while the
        // bar moves to 40.
        progress.setProgress(40, "已下载40%")
        assertEquals("已下载40%", progressDialog.findViewById<TextView>(R.id.widget_cec_dialog_edit_title).text.toString())
        assertEquals(40, progressDialog.findViewById<ProgressBar>(R.id.widget_cec_dialog_progressbar).progress)
        // Lets the shared debounce lapse so the next click is not dropped.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // The negative button set on the builder is in the neutral button view, and its listener
        // gets BUTTON_NEGATIVE as the which value.
        progressDialog.findViewById<View>(R.id.widget_cec_dialog_neutral_button).performClick()
        assertEquals(listOf(DialogInterface.BUTTON_NEGATIVE), pressed)
        // Waits out the debounce again so later tests start with clicks enabled.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    @Test
    fun horizontalListInAScrollViewKeepsSideDragsAndLeavesUpFlicksToThePage() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val list = CECHorizontalRecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = rows(10)
        val page = CECRecyclerInScrollView(activity)
        page.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // The 200 px list sits above a 1000 px spacer, so the 600 px page has room to scroll.
            addView(list, -1, 200)
            addView(View(activity), -1, 1000)
        })
        activity.setContentView(page)
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 480, 600)
        // Touches go to the page 10 ms apart: the first point is a down, the last an up, and the
        // rest are moves.
        fun drag(vararg points: Pair<Float, Float>) = points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            page.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, action, x, y, 0))
        }

        // A 200 px drag to the left with only 2 px of vertical drift scrolls the list and leaves
        // the page where it was.
        drag(400f to 100f, 380f to 100f, 300f to 101f, 200f to 102f, 200f to 102f)
        assertTrue(list.computeHorizontalScrollOffset() > 0)
        assertEquals(0, page.scrollY)

        val sideways = list.computeHorizontalScrollOffset()
        // A 280 px upward drag that starts inside the list, at y 190 of its 200 px, scrolls the
        // page and leaves the list's horizontal offset unchanged.
        drag(100f to 190f, 100f to 120f, 100f to 50f, 100f to -20f, 100f to -90f, 100f to -90f)
        assertTrue(page.scrollY > 0)
        assertEquals(sideways, list.computeHorizontalScrollOffset())
    }

    @Test
    fun searchFieldTakesAHintAndItsClearButtonEmptiesIt() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val search = CECSearchEditText(activity)
        var closed = 0
        search.addOnCloseClickListener { closed++ }

        search.setHint("搜索地址")
        assertEquals("搜索地址", search.searchEditText.hint.toString())
        // The hint is set on the inner edit text, which stays empty.
        assertEquals("", search.searchEditText.text.toString())

        search.searchEditText.setText("太原")
        val clear = search.findViewById<View>(R.id.cancelIV)
        // The clear button is shown only while the field has text.
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", search.searchEditText.text.toString())
        assertEquals(View.GONE, clear.visibility)
        // The clear tap also runs the close listener exactly once.
        assertEquals(1, closed)
    }

    @Test
    fun pagedListLoadsTheFirstPageThenTheNextOnTheEdge() {
        val pages = mutableListOf<Int>()
        // The loader gets page numbers starting at 1 and returns ten labelled items for each page.
        val live = CECLivePagedListBuilder<String>().create { page, _, callback ->
            pages.add(page)
            callback.onResult((1..10).map { "第${page}页第${it}条" })
        }
        var list: PagedList<String>? = null
        // Loads arrive asynchronously, so waitFor polls until the first page of ten is in.
        live.observeForever { list = it }
        waitFor { list?.size == 10 }
        // Touching the last loaded item, index 9, asks for the next page.
        list!!.loadAround(9)
        waitFor { list!!.size == 20 }
        // Index 10 is the first item of page 2, and the loader was called once for each page, in
        // order.
        assertEquals("第2页第1条", list!![10])
        assertEquals(listOf(1, 2), pages)
    }

    @Test
    fun loadMoreListAsksForMoreAtItsEndAndShowsItsFooter() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val list = CECLoadMoreRecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = rows(30)
        var loads = 0
        list.setLoadMoreListener { loads++ }
        list.setIsHasMoreData(true)
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)

        // The 30 rows get one extra footer item while more data is expected.
        assertEquals(31, list.adapter!!.itemCount)
        list.scrollBy(0, 100)
        // Scrolling 100 px through 3000 px of rows is far from the end, so nothing is requested.
        assertEquals(0, loads)
        list.scrollBy(0, 5000)
        // Scrolling past the end asks for more exactly once, and the footer at position 30 shows
        // the loading text.
        assertEquals(1, loads)
        val footer = list.findViewHolderForAdapterPosition(30)!!.itemView as CECFootView
        assertEquals("加载中...", footer.findViewById<TextView>(R.id.uikit_foot_text).text.toString())

        list.setLoadMore(false)
        list.setNoMoreDataText("到底了")
        list.setIsHasMoreData(false)
        // With loading finished and no more data, the same footer view now shows the custom end
        // text.
        assertEquals("到底了", footer.findViewById<TextView>(R.id.uikit_foot_text).text.toString())

        // Another adapter is shown in place of the first.
        list.adapter = rows(5)
        // The new adapter gets the same footer item: five rows plus one.
        assertEquals(6, list.adapter!!.itemCount)
    }

    @Test
    fun backToTopShowsAwayFromTheTopAndTakesTheListBack() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = rows(30)
        val button = CECBackToTopFloatView(activity)
        // The view is built in code rather than inflated, so onFinishInflate is called by
        // reflection before it is linked to the list.
        CECBackToTopFloatView::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(button)
        button.setUpWithRecyclerView(list)
        var clicks = 0
        button.setOnBackToTopClickListener { clicks++ }
        activity.setContentView(FrameLayout(activity).apply { addView(list); addView(button) })
        ShadowLooper.idleMainLooper()
        // At the top of the list the button is hidden.
        assertEquals(View.GONE, button.visibility)

        list.smoothScrollBy(0, 1500)
        // Three seconds of looper time let the smooth scroll finish and the button react to the
        // new position.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, button.visibility)

        button.findViewById<View>(R.id.backToTopIv).performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1, clicks)
        // The tap is counted once, takes the list back to its very top and hides the button again.
        assertFalse(list.canScrollVertically(-1))
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun indexBarReportsTheTouchedLetter() {
        val activity = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        val layout = CECIndexLayout(activity)
        val bar = CECIndexBar(activity)
        layout.addView(bar)
        activity.setContentView(layout)
        layout.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 60, 600)
        // The letters are set after layout, so the row positions come from the 600 px height.
        bar.setIndexList(listOf("A", "B", "C", "D", "E"))
        val touched = mutableListOf<String>()
        bar.setIndexChangeListener(object : CECIndexBar.ICECIndexChangeListener {
            override fun indexChanged(indexLayout: CECIndexLayout, index: String) {
                touched.add(index)
            }

            override fun setIndexVisibility(visibility: Int) {}
        })
        // Five rows 60 px apart, centred in 600 px: row i spans 150 + 60i to 210 + 60i.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30f, 280f, 0))
        // The down event at y 280 falls in row 2, from 270 to 330, which is C; the move to y 400
        // falls in row 4, from 390 to 450, which is E. Only these two letters are reported.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30f, 400f, 0))
        assertEquals(listOf("C", "E"), touched)

        // The touched letter sits on a circle in the colour set for it.
        bar.setCircleBgColor(Color.BLUE)
        val circles = mutableListOf<Int>()
        // A canvas subclass records the colour of each circle it is asked to draw and draws
        // nothing.
        bar.draw(object : Canvas(Bitmap.createBitmap(60, 600, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                circles.add(paint.color)
            }
        })
        // Exactly one circle is drawn, in the colour that was set.
        assertEquals(listOf(Color.BLUE), circles)
    }

    @Test
    fun bannerTransformerShiftsVerticalPagesByTheirHeightAndFadesThemToTheGivenAlpha() {
        // The page is 300 px tall, and position 1 means one page after the current one, so by the
        // existing note it moves up by 60 px.
        val page = View(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 100, 300) }
        RnktBannerTransformer(ViewPager2.ORIENTATION_VERTICAL, unSelectedItemAlpha = 0.3f).transformPage(page, 1f)
        // Scaled to 0.8, the page moves up by a fifth of its height.
        assertEquals(-60f, page.translationY, 0.01f)
        // A page away from the centre takes the unselected alpha that was passed in.
        assertEquals(0.3f, page.alpha, 0.01f)
    }

    /**
     * Builds an adapter of count TextView rows, each matching the parent's width and 100 px tall,
     * labelled with its position.
     */
    private fun rows(count: Int) = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "第${position}条"
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 20 seconds, draining the main looper and sleeping 10 ms between checks,
        // and fails with timed out if the condition never holds.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
