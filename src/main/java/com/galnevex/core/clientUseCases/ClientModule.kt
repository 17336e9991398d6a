/*
 * Registers a Koin factory that builds a new DefaultCheckProfileTypeUseCase for each request.
 */
package com.galnevex.core.clientUseCases

import org.koin.dsl.module

val clientModule = module{
    factory { DefaultCheckProfileTypeUseCase() }
}
