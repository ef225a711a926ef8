/*
 * Draws a vertical column of index labels and maps touches on it back to a label, reporting each
 * choice through a listener. Rows are spaced mTextSpan apart, and the whole column is shifted down
 * by mSpanHeight so it sits centred in the view's height. onSizeChanged or setIndexList recompute
 * that offset. Drawing and touch mapping share this layout and mCurrentPosition, the highlighted
 * row. Touches are only handled when the parent is a CECIndexLayout, which also shows and
 * dismisses the floating circle when mNeedDrawCircle is set.
 */
package com.daltenex.lionet.uikit.core.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.List;

public class CECIndexBar extends View {
	private Paint mPaint;
	private Paint mCirclePaint;
	private List<String> mIndexList;
	/**
	 * 文本间隔
	 */
	private int mTextSpan = 60;
	/**
	 * text size of index bar
	 */
	private int mTextSize = 40;
	/**
	 * 绘制文本的 Y 轴
	 */
	private float mYAxis;
	/**
	 * 文本上下的间隔
	 */
	private float mSpanHeight;
	/**
	 * Told of the chosen label on press and while dragging, and asked to show the index on press
	 * and hide it on release.
	 */
	private ICECIndexChangeListener mListener;
	/**
	 * Radius in px of the circle drawn behind the selected label; it is also given to mCirclePaint
	 * as its text size.
	 */
	private int mCircleSize = 20;

	/**
	 * Row drawn highlighted; -1 matches no row, so nothing is highlighted.
	 */
	private int mCurrentPosition = -1;

	private int mCircleBgColor = Color.RED;
	private boolean mNeedDrawCircle = false;
	private int mNormalTextColor = Color.GRAY;
	private int mSelectTextColor = Color.BLACK;

	public CECIndexBar(Context mContext) {
		this(mContext, null);
	}

	public CECIndexBar(Context mContext, AttributeSet attrs) {
		this(mContext, attrs, 0);
	}

	public CECIndexBar(Context mContext, AttributeSet attrs, int defStyleAttr) {
		super(mContext, attrs, defStyleAttr);

		initWithPaint();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mIndexList == null || mIndexList.isEmpty()) return;
		// Leaves half of the unused height above the column: a height of 1000 with 10 labels and a
		// span of 60 gives (1000 - 11 * 60) / 2 = 170.
		mSpanHeight = (getHeight() - (mIndexList.size() + 1) * mTextSpan) / 2f;
		// A view too short for the list gets no offset, so the rows start at the top.
		if (mSpanHeight < 0) mSpanHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIndexList == null || mIndexList.isEmpty()) return;
		for (int i = 0; i < mIndexList.size(); i++) {
			String text = mIndexList.get(i);
			if (mCurrentPosition == i) {
				mPaint.setColor(mSelectTextColor);
				canvas.drawCircle(getWidth() / 2f, (i + 1) * mTextSpan + mYAxis / 2f - (mTextSize - mCircleSize) / 2f +
						mSpanHeight, mCircleSize, mCirclePaint);
			} else {
				mPaint.setColor(mNormalTextColor);
			}
			// Row i is centred at (i + 1) * span + mSpanHeight, and adding mYAxis moves the
			// baseline so the text is centred there; for example, row 0 with an offset of 170 is
			// centred at 230.
			canvas.drawText(text, getWidth() / 2f, (i + 1) * mTextSpan + mYAxis + mSpanHeight, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mIndexList == null || mIndexList.isEmpty()) return false;
		ViewParent parent = getParent();
		// Listener and circle calls pass the parent as a CECIndexLayout, so touches are ignored
		// under any other parent.
		if (!(parent instanceof CECIndexLayout)) return false;
		// Inverse of the draw layout: with an offset of 170 and a span of 60, a touch at y 500
		// maps to (500 - 170 - 30) / 60 = 5.
		int y = (int) ((event.getY() - mSpanHeight - mTextSpan / 2f) / mTextSpan);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false for a press outside the rows means this view gets no further
				// events of that gesture.
				if (y < 0 || y >= mIndexList.size()) return false;
				if (mListener != null) {
					mListener.setIndexVisibility(View.VISIBLE);
					mListener.indexChanged((CECIndexLayout) parent, mIndexList.get(y));
				}
				mPaint.setColor(mSelectTextColor);
				mCurrentPosition = y;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (y < 0 || y >= mIndexList.size()) return false;
				// Drags above the first half span or past the last row are consumed without
				// changing the selection.
				if (event.getY() < mTextSpan / 2f || (event.getY() - mSpanHeight - mTextSpan / 2f) > mTextSpan *
						mIndexList.size())
					return true;
				if (y < mIndexList.size()) {
					if (mNeedDrawCircle)
						((CECIndexLayout) getParent()).drawCircle(event.getY(), mIndexList.get(y));
					mCurrentPosition = y;
					if (mListener != null) mListener.indexChanged((CECIndexLayout) parent,
							mIndexList.get(y));
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mNeedDrawCircle)
					((CECIndexLayout) getParent()).dismissCircle();
				if (mListener != null) mListener.setIndexVisibility(View.GONE);
				mPaint.setColor(mNormalTextColor);
				// Keeps the release row as mCurrentPosition, so onDraw goes on highlighting it
				// after the finger lifts.
				mCurrentPosition = y;
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * 初始化 Paint
	 */
	private void initWithPaint() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mNormalTextColor);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// Distance from a centre line down to the baseline: half the text's full height, less its
		// descent.
		mYAxis = (-fontMetrics.ascent + fontMetrics.descent) / 2.0f - fontMetrics.descent;

		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setTextSize(mCircleSize);
		mCirclePaint.setColor(mCircleBgColor);
	}

	/**
	 * indexList
	 *
	 * @param indexList：index item list
	 */
	public void setIndexList(List<String> indexList) {
		this.mIndexList = indexList;
		// Calls onSizeChanged directly because the view's size may stay the same, so the offset is
		// recomputed for the new list; before layout the height is 0 and the offset clamps to 0.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		requestLayout();
	}

	public List<String> getIndexList() {
		return mIndexList;
	}

	/**
	 * text size
	 *
	 * @param textSize：default with px
	 */
	public void setIndexTextSize(int textSize) {
		this.mTextSize = textSize;
		mPaint.setTextSize(mTextSize);
	}

	/**
	 * select text color
	 */
	public void setSelectTextColor(int selectTextColor) {
		this.mSelectTextColor = selectTextColor;
	}

	/**
	 * normal text color
	 */
	public void setNormalTextColor(int normalTextColor) {
		this.mNormalTextColor = normalTextColor;
		mPaint.setColor(mNormalTextColor);
	}

	/**
	 * draw circle
	 */
	public boolean isNeedDrawCircle() {
		return mNeedDrawCircle;
	}

	public void setNeedDrawCircle(boolean needDrawCircle) {
		this.mNeedDrawCircle = needDrawCircle;
	}

	/**
	 * circle bg color
	 */
	public int getCircleBgColor() {
		return mCircleBgColor;
	}

	public void setCircleBgColor(int circleBgColor) {
		this.mCircleBgColor = circleBgColor;
		mCirclePaint.setColor(circleBgColor);
	}

	/**
	 * circle size
	 */
	public int getCircleSize() {
		return mCircleSize;
	}

	public void setCircleSize(int circleSize) {
		this.mCircleSize = circleSize;
		mCirclePaint.setTextSize(circleSize);
	}

	/**
	 * set origin position, default -1
	 */
	public void setCurrentPosition(int currentPosition) {
		this.mCurrentPosition = currentPosition;
		invalidate();
	}

	/**
	 * span between text
	 *
	 * @param mTextSpan default 60
	 */
	public void setTextSpan(int mTextSpan) {
		this.mTextSpan = mTextSpan;
	}

	/**
	 * listener when index be changed
	 */
	public void setIndexChangeListener(ICECIndexChangeListener listener) {
		this.mListener = listener;
	}

	/**
	 * Callbacks driven by onTouchEvent; indexChanged fires on the press and on every in-range
	 * move, even when the label has not changed.
	 */
	public interface ICECIndexChangeListener {

		// index changed
		void indexChanged(CECIndexLayout indexLayout, String index);

		// set index visibility
		void setIndexVisibility(int visibility);
	}
}
