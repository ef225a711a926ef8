/*
 * A TextView that picks the largest font size, counting down one pixel at a time from a maximum,
 * at which its text fits within the view width minus horizontal padding. The fit runs again
 * whenever the text changes or the width changes. Text is measured on a private copy of the paint,
 * so only the final chosen size reaches the displayed text.
 */
package com.daltenex.lionet.uikit.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class CECAutoScaleTextView extends AppCompatTextView {

    /**
     * Used as the maximum only when the size set at construction is not above the minimum.
     */
    private static float DEFAULT_MAX_TEXT_SIZE = 48.0f;
    private static float DEFAULT_MIN_TEXT_SIZE = 0;
    private Paint testPaint;
    private float minTextSize;
    private float maxTextSize;

    public CECAutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    private void initialise() {
        testPaint = new Paint();
        // Trial sizes are set on this copy so measuring never changes the paint used for drawing.
        testPaint.set(this.getPaint());
        //max size defaults to the intially specified text size unless it is too small
        maxTextSize = getTextSize();
        if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        minTextSize = DEFAULT_MIN_TEXT_SIZE;

    }

    /**
     * Re size the font so the specified text fits in the text box assuming the text box is the
     * specified width.
     */
    private void refitText(String text, int textWidth) {
        // A width of 0, as before layout, skips fitting and leaves the size unchanged.
        // onSizeChanged refits once a real width arrives.
        if (textWidth > 0) {
            int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
            // Example: max 48, available 200 px, text measuring 230 at 48 px. The loop tries 47,
            // 46 and so on, stopping at the first size that measures 200 or less.
            float trySize = maxTextSize;
            testPaint.setTextSize(trySize);
            while ((trySize > minTextSize) && (testPaint.measureText(text) > availableWidth)) {
                trySize -= 1;
                // On reaching the minimum, the loop clamps to it and stops without measuring
                // again, so with the default minimum of 0 the text can be set to size 0.
                if (trySize <= minTextSize) {
                    trySize = minTextSize;
                    break;
                }
                testPaint.setTextSize(trySize);
            }
            // Pixel units match getTextSize, which supplies the maximum in pixels.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Uses the current width, which is 0 before layout, so the fit is skipped then.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height-only changes leave the font size alone.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }

    }
}
