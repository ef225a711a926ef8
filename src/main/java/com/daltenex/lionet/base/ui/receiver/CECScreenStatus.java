/*
 * Holds a single screen status value, which stays at the private UNDEFINED (-1) until code in this
 * package sets it; ON is 0.
 */
package com.daltenex.lionet.base.ui.receiver;

/**
 * Desc:屏幕状态
 */
public class CECScreenStatus {
    public static final int ON = 0;
    private static final int UNDEFINED = -1;
    private int mScreenStatus = UNDEFINED;

    public int getScreenStatus() {
        return mScreenStatus;
    }

    void setScreenStatus(int status) {
        mScreenStatus = status;
    }
}
