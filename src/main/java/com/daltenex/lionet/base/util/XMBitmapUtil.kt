/*
 * Encodes a bitmap as PNG bytes in memory; PNG is lossless, so the quality value 100 is ignored.
 */
package com.daltenex.lionet.base.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object XMBitmapUtil {
    fun bmpToByteArray(bm: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }
}
