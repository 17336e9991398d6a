/*
 * Declares a Koin module that builds a new QRGenerator on every request.
 */
package com.galnevex.core

import com.galnevex.core.utils.QRGenerator
import org.koin.dsl.module

val commonsModule = module {
    factory { QRGenerator() }
}
