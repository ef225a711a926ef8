/*
 * Models the login response, which holds token fields and a user profile with its companies and
 * their roles, and marks it as an ICECBaseBean. It overrides toString to give a short JSON summary
 * instead of the data-class field dump.
 */
package com.daltenex.lionet.base.bean

import com.daltenex.lionet.base.net.bean.ICECBaseBean
import com.google.gson.JsonObject

/**
 * @Description 用户信息
 *
 */
data class UserInfoEntity(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val scope: String,
    val token_type: String,
    val userInfo: UserInfo
) : ICECBaseBean {
    data class UserInfo(
        val avatar: String,
        val cellphone: String,
        val cityId: Int,
        val cityName: String,
        val clientId: String,
        val companies: List<Company>,
        val defaultCompanyCode: String,
        val defaultNodeCode: String,
        val defaultNodeId: Long,
        val identity: String,
        val isWeappBinding: Int,
        val isWechatBinding: Int,
        val loginName: String,
        val merchantCode: String,
        val merchantName: String,
        val nickname: String,
        val unionid: String,
        val username: String
    )

    /**
     * nodes is typed Any, so its structure is not checked here.
     */
    data class Company(
        val companyCode: String,
        val companyName: String,
        val defaultNodeCode: String,
        val defaultNodeId: Long,
        val defaultNodeName: String,
        val isAdmin: Int,
        val isAdminExist: Int,
        val isDefault: Int,
        val nodes: Any,
        val roles: List<Role>,
        val system: String
    )

    data class Role(
        val roleCode: String,
        val roleName: String
    )

    /**
     * Copies only these eight values into new keys, so unionid appears as "id", merchantCode as
     * "merchant_id" and username as "realname". The refresh token, scope, expiry and companies are
     * left out, but the access token is included.
     */
    override fun toString(): String {
        val jsonObject = JsonObject().apply {
            addProperty("accessToken", access_token)
            addProperty("avatar", userInfo.avatar)
            addProperty("id", userInfo.unionid)
            // Added as an Int, so the JSON holds a number, not a boolean.
            addProperty("is_wechat_binding", userInfo.isWechatBinding)
            addProperty("merchant_id", userInfo.merchantCode)
            addProperty("nickname", userInfo.nickname)
            addProperty("phone", userInfo.cellphone)
            addProperty("realname", userInfo.username)
        }

        /**
         * Gives compact JSON with the keys in the order they were added.
         */
        return jsonObject.toString()
    }
}
