/*
 * Base adapter for a step bar that holds text sizes and colors for enabled and disabled titles and
 * info text, plus three line colors, for subclasses to read when binding items.
 * CECStepBar.setAdapter fills every field from its XML attributes before attaching the adapter.
 * Until then each field keeps Java's default of zero, which as a color is fully transparent.
 */
package com.daltenex.lionet.uikit.core.stepbar;

import com.daltenex.lionet.uikit.recyclerview.adapter.CECAdapter;
import com.daltenex.lionet.uikit.recyclerview.adapter.CECViewHolder;
import com.daltenex.lionet.uikit.recyclerview.adapter.protocol.ICECDiffData;

public abstract class StepAdapter<T extends ICECDiffData, VH extends CECViewHolder<T>> extends CECAdapter {

    /**
     * Sizes are kept as the plain float values CECStepBar read, with no unit conversion here.
     */
    private float mEnableTitleTextSize;

    private int mEnableTitleTextColor;

    private float mDisableTitleTextSize;

    private int mDisableTitleTextColor;

    private float mEnableInfoTextSize;

    private int mEnableInfoTextColor;

    private float mDisableInfoTextSize;

    private int mDisableInfoTextColor;

    /**
     * CECStepBar defaults the disable and finish line colors to the same color resource, so they
     * look alike unless set in XML.
     */
    private int mEnableLineColor;

    private int mDisableLineColor;

    private int mFinishLineColor;


    /**
     * Each getter returns the last value set, so reading it before CECStepBar.setAdapter yields
     * zero.
     */
    public float getEnableTitleTextSize() {
        return mEnableTitleTextSize;
    }

    public void setEnableTitleTextSize(float mEnableTitleTextSize) {
        this.mEnableTitleTextSize = mEnableTitleTextSize;
    }

    public int getEnableTitleTextColor() {
        return mEnableTitleTextColor;
    }

    public void setEnableTitleTextColor(int mEnableTitleTextColor) {
        this.mEnableTitleTextColor = mEnableTitleTextColor;
    }

    public float getDisableTitleTextSize() {
        return mDisableTitleTextSize;
    }

    public void setDisableTitleTextSize(float mDisableTitleTextSize) {
        this.mDisableTitleTextSize = mDisableTitleTextSize;
    }

    public int getDisableTitleTextColor() {
        return mDisableTitleTextColor;
    }

    public void setDisableTitleTextColor(int mDisableTitleTextColor) {
        this.mDisableTitleTextColor = mDisableTitleTextColor;
    }

    public float getEnableInfoTextSize() {
        return mEnableInfoTextSize;
    }

    public void setEnableInfoTextSize(float mEnableInfoTextSize) {
        this.mEnableInfoTextSize = mEnableInfoTextSize;
    }

    public int getEnableInfoTextColor() {
        return mEnableInfoTextColor;
    }

    public void setEnableInfoTextColor(int mEnableInfoTextColor) {
        this.mEnableInfoTextColor = mEnableInfoTextColor;
    }

    public float getDisableInfoTextSize() {
        return mDisableInfoTextSize;
    }

    public void setDisableInfoTextSize(float mDisableInfoTextSize) {
        this.mDisableInfoTextSize = mDisableInfoTextSize;
    }

    public int getDisableInfoTextColor() {
        return mDisableInfoTextColor;
    }

    public void setDisableInfoTextColor(int mDisableInfoTextColor) {
        this.mDisableInfoTextColor = mDisableInfoTextColor;
    }

    public int getEnableLineColor() {
        return mEnableLineColor;
    }

    public void setEnableLineColor(int mEnableLineColor) {
        this.mEnableLineColor = mEnableLineColor;
    }

    public int getDisableLineColor() {
        return mDisableLineColor;
    }

    public void setDisableLineColor(int mDisableLineColor) {
        this.mDisableLineColor = mDisableLineColor;
    }

    public int getFinishLineColor() {
        return mFinishLineColor;
    }

    public void setFinishLineColor(int mFinishLineColor) {
        this.mFinishLineColor = mFinishLineColor;
    }

}
