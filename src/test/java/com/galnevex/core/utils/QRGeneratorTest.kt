/*
 * Round-trips a QR code: the generator comes from a Koin context holding only commonsModule, draws
 * a 300×300 bitmap, and ZXing's QRCodeReader decodes that bitmap so its text can be compared with
 * the input.
 */
package com.galnevex.core.utils

import com.galnevex.core.commonsModule
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** QR generation: the code that the core's QRGenerator (commonsModule) draws reads back as its content. */
@RunWith(RobolectricTestRunner::class)
class QRGeneratorTest {

    @After
    fun stop() {
        // startKoin throws if a context is already running, so each test must stop the one it
        // started.
        stopKoin()
    }

    @Test
    fun codeReadsBackAsItsContent() {
        val generator = startKoin { modules(commonsModule) }.koin.get<QRGenerator>()

        val bitmap = generator.generateCode("https://selfservice.example/register", QRGenerator.QR_TYPE, 300, 300)

        // getPixels writes one ARGB int per pixel, row by row with a stride of the width, which is
        // the layout RGBLuminanceSource expects; 300 by 300 gives 90,000 ints. HybridBinarizer
        // reduces them to black and white, and decode throws if it finds no code.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("https://selfservice.example/register", read.text)
    }
}
