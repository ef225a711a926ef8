/*
 * Wraps an inflated dialog view and caches child lookups by id in a SparseArray, so repeated calls
 * for the same id search the hierarchy once. Every setter goes through getView and casts to the
 * needed view type.
 */
package com.daltenex.lionet.uikit.dialog.basedialog;

import android.text.method.MovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class DialogViewHolder {
    private View convertView;
    private SparseArray<View> views;

    private DialogViewHolder(View convertView) {
        this.convertView = convertView;
        this.views = new SparseArray<>();
    }

    public static DialogViewHolder create(View convertView){
        return new DialogViewHolder(convertView);
    }

    /**
     * 查找控件并缓存
     */
    public <T extends View> T getView(int viewId) {
        // A missing id gives null from findViewById, which is stored but still reads as a miss, so
        // later calls search again. The setters then throw NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked here. A wrong type fails with ClassCastException at the caller's
        // assignment, for example setText on an id that belongs to an ImageView.
        return (T) view;
    }

    public void setText(int viewId, int strResID) {
        TextView textView = getView(viewId);
        textView.setText(strResID);
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
    public void setMovementMethod(int viewId, MovementMethod movementMethod) {
        TextView textView = getView(viewId);
        textView.setMovementMethod(movementMethod);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setBackgroundResource(int viewId, int colorId) {
        View view = getView(viewId);
        view.setBackgroundResource(colorId);
    }

    /**
     * The value goes to setBackgroundColor, so it must be a resolved colour int, while
     * setBackgroundResource above takes a resource id.
     */
    public void setBackgroundColor(int viewId, int colorId) {
        View view = getView(viewId);
        view.setBackgroundColor(colorId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }
}
