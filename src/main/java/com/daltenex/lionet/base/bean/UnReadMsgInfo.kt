package com.daltenex.lionet.base.bean

import com.daltenex.lionet.base.net.bean.ICECBaseBean

/**
 * Count of unread customer-service messages.
 */
data class UnReadMsgInfo(
    val unreadNum: Int
) : ICECBaseBean
