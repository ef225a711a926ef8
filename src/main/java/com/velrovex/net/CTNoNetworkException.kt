/*
 * Signals a missing network as an IOException subtype with no message.
 */
package com.velrovex.net

import java.io.IOException

class CTNoNetworkException : IOException()
