/*
 * Holds a toolbar's display state as LiveData for a bound layout. Setting theme triggers an
 * observer that fills in the background, back icon, title color, red point and extra image
 * visibility. Title and extra text values are left for callers to set. Clicks are forwarded to
 * optional listeners that callers assign.
 */
package com.daltenex.lionet.base.mvvm

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.daltenex.lionet.base.R

class XMToolbarViewModel(app: Application) : XMBaseViewModel(app) {
    /**
     * Only THEME_LIGHT and THEME_DARK change anything; any other value leaves the derived fields
     * as they were.
     */
    val theme: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val toolbarBac: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val backIcon: MutableLiveData<Drawable> by lazy { MutableLiveData<Drawable>() }
    val extraIcon: MutableLiveData<Drawable> by lazy { MutableLiveData<Drawable>() }
    val titleColor: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val redPointVisibility: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val title: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val extraColor: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val extraText: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val extraTextVisible: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val extraImageVisible: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    /**
     * While a listener is null, the matching click does nothing.
     */
    var backListener: ((View) -> Unit)? = null
    var extraListener: ((View) -> Unit)? = null

    companion object {
        const val THEME_LIGHT = 0
        const val THEME_DARK = 1
    }

    init {
        // Apply the toolbar colors and icons whenever the theme changes
        theme.observeForever {
            // Both themes use the same back icon and hide the red point and extra image; they
            // differ only in swapping white and black between the background and the title.
            when (it) {
                THEME_LIGHT -> {
                    toolbarBac.value = getColor(android.R.color.white)
                    backIcon.value = getDrawable(R.mipmap.icon_back)
                    titleColor.value = getColor(android.R.color.black)
                    redPointVisibility.value = View.GONE

                    extraImageVisible.value = View.GONE
                }
                THEME_DARK -> {
                    toolbarBac.value = getColor(android.R.color.black)
                    backIcon.value = getDrawable(R.mipmap.icon_back)
                    titleColor.value = getColor(android.R.color.white)
                    redPointVisibility.value = View.GONE
                    extraImageVisible.value = View.GONE
                }
            }
        }
        // Comes after the observer is registered, so the starting light value can reach it.
        theme.set(THEME_LIGHT)
    }


    fun onBackClick(v: View) {
        backListener?.invoke(v)
    }

    fun onExtraClick(v: View) {
        extraListener?.invoke(v)
    }

}
