/*
 * Calls each CMS repository as Koin resolves it and takes the first value of its Flow. Each result
 * is checked against the server's data, against what lands in Room and against what goes into the
 * preferences. The configuration and settings tests then read from the local side to show the data
 * was cached. The push-token test registers twice for one device serial and reads the server's
 * record of registrations.
 */
package com.galnevex.network

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.notifications.NotificationRequest
import com.galnevex.network.cloud.repository.ConfigurationRepository
import com.galnevex.network.cloud.repository.MenuElementsRepository
import com.galnevex.network.cloud.repository.NotificationsRepository
import com.galnevex.network.cloud.repository.SettingsRepository
import com.galnevex.network.db.datasource.ConfigurationInterface
import com.galnevex.network.db.datasource.MenuElementsInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The CMS jobs (configuration, menu, settings) and the push-token
 * registration, through the repositories as remoteModule wires them, against the CMS files and
 * RTEFacade/RegisterExternalToken of the stand-in; what they cache goes to Room.
 */
@RunWith(RobolectricTestRunner::class)
class CmsJobsTest : CoreTestBase() {

    @Test
    fun configurationIsFetchedStoredAndItsSettingsApplied() = io {
        // fetchAlways = true asks for the network read rather than a cached one; first() takes
        // only the Flow's first emission.
        val items = get<ConfigurationRepository>().getConfiguration(fetchAlways = true).first()

        assertEquals(1, items.size)
        assertEquals("https://selfservice.example/register", items[0].registerUri)
        assertEquals(setOf("primary", "accent"), items[0].colors.map { it.id }.toSet())
        // The in-memory preferences return the given default, 0, only when the key is missing, so
        // 10 shows that the configuration's value was stored.
        assertEquals(10, preferences.getPreference(PreferenceService.BINGE_COUNTDOWN, 0))
        // Cached: the next read without fetchAlways comes from Room.
        assertEquals(1, get<ConfigurationInterface>().getConfigurations().size)
    }

    @Test
    fun menuSectionsAreFetchedOnceAndServedFromRoom() = io {
        val menu = get<MenuElementsRepository>().getMenuElements().first()

        // "Guide" and "On Demand" trade places, as the data source does.
        assertEquals(listOf("menu-home", "menu-live", "menu-vod", "menu-epg", "menu-search", "menu-settings"), menu.map { it.id })
        // A false answer means the fetched menu was written to the local store.
        assertFalse(get<MenuElementsInterface>().menuElementsEmpty())
    }

    @Test
    fun settingsComeFromTheCmsSettingsSectionAndAreCached() = io {
        // The first emission is asserted non-null with !!, and its null entries are dropped before
        // names are compared.
        val settings = get<SettingsRepository>().getSettings(0, true, false).first()!!.filterNotNull()

        assertEquals(listOf("LANGUAGES", "PARENTAL_CONTROL", "LOGOUT", "ACCOUNT_CONFIG", "DEVICES", "HELP", "FAQ", "INFO", "ENVIRONMENT", "FAVOURITE_CHANNELS"), settings.map { it.name })
        // The LANGUAGES setting's sections hold the language codes in CMS order.
        assertEquals(listOf("en", "es", "fr"), settings.first { it.name == "LANGUAGES" }.sections.map { it.name })
        // The second read, without fetchAlways, is Room's.
        assertEquals(settings.map { it.id }, get<SettingsRepository>().getSettings(0, false, false).first()!!.map { it!!.id })
    }

    @Test
    fun pushTokenIsRegisteredForTheDeviceAndReplacedOnTheNextOne() = io {
        // The registrations are keyed by the current device's serial, so it must be saved before
        // either call, and the server's record is read back under the same value.
        preferences.savePreference(PreferenceService.CURRENT_DEVICE, "serial-1")
        val notifications = get<NotificationsRepository>()

        val first = notifications.registerFCMToken(NotificationRequest("fcm-token-1", "app-1")).first()
        val second = notifications.registerFCMToken(NotificationRequest("fcm-token-2", "app-1")).first()

        assertTrue(first.success)
        // The second call for the same device reports "updated", and the server keeps only the
        // later token for that serial.
        assertEquals("updated", second.message)
        val registration = server.backend().pushRegistrations()["serial-1"]!!
        assertEquals("fcm-token-2", registration.get("token").asString)
    }
}
