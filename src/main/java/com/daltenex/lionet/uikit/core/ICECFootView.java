/*
 * Footer contract for CECLoadMoreAdapter: the view it places as the last row, and the calls that
 * switch it between loading and complete.
 */
package com.daltenex.lionet.uikit.core;

import android.view.View;

/**
 * The footer that a load-more list shows after its last item: loading while more data may come,
 * its complete text once there is none.
 */
public interface ICECFootView {

    View getFootView();

    void setCompleteOrLoading(boolean hasMoreData);

    void setCompleteText(String text);
}
