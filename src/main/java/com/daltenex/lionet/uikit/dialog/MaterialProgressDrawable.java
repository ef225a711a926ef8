/*
 * Gives XMLoadingDialog a constructor taking a Context and a View, and an updateSizes call, on top
 * of androidx's CircularProgressDrawable. All drawing, colours, alpha and animation come from the
 * androidx class.
 */
package com.daltenex.lionet.uikit.dialog;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning progress circle of XMLoadingDialog: androidx's CircularProgressDrawable, which
 * already has setBackgroundColor, setColorSchemeColors, setAlpha, start and stop.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    /**
     * parent is the view showing the drawable; the drawable redraws through its callback, which
     * the view sets when it takes the drawable.
     */
    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
    }

    /**
     * size is CircularProgressDrawable.LARGE (0) or DEFAULT (1).
     */
    public void updateSizes(int size) {
        // setStyle applies the androidx preset radius, stroke width and arrow size for the given
        // style constant, and invalidates the drawable.
        setStyle(size);
    }
}
