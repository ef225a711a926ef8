/*
 * Shows a horizontal, gallery-style banner of vehicle types inside a FrameLayout, and titles it
 * with the page the user selects. Every constructor inflates the layout and configures the
 * BannerViewPager once. Page data comes only through setCarTypeNum, which rebuilds the shared
 * mBannerData list and hands it to refreshData. The page-change callback then indexes that same
 * list by position to set the title and to pass the entry's key to the registered listener, while
 * updataView moves the pager to a given index.
 */
package com.daltenex.lionet.uikit.horizontalviewpager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.daltenex.lionet.uikit.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class RnBannerView extends FrameLayout {

    private BannerViewPager mHorizontalViewPager;
    private HorizontalPagerAdapter mHorizontalPagerAdapter;
    /**
     * Backs the pager's pages; onPageSelected reads it by position, so it must stay the list last
     * passed to refreshData.
     */
    private List<HorizontalPagerAdapter.BannerData> mBannerData = new ArrayList<>();
    private Context context;
    /**
     * Stays null until a setter is called; onPageSelected checks for null and then skips the
     * notification.
     */
    private HomeAdapter.SelectedPageListene mSelectedPageListene;
    private TextView mTextView;


    public RnBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RnBannerView(Context context) {
        super(context);
        initView(context);
    }

    public RnBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RnBannerView(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
        initView(context);
    }


    /**
     * Every constructor routes here, and the context is stored before createBranner because
     * inflation reads it.
     */
    private void initView(Context context) {
        Log.d("RnBannerView", "initView() ");
        this.context = context;
        View view = createBranner();
        addView(view);
    }

    public void setPageChangeListen(HomeAdapter.SelectedPageListene selectedPageListen) {
        this.mSelectedPageListene = selectedPageListen;
    }

    private View createBranner() {
        // Inflated without a parent; initView attaches the returned root with addView.
        View mView = LayoutInflater.from(context).inflate(R.layout.uikit_hroizatonviewpage, null);
        mHorizontalViewPager = mView.findViewById(R.id.hicvp);
        mTextView = mView.findViewById(R.id.tv_title);
        mHorizontalPagerAdapter = new HorizontalPagerAdapter(context, mBannerData);
        createViewPager();
        return mView;
    }

    /**
     * The chained settings take effect when create() builds the pager: autoplay is off, the
     * indicator is hidden, and the reveal width leaves neighbouring pages partly visible.
     */
    private void createViewPager() {
        /*画廊效果*/
        ViewPager2.PageTransformer pageTransformer;
        // From LOLLIPOP upward the overlap transformer is used; older devices fall back to a 0.8
        // scale-in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pageTransformer = new OverlapPageTransformer(0, 0.8f, 0f, 0.8f, 0f);
        } else {
            pageTransformer = new ScaleInTransformer(0.8f);
        }
        mHorizontalViewPager.setAdapter(new HomeAdapter())
                .setAutoPlay(false)
                .setOnPageClickListener(position -> {
                    // Tapping a partly revealed neighbouring page scrolls it to the centre.
                    mHorizontalViewPager.setCurrentItem(position);
                })
                .setIndicatorVisibility(View.INVISIBLE)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_50))
                .addPageTransformer(pageTransformer)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        Log.d("RnBannerView", "onPageSelected() position ="+position);
                        // The position is used directly as an index into mBannerData, so pages and
                        // list entries must line up one to one.
                        mTextView.setText(mBannerData.get(position).getTitle());
                        if(mSelectedPageListene !=null){
                            // The listener receives the entry's key as a string.
                            mSelectedPageListene.selectPage(mBannerData.get(position).getKey().toString());
                        }
                    }
                })
                .create();

    }

    /**
     * Appends the minibus entry and then the bicycle entry without clearing, so the caller must
     * clear the list first.
     */
    private void addBannerTo() {
        HorizontalPagerAdapter.BannerData bicycleData = new HorizontalPagerAdapter.BannerData(R.drawable.ic_minibus, "微面", HorizontalPagerAdapter.CarType.MINIBUS);
        HorizontalPagerAdapter.BannerData minibusData = new HorizontalPagerAdapter.BannerData(R.drawable.ic_bicycle, "电单车", HorizontalPagerAdapter.CarType.BICYCLE);
        mBannerData.add(bicycleData);
        mBannerData.add(minibusData);
    }

    /**
     * Sets the same field as setPageChangeListen, so whichever setter is called last wins.
     */
    public void setPageSelectListen(HomeAdapter.SelectedPageListene listene){
        this.mSelectedPageListene = listene;
    }


    /**
     * @param num count car_type
     * @param type current car_type
     */
    public void setCarTypeNum(int num ,String type) {
        // Clearing first stops new entries from piling onto those of a previous call.
        mBannerData.clear();
        Log.d("RnBannerView", "setCarTypeNum() num ="+num +" ,type ="+type);
        // Only num == 1 gives a single page, and type picks which one. Any other num, including 0
        // or a negative value, gives two pages. For example, (1, "bicycle") yields one bicycle
        // page, while (2, "bicycle") yields two.
        if (num == 1) {
            if (TextUtils.equals(type, "bicycle")) {
                HorizontalPagerAdapter.BannerData bicycleData = new HorizontalPagerAdapter.BannerData(R.drawable.ic_bicycle, "电单车", HorizontalPagerAdapter.CarType.BICYCLE);
                mBannerData.add(bicycleData);
            } else {
                HorizontalPagerAdapter.BannerData minibusData = new HorizontalPagerAdapter.BannerData(R.drawable.ic_minibus, "微面", HorizontalPagerAdapter.CarType.MINIBUS);
                mBannerData.add(minibusData);
            }
        } else {
            handlerCarTyoe(type);
        }
        Log.d("RnBannerView", "setCarTypeNum()mBannerData= "+mBannerData.size() +" ,current ="+mHorizontalViewPager.getCurrentItem() );
        // Each branch above adds at least one entry, so index 0 exists; the title is set to the
        // first entry when the data is loaded.
        mTextView.setText(mBannerData.get(0).getTitle());
        mHorizontalViewPager.refreshData(mBannerData);
    }

    /**
     * The argument is a page index into the current mBannerData and is not range-checked here.
     */
    public void updataView(int currentIme){
        mHorizontalViewPager.setCurrentItem(currentIme);
        Log.d("RnBannerView", "updataView() items="+mHorizontalViewPager.getCurrentItem());
    }

    /**
     * Both branches append the minibus entry and then the bicycle entry. TextUtils.equals treats a
     * null car as unequal, so null takes the else branch.
     */
    private void handlerCarTyoe(String car) {
        if (TextUtils.equals(car, "bicycle")) {
            addBannerTo();
        } else {
            HorizontalPagerAdapter.BannerData minibusData = new HorizontalPagerAdapter.BannerData(R.drawable.ic_minibus, "微面", HorizontalPagerAdapter.CarType.MINIBUS);
            HorizontalPagerAdapter.BannerData bicycleData = new HorizontalPagerAdapter.BannerData(R.drawable.ic_bicycle, "电单车", HorizontalPagerAdapter.CarType.BICYCLE);
            mBannerData.add(minibusData);
            mBannerData.add(bicycleData);
        }
    }

}
