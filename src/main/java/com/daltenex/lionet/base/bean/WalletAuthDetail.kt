package com.daltenex.lionet.base.bean

import java.io.Serializable

/**
 * Wallet authorisation of the merchant; isMain tells whether it is the main account.
 */
data class WalletAuthDetail(
    val isMain: Boolean?
) : Serializable
