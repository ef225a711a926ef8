/*
 * FrameLayout that paints a label circle over its children. drawCircle stores a height and a text
 * and requests a redraw. dispatchDraw paints the circle after the children, at the horizontal
 * centre of this layout, so the circle sits on top of them. dismissCircle clears the text, and
 * with no text dispatchDraw paints nothing extra. The sizes are set in dp and converted to pixels
 * once, in the constructor.
 */
package com.daltenex.lionet.uikit.core.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Parent of a CECIndexBar. While a finger drags over the bar it shows the touched index in a
 * large circle to the bar's left, at the finger's height.
 */
public class CECIndexLayout extends FrameLayout {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCircleRadius;
    private float mCircleY;
    private String mCircleText;

    public CECIndexLayout(Context context) {
        this(context, null);
    }

    public CECIndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the skip-draw flag that ViewGroups set by default, so the view is treated as
        // drawing content of its own and repaints the circle on invalidate.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // 28 dp, so 84 px at density 3; the text size below, 24 dp, gives 72 px at the same
        // density.
        mCircleRadius = 28 * density;
        // Black at alpha 0x99 (153 of 255), so the children show through the circle.
        mCirclePaint.setColor(Color.parseColor("#99000000"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(24 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * y is in this layout's coordinates and becomes the circle's centre; each call moves the
     * circle and replaces its text.
     */
    public void drawCircle(float y, String text) {
        mCircleY = y;
        mCircleText = text;
        invalidate();
    }

    public void dismissCircle() {
        // Only the text is cleared; dispatchDraw checks for null text, so the stored y no longer
        // matters.
        mCircleText = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the circle lands on top of the bar and the content.
        super.dispatchDraw(canvas);
        if (mCircleText == null) return;
        float x = getWidth() / 2f;
        canvas.drawCircle(x, mCircleY, mCircleRadius, mCirclePaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Centres the text vertically on mCircleY. ascent is negative, so with ascent -60 and
        // descent 16 the baseline is placed at mCircleY + 22.
        canvas.drawText(mCircleText, x, mCircleY - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
    }
}
