/*
 * Positions each ViewPager2 page from its offset to the current page, where 0 is centred and ±1 is
 * one page away. Pages further out sit lower in elevation and shrink by 0.2 per page down to
 * minScale. They are also shifted back toward the centre by the width or height they lost, and can
 * optionally rotate about Y and fade. The constructor checks that minScale and unSelectedItemAlpha
 * lie in 0 to 1, while orientation is checked only when a page is transformed.
 */
package com.daltenex.lionet.uikit.horizontalviewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.bannerview.transform.toPx
import kotlin.math.abs
import kotlin.math.max

/**
 * Page transformer that scales, rotates, translates and fades banner pages.
 */
class RnktBannerTransformer(
    private val orientation: Int,
    private val minScale: Float = 0.0f,
    private val unSelectedItemRotation: Float = 0.0f,
    private val unSelectedItemAlpha: Float = 0.0f,
    private val itemGap: Float = 0.0f
) : ViewPager2.PageTransformer {
    /**
     * An out-of-range minScale or unSelectedItemAlpha fails here with IllegalArgumentException, at
     * construction rather than while paging.
     */
    init {
        require(minScale >= 0.0f && minScale <= 1.0f) {
            "minScale value should be between 1.0 to 0.0"
        }
        require(unSelectedItemAlpha >= 0.0f && unSelectedItemAlpha <= 1.0f) {
            "unSelectedItemAlpha value should be between 1.0 to 0.0"
        }
    }
    /**
     * Scale lost per page of distance from the centre.
     */
    private val scalingValue = .2f

    override fun transformPage(page: View, position: Float) {
        // Negative distance gives the centred page the highest elevation, so it is drawn above its
        // neighbours.
        page.elevation = -abs(position)
        // Example: at position 1, upScale is 0.5, so rotationY is half of unSelectedItemRotation,
        // with the sign mirrored for pages on the left; the 0.5 floor keeps rotation at half from
        // position 1 onward.
        val upScale = max(1f - abs(position * 0.5f), .5f)
        if (unSelectedItemRotation != 0.0f) {
            page.rotationY = (1 - upScale) * if (position > 0) unSelectedItemRotation else -unSelectedItemRotation
        }

        // Example: position 1 gives 0.8 and position 3 gives 0.4, unless minScale is higher.
        val unselectedItemScaleValue = max(1f - abs(scalingValue * position), minScale)
        page.scaleX = unselectedItemScaleValue
        page.scaleY = unselectedItemScaleValue
        // Any orientation other than the two ViewPager2 constants throws on the first page
        // transformed.
        when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                // Example: width 1000 at position 1 with scale 0.8 moves the page 200 px toward
                // the centre, plus the gap term.
                page.translationX = (itemGap.toInt() / 2).toPx() * position + (if (position > 0) -page.width * (1 - unselectedItemScaleValue)
                else page.width * (1 - unselectedItemScaleValue))
            }
            ViewPager2.ORIENTATION_VERTICAL -> {
                page.translationY = (itemGap.toInt()).toPx() * position + (if (position > 0) -page.height * (1 - unselectedItemScaleValue)
                else page.height * (1 - unselectedItemScaleValue))
            }
            else -> throw IllegalArgumentException("Gives correct orientation value, ViewPager2.ORIENTATION_HORIZONTAL or ViewPager2.ORIENTATION_VERTICAL")
        }

        // At 1.0, alpha is left untouched, so pages keep whatever alpha they already had.
        if (unSelectedItemAlpha != 1.0f) {
            page.alpha = when {
                // Within one page of the centre, alpha runs from 1 to unSelectedItemAlpha; beyond
                // that it is unSelectedItemAlpha/position², so a quarter of it at position 2.
                position >= -1f && position <= 1f -> unSelectedItemAlpha + (1 - abs(position)) * (1 - unSelectedItemAlpha)
                else -> unSelectedItemAlpha / abs(position * position)
            }
        }
    }
}
