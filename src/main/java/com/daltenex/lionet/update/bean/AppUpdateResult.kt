/*
 * Carries one app-update record as a Serializable bean, including full-package and patch download
 * links; Gson fills each field from the JSON key of the same name.
 */
package com.daltenex.lionet.update.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AppUpdateResult: Serializable {
    var id = 0
    var url: String? = null
    var latest_v_name: String? = null
    var latest_v_code = 0

    /**
     * 补丁sdk版本
     */
    var patch_version = 0

    /**
     * 补丁包下载链接
     */
    var patch_url: String? = null
    var desc_zh: String? = null
    var create_time: String? = null
    var update_time: String? = null
    var project: String? = null
    var is_publish = false

    /**
     * Gson maps the JSON key is_force onto this property.
     */
    @SerializedName("is_force")
    var isForceUpdate = false
}
