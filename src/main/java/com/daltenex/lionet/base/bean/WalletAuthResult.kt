/*
 * Serializable data holder pairing a code and title with an optional WalletAuthDetail.
 */
package com.daltenex.lionet.base.bean

import java.io.Serializable

data class WalletAuthResult(
    val code: String?,
    val title: String?,
    val wallet_auth: WalletAuthDetail?
) : Serializable
