/*
 * Lists the states a network-loaded data set can be in, from INIT to EMPTY.
 */
package com.daltenex.lionet.base.mvvm;

/**
 * 网络数据的几种状态
 */
public enum  NetworkState {

    INIT,LOADING,SUCCESS,FAIL,EMPTY
}
