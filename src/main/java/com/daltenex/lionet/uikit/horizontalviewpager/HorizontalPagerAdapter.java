/*
 * Holds the banner's types: CarType lists the vehicles, and BannerData is an immutable record for
 * one page. The outer class keeps the context and page list it was built with.
 */
package com.daltenex.lionet.uikit.horizontalviewpager;

import android.content.Context;

import java.util.List;

/**
 * Holds the banner's page data and its types. RnBannerView builds one over its page list; the
 * pages themselves are bound by HomeAdapter.
 */
public class HorizontalPagerAdapter {

    public enum CarType {
        MINIBUS, BICYCLE
    }

    /**
     * One page: its picture, its title and which vehicle it stands for.
     */
    public static class BannerData {
        /**
         * A drawable resource id, which HomeAdapter sets on the page's image.
         */
        private final int imageRes;
        private final String title;
        private final CarType key;

        public BannerData(int imageRes, String title, CarType key) {
            this.imageRes = imageRes;
            this.title = title;
            this.key = key;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getTitle() {
            return title;
        }

        public CarType getKey() {
            return key;
        }
    }

    private final Context mContext;
    private final List<BannerData> mData;

    public HorizontalPagerAdapter(Context context, List<BannerData> data) {
        mContext = context;
        // The list is kept by reference, so later changes the caller makes to it are seen through
        // this field.
        mData = data;
    }
}
