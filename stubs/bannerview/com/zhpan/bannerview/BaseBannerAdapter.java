package com.zhpan.bannerview;

// Stand-in for BannerViewPager's page adapter (com.github.zhpanvip:bannerviewpager is not
// served): a RecyclerView adapter over a list, each page inflated from getLayoutId.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseBannerAdapter.BannerViewHolder> {

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    private final List<T> mData = new ArrayList<>();
    private BannerViewPager.OnPageClickListener mPageClickListener;

    void setOnPageClickListener(BannerViewPager.OnPageClickListener listener) {
        mPageClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll((List<T>) data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bindData(BannerViewHolder holder, T data, int position, int pageSize);

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        bindData(holder, mData.get(position), position, mData.size());
        holder.itemView.setOnClickListener(v -> {
            if (mPageClickListener != null) {
                mPageClickListener.onPageClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // This is always the list size here. When the library's adapter loops more than one page,
        // it reports a far larger count and maps each position back onto the list.
        return mData.size();
    }
}
