/*
 * Adds scroll-driven paging to the expandable list. Each constructor appends a footer view and
 * registers the list as its own scroll listener. When scrolling settles with the last row in view,
 * the list sets the loading flag and calls the listener. The caller must then clear the flag with
 * setLoadMore(false) and report with isHasMoreData whether more pages exist. Until then, every
 * scroll-state change only refreshes the footer.
 */
package com.daltenex.lionet.uikit.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.daltenex.lionet.uikit.core.CECFootView;
import com.daltenex.lionet.uikit.recyclerview.protocol.ICECLoadMoreListener;

public class CECLoadMoreExpandableListView extends CECExpandableListView implements AbsListView.OnScrollListener {
    private CECFootView mFooterView;
    /**
     * 是否正在加载数据
     */
    private boolean mIsLoadMore;
    /**
     * 是否还有更多数据
     */
    private boolean mIsHasMoreData;

    private ICECLoadMoreListener mLoadMoreListener;

    public CECLoadMoreExpandableListView(Context context) {
        super(context);
        mFooterView = new CECFootView(context);
        addFooterView(mFooterView);

        setOnScrollListener(this);
    }

    public CECLoadMoreExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new CECFootView(context);
        addFooterView(mFooterView);
        setOnScrollListener(this);
    }

    public CECLoadMoreExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterView = new CECFootView(context);
        addFooterView(mFooterView);
        setOnScrollListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view == null) {
            return;
        }

        // While a load is pending, each scroll-state change keeps the footer in its more-data
        // state and stops here, so loadMore cannot fire twice for one page.
        if (mIsLoadMore) {
            isHasMoreData(true);
            return;
        }

        // mIsHasMoreData starts false, so no load is triggered until a caller passes true to
        // isHasMoreData.
        if (!mIsHasMoreData) {
            isHasMoreData(false);
            return;
        }

        if (scrollState != SCROLL_STATE_IDLE) {
            // 没有停止滚动或者正在自动滚动
            return;
        }

        // getCount includes the footer row, so the footer itself must be visible: with 10 rows
        // plus the footer, position 10 has to be the last one shown.
        if (view.getLastVisiblePosition() != view.getCount() - 1) {
            // 当前最后一个可见位置不等于最大位置
            return;
        }

        // 开始加载数据
        setLoadMore(true);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.loadMore();
        }
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void isHasMoreData(boolean hasMoreData) {
        mIsHasMoreData = hasMoreData;
        // The flag and the footer's state always change together, so the footer mirrors whether
        // more data is expected.
        mFooterView.setCompleteOrLoading(hasMoreData);
    }

    public void setLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
    }

    public void setMoreCompletedText(int id) {
        if (mFooterView == null) {
            return;
        }
        mFooterView.setCompleteText(getResources().getString(id));
    }

    public void setLoadMoreListener(ICECLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }
}
