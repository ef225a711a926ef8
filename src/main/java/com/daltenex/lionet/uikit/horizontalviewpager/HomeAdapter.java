/*
 * Banner adapter on BaseBannerAdapter: the library inflates the page layout for each page and
 * calls bindData, which sets only the page's picture. The title and key in BannerData are not
 * shown on the page. SelectedPageListene is the callback type for the key of the selected page.
 */
package com.daltenex.lionet.uikit.horizontalviewpager;

import android.widget.ImageView;

import com.daltenex.lionet.uikit.R;
import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * The pages of RnBannerView: one vehicle picture per BannerData.
 */
public class HomeAdapter extends BaseBannerAdapter<HorizontalPagerAdapter.BannerData> {

    /**
     * Told the key of the selected page ("MINIBUS" or "BICYCLE").
     */
    public interface SelectedPageListene {
        void selectPage(String key);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // The same layout is used for every view type.
        return R.layout.uikit_item_banner_page;
    }

    @Override
    protected void bindData(BannerViewHolder holder, HorizontalPagerAdapter.BannerData data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.iv_banner);
        // Finds iv_banner in the page layout inflated by the library and shows the drawable
        // resource from the page's data.
        imageView.setImageResource(data.getImageRes());
    }
}
