/*
 * Signs in through device-code login and InitUseCase, then checks three results: init reported
 * SUCCESS, bootstrap filled napaSlabs in Controller's service map with the EPG URL, and the user's
 * service list includes TSTV.
 */
package com.example.kmmlibrarysample

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.usecases.login.GetUserServiceListUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest : ContentApiTestBase() {

    @Test
    fun deviceCodeLoginThenBootstrapFillsTheServiceMap() {
        val init = signIn()
        assertTrue(init, init.contains("SUCCESS"))
        assertEquals("https://appgw.example/epg/", Controller.bootstrap.serviceMap.services?.napaSlabs)
        val services = obj(call { GetUserServiceListUseCase()(it) })
        assertTrue(services.toString(), services.toString().contains("TSTV"))
    }
}
