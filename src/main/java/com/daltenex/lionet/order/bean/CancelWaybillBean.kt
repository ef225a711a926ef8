/*
 * Serializable result holder with two lists, both null until assigned.
 */
package com.daltenex.lionet.order.bean

import java.io.Serializable
import java.util.ArrayList

class CancelWaybillBean : Serializable {

    var error_list: ArrayList<CancelInfo>? = null

    var success_list: ArrayList<Long>? = null

}
