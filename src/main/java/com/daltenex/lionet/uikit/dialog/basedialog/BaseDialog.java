/*
 * Abstract DialogFragment base: subclasses give a layout id and fill its views through a
 * DialogViewHolder. Chainable setters store window options that are applied later. onCreate reads
 * the layout id, onCreateView inflates it and calls convertView, and onStart applies dim, gravity,
 * size, animation and cancelability to the window. show adds the fragment only when it is not
 * already tagged, added, visible or being removed, and dismiss only runs while the host activity
 * is alive.
 */
package com.daltenex.lionet.uikit.dialog.basedialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.daltenex.lionet.uikit.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * dialog 统一
 */
public abstract class BaseDialog extends DialogFragment {

    private float mDimAmount = 0.5f; //灰度深浅
    /**
     * Width and height in dp. A width of 0 means screen width minus both margins, and a height of
     * 0 means wrap content.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Margin in dp on each side, used only when mWidth is 0.
     */
    private int mMargin = 0;
    private boolean mShowBottomEnable;
    private int mAnimStyle = 0;
    protected int mLayoutResId;
    private Context mContext;
    private boolean mOutCancel = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
        // Read once per creation, before onCreateView inflates it.
        mLayoutResId = setUpLayoutId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutResId, container, false);
        // Each view creation gets a fresh holder, so cached lookups never outlive the inflated
        // view.
        convertView(DialogViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window parameters are applied on every start, so setter calls must come before showing.
        // A change made while visible takes effect at the next onStart.
        initParams();
    }

    /**
     * 布局文件
     */
    public abstract int setUpLayoutId();

    public abstract void convertView(DialogViewHolder dialogViewHolder, BaseDialog baseDialog);

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            if (mShowBottomEnable)
                params.gravity = Gravity.BOTTOM;
            if (mWidth == 0) {
                // Example: a 1080 px screen with a 16 dp margin at density 3 gives 48 px a side,
                // so the width is 1080 − 96 = 984 px.
                params.width = getScreenWidth() - 2 * dp2px(mMargin);
            } else {
                params.width = dp2px(mWidth);
            }

            if (mHeight == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = dp2px(mHeight);
            }
            if (mAnimStyle != 0)
                window.setWindowAnimations(mAnimStyle);
            window.setAttributes(params);
        }
        // Defaults to true. False makes the dialog ignore back presses and outside touches.
        this.setCancelable(mOutCancel);
    }

    /**
     * Like the setters below, this returns this for chaining and only stores the value until
     * onStart.
     */
    public BaseDialog setDimAmout(float dimAmount) {
        this.mDimAmount = dimAmount;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.mShowBottomEnable = showBottom;
        return this;
    }

    public BaseDialog setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        return this;
    }

    public BaseDialog setMargin(int margin) {
        this.mMargin = margin;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.mAnimStyle = animStyle;
        return this;
    }

    public BaseDialog setOutCancel(boolean cancel) {
        this.mOutCancel = cancel;
        return this;
    }

    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5
     * px.
     */
    public  int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public BaseDialog show(FragmentManager fragmentManager) {
        // Guards against adding the same fragment twice. The tag is set from show() on, while its
        // transaction is still pending, until the fragment is removed. Each show gets a fresh tag
        // from the current time in milliseconds.
        if (getTag() == null && !isAdded() && !isVisible() && !isRemoving()) {
            String tag=String.valueOf(System.currentTimeMillis());
            super.show(fragmentManager,tag);
            // Reports the show to VdsAgent with the same manager and tag.
            VdsAgent.showDialogFragment(this, fragmentManager, tag);
        }
        // Returns this whether or not the guard let the dialog show.
        return this;
    }


    @Override
    public void dismiss() {
        //activity 未结束且已添加时才执行dismiss
        if (getActivity() != null && !getActivity().isFinishing()&&isAdded()) {
            // When the guard fails, the call is silently ignored.
            super.dismiss();
        }
    }
}
