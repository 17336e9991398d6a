/*
 * Contract for environment and request settings supplied by an implementation. Country, locale,
 * subscriptionProducts and locality are var, so a holder can change them at runtime; every other
 * value is read-only through this interface.
 */
package com.galnevex.common.domain

interface EnvValue {
    val apiVersion: String
    val brand: Int
    val device: String
    val deviceType: String
    val type: String
    val operationNameItemsVod: String
    val typeVod: String
    val operationNameFilters: String
    val sessionIdentifier: String
    var country: String
    var locale: String
    val enable: String
    val typeProduct: String
    val subtypeProduct: String
    val classProduct: String
    var subscriptionProducts: String
    val offset: String
    val ttl: Int
    val countryDefault: String
    val countryGuest: String
    val localityDefault: String
    val languageLogin: String
    var locality: String
    val operator: String
    val sortingVersion: String
    val env: String
    val envProvider: String
    val consumerId: String
    val consumerVersion: String
    val consumerComponent: String
}
