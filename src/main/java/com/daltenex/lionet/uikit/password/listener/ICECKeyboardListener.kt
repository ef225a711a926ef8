/*
 * Callback for a keypad's delete key and for each entered number string.
 */
package com.daltenex.lionet.uikit.password.listener

interface ICECKeyboardListener {

    fun onKeyboardDelete()

    fun onKeyboardInput(number: String)
}
