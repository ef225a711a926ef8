/*
 * A scrollable list of strings drawn in a single View. The content is moved with the View's own
 * scroll offset, and every textAttribute.height pixels of scroll move the selection by one item.
 * The selected item is drawn in its own style and height, between two divider lines fixed at the
 * selection band. Configuration goes through chained setters and ends with apply(). Until the
 * source and both attributes are set, measuring falls back to View's default and drawing is
 * skipped. On touch release the wheel snaps to the nearest item and reports its index to the
 * listener.
 */
package com.daltenex.lionet.reactnative.module.datepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.daltenex.lionet.base.util.CECUnitHelper;
import com.daltenex.lionet.react_native.R;
import com.daltenex.lionet.reactnative.module.datepicker.listener.WheelViewSelectListener;

import java.util.List;

/**
 * Description：滚轮选择器
 */
public class WheelView extends View {

    private List<String> source;                // 滚轮数据源
    /**
     * A zero-based row index set from the 1-based value given to setShowLines.
     */
    private int which;                // 第几行为选中项
    /**
     * Used only in the measured height.
     */
    private int lines;                // 显示行数
    private int position;             // 选中项的位置
    private float preY;               // 触摸事件中记录y坐标
    private float textOffset;         // 非选中文字与其中心线的偏移量
    private float selectTextOffset;   // 选中文字与其中心线的偏移量

    private Paint mTextPaint;         // 非选中Item字体画笔
    private Paint mSelectTextPaint;   // 选中Item字体画笔
    private Paint mDividerPaint;      // 分割线画笔
    private TextAttribute textAttribute;        // 非选中Item文字属性
    private TextAttribute selectTextAttribute;  // 选中Item文字属性
    private @Nullable
    WheelViewSelectListener listener;

    private int leftPadding = 0;
    private int rightPadding = 0;
    /**
     * The largest allowed scrollY, meaning the content height beyond the height the parent offers.
     */
    private int exceedingHeight = 0;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (checkSecurity()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Content height is row height × (item count + lines - 2) plus the selected row. For 12
        // months with 5 lines at 40/44dp this is 40 × 15 + 44 = 644dp. If the parent offers 4 × 40
        // + 44 = 204dp, exceedingHeight becomes 440 = 11 × 40, so scrolling spans exactly from the
        // first item to the last.
        int height = (int) (textAttribute.height * (source.size() + lines - 1 - 1)
            + selectTextAttribute.height);
        exceedingHeight = height - getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checkSecurity()) {
            return;
        }
        for (int i = 0; i < source.size(); i++) {
            // scrollY is position × height, so the selected item lands at row `which`. Items above
            // it use the plain row height, and adding textOffset turns each row's centre into a
            // text baseline.
            if (i < position) {
                canvas.drawText(source.get(i),
                    getWidth() >> 1,
                    textAttribute.height * which
                        + textAttribute.height * (float) (i + 0.5) + textOffset,
                    mTextPaint);
            } else if (i == position) {
                canvas.drawText(source.get(i),
                    getWidth() >> 1,
                    textAttribute.height * (which + i) + selectTextAttribute.height / 2f + selectTextOffset,
                    mSelectTextPaint);
            } else {
                // Items below the selection are pushed down by the selected row's extra height.
                // With which 1, h 40, H 44 and position 3, item 4 centres at 40 × 4.5 + 44 = 224,
                // just under the selected band, which spans 160..204.
                canvas.drawText(source.get(i),
                    getWidth() >> 1,
                    textAttribute.height * (float) (which + i - 0.5) + selectTextAttribute.height + textOffset,
                    mTextPaint);
            }
        }

        // Adding getScrollY keeps both dividers at fixed places on screen while the content
        // scrolls. They sit at the top and bottom of the selected band.
        canvas.drawLine(leftPadding, textAttribute.height * which + getScrollY(),
            getWidth() - rightPadding,
            textAttribute.height * which + getScrollY(), mDividerPaint);
        canvas.drawLine(leftPadding, textAttribute.height * which + selectTextAttribute.height + getScrollY(),
            getWidth() - rightPadding,
            textAttribute.height * which + selectTextAttribute.height + getScrollY(), mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int distance;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is what lets this view receive the MOVE and UP events
                // that follow.
                preY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A positive distance means the finger moved up, which raises scrollY.
                distance = (int) (preY - event.getY());
                // A downward drag is cut so scrollY never goes below 0. After this branch the
                // distance stays negative, so the next branch is skipped.
                if (distance < 0 && getScrollY() > 0) {
                    distance = distance + getScrollY() <= 0 ? -getScrollY() : distance;
                    // Height is a float, so this division gives the nearest item to the new offset
                    // while dragging, and onDraw resizes the rows to match.
                    position = Math.round((distance + getScrollY()) / textAttribute.height);
                    scrollBy(distance);
                }

                // An upward drag is cut so scrollY never passes exceedingHeight.
                if (distance > 0 && getScrollY() < exceedingHeight) {
                    distance = distance >= exceedingHeight - getScrollY()
                        ? exceedingHeight - getScrollY() : distance;
                    position = Math.round((distance + getScrollY()) / textAttribute.height);
                    scrollBy(distance);
                }
                // Deltas are taken from the last event, not from the DOWN point.
                preY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest whole item. For example, scrollY 95 with a 40px row gives
                // position 2 and a scroll of -15 to 80. The listener is called on every UP or
                // CANCEL, including a tap that did not move.
                position = Math.round(getScrollY() / textAttribute.height);
                scrollBy((int) (position * textAttribute.height - getScrollY()));
                if (listener != null) {
                    listener.wheelSelect(position);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollBy(int distance) {
        scrollBy(0, distance);
    }

    public WheelView setSource(List<String> source) {
        this.source = source;
        return this;
    }

    /**
     * `which` is passed 1-based and stored zero-based.
     */
    public WheelView setShowLines(int lines, int which) {
        this.lines = lines;
        this.which = which - 1;
        return this;
    }

    public WheelView setSelectPosition(int position) {
        this.position = position;
        return this;
    }

    public int getSelectPosition() {
        return position;
    }

    public WheelView setTextAttribute(TextAttribute textAttribute) {
        this.textAttribute = textAttribute;
        return this;
    }

    public WheelView setSelectTextAttribute(TextAttribute selectTextAttribute) {
        this.selectTextAttribute = selectTextAttribute;
        return this;
    }

    public WheelView setPadding(int leftPadding, int rightPadding) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        return this;
    }

    public void apply() {
        if (checkSecurity()) {
            return;
        }

        mTextPaint = new Paint();
        mTextPaint.setColor(textAttribute.color);
        mTextPaint.setTextSize(textAttribute.size);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm1 = mTextPaint.getFontMetrics();
        // A font box spans baseline+top..baseline+bottom, so this offset, -(top+bottom)/2, places
        // the box's centre on the y that drawText receives.
        textOffset = (fm1.bottom - fm1.top) / 2f - fm1.bottom;

        mSelectTextPaint = new Paint();
        mSelectTextPaint.setColor(selectTextAttribute.color);
        mSelectTextPaint.setTextSize(selectTextAttribute.size);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm2 = mSelectTextPaint.getFontMetrics();
        selectTextOffset = (fm2.bottom - fm2.top) / 2f - fm2.bottom;

        mDividerPaint = new Paint();
        mDividerPaint.setColor(getResources().getColor(R.color.color_cec_grey_e8e8e8));
        mDividerPaint.setStrokeWidth(CECUnitHelper.dp2px(getContext(), 0.5f));

        // A new source changes the measured height and exceedingHeight, so layout must run again.
        requestLayout();
        // Brings the selected item into the band; the cast drops any fraction of a pixel.
        scrollTo(0, (int) (textAttribute.height * position));
    }

    public void setWheelViewSelectListener(@Nullable WheelViewSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Covers only the source and the two attributes; `lines` and `which` are not checked.
     */
    private boolean checkSecurity() {
        return source == null || source.isEmpty() || textAttribute == null || selectTextAttribute == null;
    }

    /**
     * The sizes are in pixels, as DateWheelView converts them from sp and dp. height is the row
     * height used for this style in both layout and scrolling.
     */
    static class TextAttribute {

        float size;         // 文本大小
        int color;          // 文本颜色
        float height;       // 文本所占高度

        TextAttribute(float size, int color, float height) {
            this.size = size;
            this.color = color;
            this.height = height;
        }
    }
}
