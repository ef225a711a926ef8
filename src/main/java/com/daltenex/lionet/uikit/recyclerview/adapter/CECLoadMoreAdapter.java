/*
 * Wraps another adapter: the item count, view types, holder creation and binding are passed to the
 * wrapped adapter, plus one footer row at position mAdapter.getItemCount() while the footer is
 * visible. The footer's state (whether more data may come, and the complete title) is kept here as
 * well as in the footer view. That lets a footer created lazily in onCreateViewHolder, or set
 * later, be brought to the same state. Positions before the footer pass through unchanged, because
 * the footer is always last.
 */
package com.daltenex.lionet.uikit.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenex.lionet.uikit.core.CECFootView;
import com.daltenex.lionet.uikit.core.ICECFootView;

/**
 * Wraps a list's adapter and adds the load-more footer as its last item. Positions before the
 * footer are the wrapped adapter's own.
 */
public class CECLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter's view types must differ from this value, or onCreateViewHolder would
     * build a footer for those rows.
     */
    private static final int TYPE_FOOT = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mAdapter;
    private ICECFootView mFootView;
    private boolean mFootViewVisible = true;
    private boolean mHasMoreData = true;
    private String mNoMoreDataTitle;

    public CECLoadMoreAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public void setFootView(ICECFootView footView) {
        mFootView = footView;
        // Rebuilds the rows so the footer row is created again with the new view.
        notifyDataSetChanged();
    }

    public void setFootViewVisibility(boolean visibility) {
        mFootViewVisible = visibility;
        // Toggles whether getItemCount counts the footer row.
        notifyDataSetChanged();
    }

    public void setCompleteOrLoading(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // With no footer view yet, the state is only stored, and onCreateViewHolder applies it
        // when it builds the footer.
        if (mFootView != null) {
            mFootView.setCompleteOrLoading(hasMoreData);
        }
    }

    public void setNoMoreDataTitle(String title) {
        mNoMoreDataTitle = title;
        if (mFootView != null) {
            mFootView.setCompleteText(title);
            // Applied again because setCompleteText alone does not change the text CECFootView
            // shows.
            mFootView.setCompleteOrLoading(mHasMoreData);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 items and a visible footer the count is 11, and the footer sits at position 10.
        return mAdapter.getItemCount() + (mFootViewVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, position 10 is the footer. When the footer is hidden the count is 10, so
        // position 10 never occurs.
        return position == mAdapter.getItemCount() ? TYPE_FOOT : mAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOT) {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        if (mFootView == null) {
            // The default footer is built the first time a footer row is needed, and gets the
            // title if one was set earlier.
            mFootView = new CECFootView(parent.getContext());
            if (mNoMoreDataTitle != null) {
                mFootView.setCompleteText(mNoMoreDataTitle);
            }
        }
        View footView = mFootView.getFootView();
        // The same footer view serves every footer holder, so it is first detached from any
        // previous parent; a view that still has a parent cannot be added again.
        if (footView.getParent() instanceof ViewGroup) {
            ((ViewGroup) footView.getParent()).removeView(footView);
        }
        // Spans the list's width and wraps its content's height.
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Brings a new or reused footer view to the current state.
        mFootView.setCompleteOrLoading(mHasMoreData);
        return new RecyclerView.ViewHolder(footView) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are never bound; their state is set through setCompleteOrLoading.
        if (getItemViewType(position) != TYPE_FOOT) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }
}
