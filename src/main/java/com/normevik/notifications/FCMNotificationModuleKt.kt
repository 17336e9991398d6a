/*
 * Two Koin modules, each binding NotificationsInterface as a single instance: one to the enabled
 * connector and one to the disabled one.
 */
@file:JvmName("FCMNotificationModuleKt")

package com.normevik.notifications

import org.koin.core.module.Module
import org.koin.dsl.module

val fcmNotificationEnableModule: Module = module {
    single<NotificationsInterface> {FCMConnectorEnableImpl(get(), get(), get())}
}

val fcmNotificationDisableModule: Module = module {
    single<NotificationsInterface> {FCMConnectorDisabledImpl(get(), get(), get())}
}
