package com.galnevex.network.mediakind

import org.koin.dsl.module

/**
 * createdAtStart is false, so nothing here is built until first requested; override is true, so
 * these bindings may replace earlier ones.
 */
val mediakindModule = module(false, true) {
    single(definition = ParentalFactoryDefinition)
    // Factory entries build a new instance per request; single entries are shared.
    factory(definition = NoConnectionInterceptorDefinition)
    single(definition = GetEpgUseCaseDefinition)
    factory(definition = RailsApiDefinition)
    factory(definition = MenuApiDefinition)
    factory(definition = SubscriptionsApiDefinition)
    factory(definition = PaymentsApiDefinition)
    factory(definition = ApiServiceDefinition)
    factory(definition = CloudMenuApiDefinition)
    factory(definition = BookmarkApiDefinition)
    factory(definition = BookmarksApiDefinition)
    factory(definition = RecordingApiDefinition)
    factory(definition = ChannelsApiDefinition)
    factory(definition = ConfigurationApiDefinition)
    factory(definition = DevicesApiDefinition)
    factory(definition = LoginApiDefinition)
}
