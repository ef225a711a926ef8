/*
 * Error reply body with a required status code and optional text fields, typed as an ICECBaseBean.
 */
package com.daltenex.lionet.base.net.bean

data class CECErrorResponseBody(
    var statusCode:Int,
    var error: String? =null,
    var message: String? =null ,
    var errorCode: String? =null,
    var errState: String? =null,
    var errorMsg: String? =null,
    ) : ICECBaseBean
