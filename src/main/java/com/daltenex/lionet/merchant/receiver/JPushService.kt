package com.daltenex.lionet.merchant.receiver

import cn.jpush.android.service.JCommonService

/**
 * description: 推送相关
 */

class JPushService : JCommonService()
