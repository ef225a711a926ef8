/*
 * Shared top-level helpers for main-thread checks, view visibility and margins, dp conversion,
 * status bar coloring, color and drawable lookups, fragment transactions and suspending on an
 * RxJava Observable. The status bar helpers chain together: setStatusBarColorKtRes resolves a
 * color resource for setStatusBarColorKt, which on KitKat calls setStatusBarTranslucent and
 * getStatusBarHeight to emulate a colored bar, then picks the icon contrast through isLightColor.
 * await turns Rx callbacks into a single resume of a cancellable coroutine.
 */
@file:JvmName("XMBaseCommonExtKt")

package com.daltenex.lionet.base.common

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**是否是主线程*/
fun isMainThread(): Boolean {
    // Compares the current thread with the main looper's thread, so it is true only on the UI
    // thread.
    return Thread.currentThread() == Looper.getMainLooper().thread
}

/**使用系统Handler */
val mainHandler = Handler(Looper.getMainLooper())

/**
 * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**转换dp 为 px*/
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**重新设置 margTop*/
fun ViewGroup.setMarginTop(top: Int) {
    (layoutParams as FrameLayout.LayoutParams).topMargin = top
}

/**重新设置 margRight*/
fun ViewGroup.setMarginRight(right: Int) {
    (layoutParams as FrameLayout.LayoutParams).rightMargin = right
}

/**重新设置 margBottom*/
fun ViewGroup.setMarginBottom(bottom: Int) {
    (layoutParams as FrameLayout.LayoutParams).bottomMargin = bottom
}

/**重新设置 margLeft*/
fun ViewGroup.setMarginLeft(left: Int) {
    (layoutParams as FrameLayout.LayoutParams).leftMargin = left
}

/**arrayList 转 字符串*/
fun ArrayList<String>.toStr(): String {
    // Joins with commas and no trailing separator: [a, b, c] gives "a,b,c"; an empty list gives an
    // empty string.
    var ids = ""
    forEachIndexed { index, element ->
        ids += "$element${if (index == this.size - 1) "" else ","}"
    }
    return ids
}

inline fun <reified T : ViewDataBinding> View.bindView(): T {
    // Throws NullPointerException if bind returns null instead of a binding.
    return DataBindingUtil.bind<T>(this)!!
}

fun Activity.setStatusBarColorKtRes(@ColorRes colorRes: Int) {
    // Resolves the resource to an ARGB int first, so both entry points share one code path.
    setStatusBarColorKt(ContextCompat.getColor(this, colorRes))
}

fun Activity.setStatusBarColorKt(color: Int) {

    // Below KitKat nothing is changed, including the icon flags at the end.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        return
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Lollipop and later color the bar directly; the else branch emulates that on KitKat.
        window.statusBarColor = color
    } else {
        // On KitKat the bar is made translucent so content draws under it; the first content child
        // is then pushed down by the bar height and a colored view of that height fills the gap.
        setStatusBarTranslucent()
        val linearLayout = (findViewById<View>(android.R.id.content) as ViewGroup)
        val contentChild = linearLayout.getChildAt(0)
        // Only a LinearLayout first child gets the margin and the bar view; any other child keeps
        // just the translucent flag.
        if (contentChild != null && contentChild is LinearLayout) {
            (contentChild.layoutParams as FrameLayout.LayoutParams).topMargin =
                getStatusBarHeight()
            val barView = View(this)
            barView.setBackgroundColor(color)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight()
            )
            // Added last to the content FrameLayout, so it is drawn above the pushed-down child at
            // the top edge.
            linearLayout.addView(barView, params)
        }
    }

    // 根据颜色亮度设置状态栏图标颜色
    if (isLightColor(color)) {
        // Replaces all systemUiVisibility flags instead of adding to them; light bar colors get
        // dark icons, any other color resets the flags to 0.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        window.decorView.systemUiVisibility = 0
    }
}

fun Activity.setStatusBarTranslucent() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        window.apply {
            val layoutParams = attributes
            // ORs in FLAG_TRANSLUCENT_STATUS and then reassigns attributes, because changing the
            // returned params alone does not update the window.
            layoutParams.flags =
                layoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes = layoutParams
        }
    }
}

fun Context.getStatusBarHeight(): Int {
    // 通过系统 dimen 资源获取高度
    var result = 0
    // Looks up the framework dimen by name; getIdentifier returns 0 when it is absent, so the
    // height stays 0.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

// 用 ColorUtils 计算颜色亮度
private fun isLightColor(color: Int): Boolean {
    // Luminance runs from 0 for black to 1 for white; e.g. white at 1.0 counts as light, pure red
    // at about 0.21 as dark.
    return ColorUtils.calculateLuminance(color) >= 0.5
}

fun Context.getColorKt(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.getDrawableKt(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

/**
 * The JvmName keeps this from clashing with the Context extension, which also compiles to a static
 * getColorKt(Context, int).
 */
@JvmName("getColorKtWithContext")
fun getColorKt(context: Context, @ColorRes colorRes: Int): Int {
    return context.getColorKt(colorRes)
}

/**
 * Same renaming as above, for the drawable extension's static signature.
 */
@JvmName("getDrawableKtWithContext")
fun getDrawableKt(context: Context, @DrawableRes drawableRes: Int): Drawable? {
    return context.getDrawableKt(drawableRes)
}

/**
 *使用：
 *replaceFragment(trendFragment, binding.container.id)
 *需要的地方可以直接调用
 */
inline fun <reified F : Fragment> AppCompatActivity.replaceFragment(fragment: F, layoutId: Int) {
    // commit() applies the transaction asynchronously and throws if the activity has already saved
    // its state.
    supportFragmentManager.beginTransaction()
        .replace(layoutId, fragment)
        .commit()
}

/**
 * FragmentManager 扩展函数
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    // The lambda must return a transaction, and commit is called on whatever it returns.
    beginTransaction().func().commit()
}

/**
 * 应用场景，Rxjava 订阅事件，挂起等待结果
 */
suspend fun <T> Observable<T>.await(defaultValue: T? = null): T =
    suspendCancellableCoroutine { continuation ->
        // Only the first item is taken; the subscription is disposed when the coroutine is cancelled.
        val disposable = take(1).subscribe(
            { continuation.resume(it) },              // onNext: 成功时恢复协程
            {
                // onError: with a default the error is dropped and the default returned; otherwise
                // the coroutine throws it.
                if (defaultValue != null) continuation.resume(defaultValue)
                else continuation.resumeWithException(it)
            },
            {
                // onComplete also fires right after a successful take(1), when the continuation
                // has already resumed; that second resume throws IllegalStateException, which is
                // caught and logged here.
                try {
                    if (defaultValue != null) continuation.resume(defaultValue)
                    else continuation.resumeWithException(RxErrorException("accident completed"))
                } catch (e: IllegalStateException) {
                    Log.d("Observable", e.message.orEmpty())
                }
            } // onError/onComplete: 有默认值时返回默认值，否则以异常恢复
        )
        // Cancelling the coroutine disposes the Rx subscription, so later emissions no longer
        // reach these callbacks.
        continuation.invokeOnCancellation { disposable.dispose() }
    }
