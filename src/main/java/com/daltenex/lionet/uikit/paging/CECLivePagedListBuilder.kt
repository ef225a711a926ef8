/*
 * Builds a LiveData of paged lists from a single load lambda. A factory creates data sources whose
 * loadList passes the page index, count and callback to that lambda, and every builder shares one
 * lazily built config.
 */
package com.daltenex.lionet.uikit.paging

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class CECLivePagedListBuilder<Value> {

    companion object {
        const val INITIAL_PAGE_SIZE = 10
        const val PAGE_SIZE = 10
        const val FETCH_INSTANCE = 10
        /**
         * The initial load size matches the data source's default page size of 10, so the initial
         * keys come out as 1 and 2.
         */
        val mPageConfig by lazy {
            PagedList.Config.Builder()
                    .setInitialLoadSizeHint(INITIAL_PAGE_SIZE)
                    .setPageSize(PAGE_SIZE)
                    .setPrefetchDistance(FETCH_INSTANCE)
                    .setEnablePlaceholders(false)
                    .build()
        }

    }

    fun create(load :(Int,Int,CECBasePageKeyedDataSource.CECLoadCallback<Value>)->Unit): LiveData<PagedList<Value>> {
        return LivePagedListBuilder(object : DataSource.Factory<Int, Value>() {
            override fun create(): DataSource<Int, Value> = object : CECBasePageKeyedDataSource<Value>() {
                override fun loadList(pageIndex: Int, count: Int, callback: CECLoadCallback<Value>) {
                    load.invoke(pageIndex,count,callback)
                }
            }
        }, mPageConfig).build()
    }

}
