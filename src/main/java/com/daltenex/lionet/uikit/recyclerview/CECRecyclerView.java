/*
 * RecyclerView that reports item clicks. An attach-state listener, registered in the constructor,
 * gives each item view a click handler as it is attached to the window. At click time the handler
 * reads the view's adapter position and forwards it, with the item id, to the current listener.
 */
package com.daltenex.lionet.uikit.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daltenex.lionet.uikit.recyclerview.protocol.ICECOnItemClickListener;

/**
 * RecyclerView with an item click listener, set on each item view as it is attached.
 */
public class CECRecyclerView extends RecyclerView {

    private ICECOnItemClickListener mOnItemClickListener;

    public CECRecyclerView(@NonNull Context context) {
        // The shorter constructors chain to the three-argument one, so the attach listener is
        // registered whichever constructor inflation uses.
        this(context, null);
    }

    public CECRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CECRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Only views attached while a listener is set get a handler; rows already on
                // screen when setOnItemClickListener is first called get none until they are
                // attached again.
                if (mOnItemClickListener != null) {
                    // This replaces any click listener the adapter had set on the item view
                    // itself.
                    view.setOnClickListener(v -> {
                        int position = getChildAdapterPosition(v);
                        // NO_POSITION covers a view whose item was removed or whose position waits
                        // for the next layout. The listener is checked again because it may have
                        // been set to null after the handler was attached.
                        if (mOnItemClickListener != null && position != NO_POSITION) {
                            // getChildItemId gives NO_ID unless the adapter has stable ids.
                            mOnItemClickListener.onItemClick(CECRecyclerView.this, v, position, getChildItemId(v));
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * Applies to item views attached from now on.
     */
    public void setOnItemClickListener(ICECOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
