/*
 * Exception carrying only a message; await raises it on empty completion.
 */
package com.daltenex.lionet.base.common

open class RxErrorException(msg: String) : Exception(msg)
