/*
 * Tests the image picker through its JS entry point. Each test writes real PNGs under filesDir and
 * registers them as rows in FakeMediaProvider. getPhotos starts CECImagePickerActivity, which the
 * test builds from the started intent. Grid cells are read by laying out the RecyclerView by hand
 * and are identified by their tag, the MD5 of the file path. Selection badges, preview, folder
 * switching and the callback's compressed files are then checked. Setup clears the shared rows,
 * registers the provider under the MediaStore authority and reopens the app-wide click debounce.
 */
package com.velrovex.imagepicker

import android.app.Activity
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.velrovex.imagepicker.base.MD5Util
import com.velrovex.imagepicker.cache.CECImageLoaderManager
import com.velrovex.imagepicker.widget.CECImagePickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Stands for the system's media provider: the rows the test adds, newest first when asked. */
class FakeMediaProvider : ContentProvider() {
    companion object {
        /**
         * Static so the provider instance that the resolver creates sees the rows the test adds.
         */
        val rows = mutableListOf<Array<Any>>() // _id, _data, _display_name, bucket_display_name, date_modified
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
        // Sorted by column 4, the modified time, only when the sort order ends in desc; otherwise
        // rows come back in the order they were added. For example, times 100, 200 and 300 come
        // back as 300, 200, 100.
        val sorted = if (sortOrder?.endsWith("desc") == true) rows.sortedByDescending { it[4] as Long } else rows
        // The time is dropped because the cursor has only the first four columns.
        sorted.forEach { cursor.addRow(it.copyOfRange(0, 4)) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** RNModuleTest: the maps and arrays the module hands to JS live in Java. */
@org.junit.runner.RunWith(com.daltenex.lionet.merchant.start.AppStartRunner.Host::class)
class ImagePickerTest : com.velrovex.rncore.testing.RNModuleTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var camera: File
    private lateinit var shots: File
    private val calls = mutableListOf<Array<out Any?>>()

    /**
     * Writes a real 40x30 PNG so the picker can decode and compress it, then adds its row with the
     * next id. Returns the absolute path, which tags and results are keyed on.
     */
    private fun image(dir: File, name: String, modified: Long): String {
        dir.mkdirs()
        val file = File(dir, name)
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        FakeMediaProvider.rows.add(arrayOf(FakeMediaProvider.rows.size + 1, file.absolutePath, name, dir.name, modified))
        return file.absolutePath
    }

    @Before
    fun media() {
        // The click debounce is one static flag for the whole app; an earlier test's last click may
        // have left it closed with its reopening lost along that test's main looper.
        CECDebounceOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // The rows are static, so they are cleared before each test.
        FakeMediaProvider.rows.clear()
        // Queries the picker sends to MediaStore's authority now reach FakeMediaProvider.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        camera = File(app.filesDir, "DCIM/Camera")
        shots = File(app.filesDir, "Pictures/Shots")
    }

    /**
     * Returns without failing after 5 s; the caller's next assertion is what fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Calls getPhotos as the bridge does and opens the screen it starts. */
    private fun getPhotos(opt: ReadableMap): CECImagePickerActivity {
        // A fresh context with a resumed plain Activity as host, so getPhotos has a current
        // activity to start the picker from.
        val context = ReactApplicationContext(app)
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        ECMultiplyImagePicker(context).getPhotos(opt, Callback { args -> calls.add(args) })
        // nextStartedActivity removes the picker's intent from the application's queue, and the
        // activity is built from it.
        val intent: Intent = shadowOf(app).nextStartedActivity
        val picker = Robolectric.buildActivity(CECImagePickerActivity::class.java, intent).setup().get()
        // The grid is filled after setup returns, so the wait lasts until the adapter has items.
        waitFor { grid(picker).adapter?.itemCount ?: 0 > 0 }
        return picker
    }

    private fun grid(picker: Activity): RecyclerView {
        val rv = picker.findViewById<CECImagePickerView>(R.id.activity_cec_image_picker_view)
        // Measured and laid out by hand at 1080x1920 on each call, so getChildAt returns the
        // current cells.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        return rv
    }

    private fun shownPaths(picker: Activity) = grid(picker).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<android.view.View>(R.id.image_picker_item_image).tag } }
    private fun badges(picker: Activity) = grid(picker).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.image_picker_item_badge).text.toString() } }
    /**
     * The looper is run after the click so the selection change shows in the badges.
     */
    private fun tap(picker: Activity, position: Int) { grid(picker).getChildAt(position).performClick(); ShadowLooper.idleMainLooper() }

    /** A debounced click: the previous one's 200 ms guard has passed. */
    private fun click(picker: Activity, id: Int) {
        // Advances the main looper clock 300 ms, past the 200 ms guard, so this click is not
        // ignored.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        picker.findViewById<android.view.View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * A maximum of 20x20 against the 40x30 test images; imageFileType picks the output format.
     */
    private fun opt(count: Int, type: String) = JavaOnlyMap.of("imageCount", count, "maxWidth", 20, "maxHeight", 20, "quality", 0.8, "imageFileType", type)

    @Test
    fun picksUpToTheLimitRenumbersPreviewsAndReturnsCompressedFiles() {
        val old = image(camera, "old.png", 100)
        val mid = image(shots, "mid.png", 200)
        val new = image(camera, "new.png", 300)
        val picker = getPhotos(opt(2, "jpeg"))
        // Newest first by modified time: new (300), mid (200), old (100).
        assertEquals(listOf(new, mid, old).map { MD5Util.toMd5(it) }, shownPaths(picker))

        // With a limit of 2, the third tap is refused and its badge stays empty.
        tap(picker, 0); tap(picker, 1); tap(picker, 2)
        assertEquals(listOf("1", "2", ""), badges(picker))
        // Unselecting the first cell renumbers the second from 2 to 1. Tapping the third then
        // gives it number 2.
        tap(picker, 0)
        assertEquals(listOf("", "1", ""), badges(picker))
        tap(picker, 2)
        assertEquals(listOf("", "1", "2"), badges(picker))

        click(picker, R.id.image_picker_bottom_bar_preview)
        val preview = shadowOf(picker).nextStartedActivity
        // The preview gets the selected paths in selection order: mid, then old.
        assertEquals(arrayListOf(mid, old), preview.getStringArrayListExtra(CECPicturePreviewActivity.IMAGE_LIST))

        click(picker, R.id.image_picker_top_bar_ok)
        waitFor { calls.isNotEmpty() }
        // The callback's first argument holds imageUrls, one file URL for each selected image.
        val urls = (calls.single()[0] as ReadableMap).getArray("imageUrls")!!
        assertEquals(2, urls.size())
        val first = File(Uri.parse(urls.getString(0)).path!!)
        // The output is named by the MD5 of the source path plus the requested type.
        assertEquals(MD5Util.toMd5(mid) + ".jpeg", first.name)
        val head = first.readBytes()
        assertEquals(0xFF.toByte(), head[0]); assertEquals(0xD8.toByte(), head[1]) // JPEG, not PNG
        // Confirming closes the picker.
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aThumbnailLandsOnlyOnTheViewStillBoundToIt() {
        val first = image(camera, "first.png", 100)
        val second = image(shots, "second.png", 200)
        // The manager is shared through getImageLoaderManager, so release at the end keeps its
        // state from reaching other tests.
        val loader = CECImageLoaderManager.getImageLoaderManager().apply { init(app, 8) }
        val other = ImageView(app)
        loader.intoTarget(second, other)
        val placeholder = other.drawable
        waitFor { other.drawable !== placeholder } // second is in the memory cache now
        val row = ImageView(app)
        loader.intoTarget(first, row)
        val end = System.currentTimeMillis() + 5000
        // Spins until something is posted to the main looper, taken as first's decode having
        // queued its update, with a 5 s cap.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(10) // first is decoded
        loader.intoTarget(second, row) // the row is rebound before the decode's update runs
        ShadowLooper.idleMainLooper()
        // The row shows second's bitmap, so first's late update was not applied to a row that had
        // been rebound.
        assertSame((other.drawable as BitmapDrawable).bitmap, (row.drawable as BitmapDrawable).bitmap)
        loader.release()
    }

    @Test
    fun backReturnsNothing() {
        image(camera, "one.png", 100)
        val picker = getPhotos(opt(3, "png"))
        picker.onBackPressed()
        // Back calls the callback exactly once, with no arguments.
        assertEquals(0, calls.single().size)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun switchingFolderShowsItsImagesAndIsRememberedForTheNextOpen() {
        val a = image(camera, "a.png", 100)
        val b = image(shots, "b.png", 200)
        var picker = getPhotos(opt(3, "png"))
        click(picker, R.id.image_picker_bottom_bar_folder)
        // Runs whatever the folder button posted, so the folder list is in place before it is laid
        // out.
        ShadowLooper.idleMainLooper()
        val folders = picker.findViewById<RecyclerView>(R.id.fragment_image_picker_folder_recycler)
        folders.measure(0, 0); folders.layout(0, 0, 1080, 1920)
        // "all photos", then the folders in the order their newest image comes.
        assertEquals(listOf("所有图片", "Shots", "Camera"), (0 until folders.childCount).map {
            folders.getChildAt(it).findViewById<TextView>(R.id.image_picker_folder_name).text.toString() })
        // Child 2 is Camera, whose only image is a.
        folders.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(MD5Util.toMd5(a)), shownPaths(picker))
        assertEquals("Camera", picker.findViewById<TextView>(R.id.image_picker_bottom_bar_folder).text.toString())

        picker.finish()
        // A new picker opened after the old one finished still shows Camera, so the choice was
        // kept outside the activity.
        picker = getPhotos(opt(3, "png"))
        assertEquals(listOf(MD5Util.toMd5(a)), shownPaths(picker))
        assertEquals("Camera", picker.findViewById<TextView>(R.id.image_picker_bottom_bar_folder).text.toString())
        // b exists only so that Shots appears as a folder.
        assertTrue(b.isNotEmpty())
    }
}
