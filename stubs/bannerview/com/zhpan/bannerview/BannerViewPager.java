package com.zhpan.bannerview;

// Stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager), which no registry here
// serves: a ViewPager2 in a FrameLayout with only the builder calls RnBannerView makes.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Pages come from a BaseBannerAdapter; refreshData replaces them. The reveal width shows that
 * much of each neighbour page at both sides. Auto play and the indicator are not drawn by this
 * stand-in (the app turns both off).
 */
public class BannerViewPager extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 mViewPager;
    private final CompositePageTransformer mTransformers = new CompositePageTransformer();
    private BaseBannerAdapter mAdapter;
    private OnPageClickListener mPageClickListener;
    private int mRevealWidth;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager setAutoPlay(boolean autoPlay) {
        return this;
    }

    public BannerViewPager setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        return this;
    }

    public BannerViewPager setIndicatorVisibility(int visibility) {
        return this;
    }

    public BannerViewPager setPageMargin(int margin) {
        mTransformers.addTransformer(new MarginPageTransformer(margin));
        return this;
    }

    public BannerViewPager setRevealWidth(int revealWidth) {
        mRevealWidth = revealWidth;
        return this;
    }

    public BannerViewPager addPageTransformer(ViewPager2.PageTransformer transformer) {
        mTransformers.addTransformer(transformer);
        return this;
    }

    public BannerViewPager registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    /**
     * Applies the settings made so far and attaches the adapter.
     */
    public void create() {
        if (mAdapter == null) {
            throw new IllegalArgumentException("adapter must be set before create()");
        }
        mAdapter.setOnPageClickListener(mPageClickListener);
        View child = mViewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(mRevealWidth, 0, mRevealWidth, 0);
            recyclerView.setClipToPadding(false);
        }
        mViewPager.setPageTransformer(mTransformers);
        mViewPager.setAdapter(mAdapter);
    }

    public void refreshData(List<?> data) {
        if (mAdapter != null) {
            mAdapter.setData(data);
        }
    }

    /**
     * The position goes straight to ViewPager2 with no mapping. The library loops pages by default
     * and maps positions onto its looped range, so there getCurrentItem and setCurrentItem deal in
     * real page indexes over a larger set of pages.
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }
}
