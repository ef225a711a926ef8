/*
 * Holds a mutable URL prefix for static resources under the nested Path object.
 */
package com.daltenex.lionet.update.extend

class Constants {
    /**
     * 文件地址相关
     */
    object Path {
        //静态资源域名前缀
        var STATIC_PREFIX = "https://static.example/taiyuan"
    }
}
