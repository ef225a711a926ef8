/*
 * A floating button layout that, once bound to a RecyclerView, fades in when scrolling stops away
 * from the top and fades out when it stops at the top. Clicking its image smooth-scrolls the list
 * to position 0, then calls an optional listener. After inflation the view starts at alpha 0 and
 * GONE. animationIn makes it VISIBLE before fading in, and the shared animator listener sets it
 * GONE again after a fade-out reaches alpha 0. Each visibility change is paired with a
 * VdsAgent.onSetViewVisibility call.
 */
package com.daltenex.lionet.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenex.lionet.uikit.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CECBackToTopFloatView extends FrameLayout {

    private RecyclerView recyclerView;

    private OnBackToTopClickListener mOnBackToTopClickListener;

    public CECBackToTopFloatView(@NonNull Context context) {
        this(context, null);
    }

    public CECBackToTopFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CECBackToTopFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view, which is where backToTopIv comes from.
        inflaterContentWithContext(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain backToTopIv, or the next line fails.
        ImageView upTopIv = this.findViewById(R.id.backToTopIv);
        upTopIv.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Clicks before setUpWithRecyclerView do nothing and the listener is not called.
            if (recyclerView == null) {
                return;
            }
            recyclerView.smoothScrollToPosition(0);
            if (mOnBackToTopClickListener != null) {
                mOnBackToTopClickListener.onBackToTopClick();
            }
        });

        // Starts hidden, matching the state fade-outs leave behind.
        this.setAlpha(0);
        this.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
    }

    public void setUpWithRecyclerView(RecyclerView recyclerView) {
        // A null argument is ignored and keeps any earlier binding.
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        // Each call adds another scroll listener rather than replacing one.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the idle state is handled, so the button does not change while dragging
                    // or settling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // True means there is content above, so the list is not at the top.
                        if (recyclerView.canScrollVertically(-1)) {
                            animationIn();
                        } else {
                            animationOut();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setOnBackToTopClickListener(OnBackToTopClickListener listener) {
        this.mOnBackToTopClickListener = listener;
    }


    private void inflaterContentWithContext(Context context) {
        LayoutInflater.from(context).inflate(R.layout.uikit_widget_back_to_top_float_layout, this);
    }

    private void animationIn() {
        // Fades in from the current alpha, so a view already visible just continues toward 1.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        }
        ViewCompat.animate(this).alpha(1f).setDuration(1000).start();
    }

    private void animationOut() {
        // Fades to 0 over 1000 ms, and the listener hides the view afterwards.
        ViewCompat.animate(this).alpha(0f).setDuration(1000).setListener(mListener).start();
    }

    public interface OnBackToTopClickListener {
        void onBackToTopClick();
    }

    /**
     * One listener object is shared by every fade-out.
     */
    ViewPropertyAnimatorListener mListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            // Hides only when alpha actually reached 0, so an animation ending with the view still
            // partly shown, such as a fade-in, does not hide it.
            if (view != null && view.getAlpha() <= 0f) {
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };
}
