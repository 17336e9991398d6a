/*
 * Carries terminal data through kotlinx.serialization; every property is nullable and defaults to
 * null, so input missing any field still decodes.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs the nested VOTerminalModel type to be serializable as well.
 */
@Serializable
data class VOTerminal(
    val id: String? = null,
    val macAddress: String? = null,
    val serialNumber: String? = null,
    val smartCardId: String? = null,
    val manufacturerId: String? = null,
    val terminalModelId: String? = null,
    val operatorId: String? = null,
    val ip: String? = null,
    val port: Int? = null,
    val registrationDate: Int? = null,
    val name: String? = null,
    val activationCode: String? = null,
    val pinCodeExists: Boolean? = null,
    val suspended: Boolean? = null,
    val model: VOTerminalModel? = null
)
