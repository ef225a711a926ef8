/*
 * Carries one worker position report as a Serializable data class. All thirteen properties are
 * nullable vars, and equals and hashCode compare every one of them.
 */
package com.daltenex.lionet.order.bean

import java.io.Serializable

data class WorkerLocation(
    var address: String?,
    var area: String?,
    var brand: String?,
    var c_time: String?,
    var city: String?,
    var direction: String?,
    var driver_id: Long?,
    var geo: LocationGeo?,
    var member_id: Long?,
    var model: String?,
    var province: String?,
    var release: String?,
    var speed: String?
):Serializable
