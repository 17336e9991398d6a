package com.galnevex.network

import com.galnevex.network.cloud.remoteModule
import com.galnevex.network.cloud.univisionCloudMobile
import com.galnevex.network.db.dbModule
import com.galnevex.network.mediakind.mediakindModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every repository and remote data source interface of com.galnevex.network.cloud resolves from the
 * modules as the app loads them (mediakindModule, dbModule, remoteModule, univisionCloudMobile),
 * with the app's own bindings given by appServices.
 */
@RunWith(RobolectricTestRunner::class)
class KoinWiringTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun everyRepositoryAndDataSourceResolves() {
        startCore(mediakindModule, dbModule, remoteModule, univisionCloudMobile)
        // Declared but implemented nowhere in the tree (no class reads the web view's cookies, no
        // advertising source), so no module defines them.
        val unimplemented = setOf("CookiesWebRepository", "CookiesWebDataSource", "AdvertisingRepository", "AdvertisingDataSource")
        val failures = mutableListOf<String>()
        for (folder in listOf("repository", "datasource")) {
            val dir = File(javaClass.classLoader!!.getResource("com/galnevex/network/cloud/$folder")!!.toURI())
            val names = dir.list()!!.filter { it.endsWith(".class") && '$' !in it }.map { it.removeSuffix(".class") }.sorted()
            for (name in names - unimplemented) {
                val type = Class.forName("com.galnevex.network.cloud.$folder.$name")
                if (!type.isInterface) continue
                try {
                    KoinJavaComponent.get<Any>(type)
                } catch (e: Exception) {
                    failures += "$name: $e"
                }
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
