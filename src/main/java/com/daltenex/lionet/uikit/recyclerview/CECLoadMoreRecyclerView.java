/*
 * Wraps the adapter it is given in a CECLoadMoreAdapter that also manages a footer, and triggers
 * paging from scroll events. setAdapter forwards the inner adapter's change notifications to the
 * wrapper and then shows the wrapper. The footer setters only take effect once a wrapper exists.
 * After setLoadMoreListener is called, scrolls that reach the wrapper's last position set the
 * loading flag and call loadMore. The caller must reset the flag with setLoadMore(false) and
 * report remaining data with setIsHasMoreData.
 */
package com.daltenex.lionet.uikit.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daltenex.lionet.uikit.core.ICECFootView;
import com.daltenex.lionet.uikit.recyclerview.adapter.CECLoadMoreAdapter;
import com.daltenex.lionet.uikit.recyclerview.protocol.ICECLoadMoreListener;

public class CECLoadMoreRecyclerView extends CECRecyclerView {
    private CECLoadMoreAdapter mAdapter;
    private ICECLoadMoreListener mLoadMoreListener;


    /**
     * 正在加载更多数据
     */
    private boolean mIsLoadMore;

    /**
     * 是否有更多数据
     */
    private boolean mIsHasMoreData;

    public CECLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public CECLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CECLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A wrapper made here wraps this argument and is the one setAdapter later shows; once a
     * wrapper exists, later calls ignore the argument and return the stored wrapper.
     */
    public CECLoadMoreAdapter getLoadMoreAdapter(Adapter adapter) {
        if (mAdapter == null) {
            mAdapter = new CECLoadMoreAdapter(adapter);
        }
        return mAdapter;
    }

    public void setLoadMoreAdapter(CECLoadMoreAdapter loadMoreAdapter) {
        mAdapter = loadMoreAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored, so the adapter cannot be cleared through this method.
        if (adapter == null) {
            return;
        }
        // A wrapper from getLoadMoreAdapter or setLoadMoreAdapter is used until it is shown; a
        // shown one wraps an earlier adapter, so a later adapter gets a wrapper of its own.
        if (mAdapter == null || mAdapter == getAdapter()) {
            mAdapter = new CECLoadMoreAdapter(adapter);
        }
        // Inner changes are forwarded to this adapter's wrapper at the same positions and counts.
        final CECLoadMoreAdapter wrapper = mAdapter;
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapper.notifyItemMoved(fromPosition, toPosition);
            }
        });
        // Shows the wrapper rather than the inner adapter, so getAdapter returns the wrapper,
        // which the check above relies on; true removes and recycles the views already laid out.
        super.swapAdapter(mAdapter, true);
    }

    public void setLoadMore(boolean loadMore) {
        mIsLoadMore = loadMore;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    /**
     * The flag is always stored because the scroll listener reads it, even when there is no
     * wrapper to update.
     */
    public void setIsHasMoreData(boolean hasMoreData) {
        mIsHasMoreData = hasMoreData;
        if (mAdapter == null) {
            return;
        }
        mAdapter.setCompleteOrLoading(hasMoreData);
    }

    public void setFootView(ICECFootView view) {
        if (mAdapter == null) {
            return;
        }

        mAdapter.setFootView(view);
    }

    public void setFootViewVisibility(boolean visibility) {
        if (mAdapter != null) {
            mAdapter.setFootViewVisibility(visibility);
        }
    }

    public void setNoMoreDataText(String text) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setNoMoreDataTitle(text);
    }

    public void setLoadMoreListener(ICECLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        // Each call adds another scroll listener that reads the same fields; the first one to
        // trigger sets the loading flag, so the others return early on that pass.
        addOnScrollListener(new InnerOnScrollListener());
    }

    private class InnerOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mAdapter == null) {
                return;
            }

            // A negative dy means scrolling toward the start, which never loads. The dy of 0
            // reported after a layout pass can still trigger a load.
            if (mLoadMoreListener == null || dy < 0) {
                return;
            }

            // While loading, each scroll keeps the footer in its more-data state; once there is no
            // more data, each scroll keeps it in the other state.
            if (mIsLoadMore) {
                setIsHasMoreData(true);
                return;
            }

            // mIsHasMoreData starts false, so nothing loads until setIsHasMoreData(true) is
            // called.
            if (!mIsHasMoreData) {
                setIsHasMoreData(false);
                return;
            }

            // Fires when the last visible position is the wrapper's final position: with a count
            // of 21, position 20 must be on screen.
            if (((getLastVisiblePosition(recyclerView) + 1) == mAdapter.getItemCount())) {
                // 加载更多数据
                setLoadMore(true);
                mLoadMoreListener.loadMore();
            }
        }

        /**
         * Returns 0 when there is no layout manager or its kind is not handled. GridLayoutManager
         * extends LinearLayoutManager, so it takes the first branch. For a staggered grid, the
         * largest of the spans' last positions is used.
         */
        private int getLastVisiblePosition(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return 0;
            }
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                return findMaxInIntArray(lastVisiblePositions);
            }
            return 0;
        }

        /**
         * StaggeredGridLayoutManager always has at least one span, so values[0] exists; for
         * example, {14, 17, 15} gives 17.
         */
        private int findMaxInIntArray(int[] values) {
            int max = values[0];
            for (int value : values) {
                if (value > max) {
                    max = value;
                }
            }

            return max;
        }
    }
}
