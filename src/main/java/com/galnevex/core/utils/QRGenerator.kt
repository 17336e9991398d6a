/*
 * Renders string content as a QR code bitmap of the requested size through one BarcodeEncoder
 * reused per instance.
 */
package com.galnevex.core.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

class QRGenerator {
    companion object {
        val QR_TYPE = "QR"
    }

    private val barcodeEncoder = BarcodeEncoder()

    /**
     * Any WriterException from encodeBitmap is not caught here and reaches the caller.
     */
    @Throws(WriterException::class)
    fun generateCode(content: String, type: String?, width: Int, height: Int): Bitmap {
        val codeType = if (type == QR_TYPE) BarcodeFormat.QR_CODE else BarcodeFormat.QR_CODE //No hay ninguno D:
        val bitmap = barcodeEncoder.encodeBitmap(
            content,
            codeType,
            width,
            height
        )
        return bitmap
    }
}
