// Stand-in for BannerViewPager's page transformers and its dp helper
// (com.github.zhpanvip:bannerviewpager is not served); only what RnBannerView and
// RnktBannerTransformer call.
package com.zhpan.bannerview.transform

import android.content.res.Resources
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * dp to px with the system display density.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Side pages shrink toward minScale, turn by unSelectedItemRotation, fade toward
 * unSelectedItemAlpha and move itemGap dp apart; the centred page draws on top.
 */
class OverlapPageTransformer(
    private val orientation: Int,
    private val minScale: Float = 0f,
    private val unSelectedItemRotation: Float = 0f,
    private val unSelectedItemAlpha: Float = 0f,
    private val itemGap: Float = 0f
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        page.elevation = -abs(position)
        val scale = max(minScale, 1f - (1f - minScale) * offset)
        page.scaleX = scale
        page.scaleY = scale
        page.rotationY = if (position > 0) -unSelectedItemRotation * offset else unSelectedItemRotation * offset
        page.alpha = 1f - (1f - unSelectedItemAlpha) * offset
        val shift = itemGap.toInt().toPx() * position
        if (orientation == ViewPager2.ORIENTATION_VERTICAL) page.translationY = shift else page.translationX = shift
    }
}

/**
 * Side pages shrink toward minScale.
 */
class ScaleInTransformer(private val minScale: Float) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = max(minScale, 1f - (1f - minScale) * abs(position).coerceAtMost(1f))
        page.scaleX = scale
        page.scaleY = scale
    }
}
