/*
 * Replacement span that draws its text as a tag. getSize reports the same width draw uses: the
 * text's width at mTextSize plus padding on both sides, so the layout reserves exactly the drawn
 * box. Both methods measure with a copy of the line's paint, sized to mTextSize. draw centres the
 * box and the text on the middle of the line's top and bottom, not on the baseline. The span
 * leaves the font metrics alone, so the line height follows the surrounding text.
 */
package com.daltenex.lionet.uikit.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws its text as a tag: textColor at textSize (px) on a rounded bgColor background, centred on
 * the line.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int mBgColor;
    private final int mTextColor;
    private final float mTextSize;
    /**
     * Padding on each side of the text, and the corner radius, scale with the text size.
     */
    private final float mPadding;
    private final float mRadius;

    public RoundBackgroundColorSpan(int bgColor, int textColor, float textSize) {
        this.mBgColor = bgColor;
        this.mTextColor = textColor;
        this.mTextSize = textSize;
        // A text size of 36 px gives 12 px of padding and a 9 px corner radius.
        this.mPadding = textSize / 3;
        this.mRadius = textSize / 4;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Rounded up so the reserved width never falls short of the drawn box; text 50.4 px wide
        // with 12 px padding gives 74.4, which becomes 75.
        return (int) Math.ceil(tagPaint(paint).measureText(text, start, end) + 2 * mPadding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // One copy per draw call, used for both the background and the text.
        Paint tagPaint = tagPaint(paint);
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // The middle of the line box, which both the box and the text are centred on.
        float centerY = (top + bottom) / 2f;
        // The box's height is the font height plus half the padding above and below; a 42 px font
        // with 12 px padding gives a box 54 px tall.
        RectF rect = new RectF(x, centerY - textHeight / 2 - mPadding / 2,
                x + tagPaint.measureText(text, start, end) + 2 * mPadding, centerY + textHeight / 2 + mPadding / 2);
        // The copy draws both the background and the text, so its colour is set before each
        // drawing call.
        tagPaint.setColor(mBgColor);
        canvas.drawRoundRect(rect, mRadius, mRadius, tagPaint);
        tagPaint.setColor(mTextColor);
        // The text starts mPadding in from the box's left edge, with its baseline shifted by the
        // ascent and descent midpoint so the glyphs sit centred on centerY.
        canvas.drawText(text, start, end, x + mPadding, centerY - (metrics.ascent + metrics.descent) / 2, tagPaint);
    }

    /**
     * A copy of the line's paint, so the line's own text keeps its size and colour.
     */
    private Paint tagPaint(Paint paint) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(mTextSize);
        return tagPaint;
    }
}
