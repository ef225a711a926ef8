/*
 * Callback with no arguments and no result, used to ask for more items.
 */
package com.daltenex.lionet.uikit.recyclerview.protocol;

public interface ICECLoadMoreListener {
    void loadMore();
}
