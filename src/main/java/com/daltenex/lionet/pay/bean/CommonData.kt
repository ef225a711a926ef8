package com.daltenex.lionet.pay.bean

import java.io.Serializable

/**
 *
 * @PackageName  com.daltenex.lionet.pay.bean
 * @ClassName:   CommonData
 */
class CommonData : Serializable
