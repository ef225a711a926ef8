package com.daltenex.lionet.uikit.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Draws its text as a tag: [textColor] text of [textSize] px on a rounded [bgColor] background. */
class RoundBackgroundColorSpan(
    private val bgColor: Int,
    private val textColor: Int,
    private val textSize: Float
) : ReplacementSpan() {
    private val padding = textSize / 3

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val p = Paint(paint).apply { textSize = this@RoundBackgroundColorSpan.textSize }
        return (p.measureText(text, start, end) + 2 * padding).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = Paint(paint).apply { textSize = this@RoundBackgroundColorSpan.textSize }
        val width = p.measureText(text, start, end) + 2 * padding
        val fm = p.fontMetrics
        val textHeight = fm.descent - fm.ascent
        val rectTop = y + fm.ascent - padding / 2
        p.color = bgColor
        canvas.drawRoundRect(RectF(x, rectTop, x + width, rectTop + textHeight + padding), padding, padding, p)
        p.color = textColor
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), p)
    }
}
