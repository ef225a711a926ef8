/*
 * Carries a login name and a password together as one mutable data class.
 */
package com.daltenex.lionet.pay.body

data class LoginBody(
    var login_name: String,
    var password: String
)
