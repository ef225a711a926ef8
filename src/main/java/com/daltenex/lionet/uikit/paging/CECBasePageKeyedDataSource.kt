/*
 * Adapts the androidx PageKeyedDataSource to one abstract loadList call. The initial load and each
 * append go through it, and this class works out the page keys from the load size.
 */
package com.daltenex.lionet.uikit.paging

import androidx.paging.PageKeyedDataSource

abstract class CECBasePageKeyedDataSource<T>(private var mPageSize: Int = 10) : PageKeyedDataSource<Int, T>() {

    companion object {
        private const val START_INDEX = 1
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        loadList(START_INDEX, params.requestedLoadSize, object : CECLoadCallback<T>{
            override fun onResult(data: List<T>) {
                // Keys are load size divided by mPageSize, so mPageSize must be nonzero. With 10
                // and 10, the previous key is 1 and the next is 2.
                callback.onResult(data,params.requestedLoadSize / mPageSize,params.requestedLoadSize / mPageSize + 1)
            }

        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        loadList(params.key, params.requestedLoadSize, object : CECLoadCallback<T>{
            override fun onResult(data: List<T>) {
                callback.onResult(data, params.key + 1)
            }
        })
    }

    // Pages are only appended; nothing is loaded before the first page.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
    }

    interface CECLoadCallback<T>{
        fun onResult(data:List<T>)
    }

    /**
     * Subclasses must pass the page's items to callback.onResult. pageIndex starts at 1.
     */
    abstract fun loadList(pageIndex :Int,count :Int,callback:CECLoadCallback<T>)

}
