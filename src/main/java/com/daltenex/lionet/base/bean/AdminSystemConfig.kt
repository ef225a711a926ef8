package com.daltenex.lionet.base.bean

import com.daltenex.lionet.base.net.bean.ICECBaseBean

/**
 * Admin system configuration returned by the order API. No field of it is read yet.
 */
class AdminSystemConfig : ICECBaseBean
