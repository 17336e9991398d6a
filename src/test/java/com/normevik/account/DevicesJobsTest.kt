package com.normevik.account

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.activities.RemoveDevicesActivity
import com.normevik.activities.SubSettingsActivity
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The household's devices: listed and removed from the settings' Devices screen, and from the
 * screen that opens when the device limit is reached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DevicesJobsTest : AccountTestBase() {

    /** Another device of the household (a TV) signs in to the back end. */
    private fun aTvSignsIn() {
        val body = """{"DeviceId": "living-room", "DeviceType": "TV", "AccessToken": "halo"}"""
        val reply = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI("${server.baseUrl()}/sts/v1/custom/signin"))
            .POST(HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", "application/json").build(),
            HttpResponse.BodyHandlers.ofString())
        assertEquals(200, reply.statusCode())
    }

    @Test
    fun settingsListTheDevicesAndRemoveOne() {
        val main = signedIn()
        aTvSignsIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        tap(main, "Devices")
        val devices = next(SubSettingsActivity::class.java)
        await("both devices") { shownTexts(devices).containsAll(listOf("TV", main.getString(R.string.current_session))) }
        tap(devices, main.getString(R.string.remove))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btAccept).performClick()
        await("the TV to go") { "TV" !in shownTexts(devices) }
    }

    @Test
    fun overTheDeviceLimitOneIsRemovedAndTheAppGoesOn() {
        val main = signedIn()
        aTvSignsIn()
        // What the login screen does when the back end answers that the limit is reached.
        main.navigator.goToRemoveDevices("authentication_1141")
        val remove = next(RemoveDevicesActivity::class.java)
        tap(remove, main.getString(R.string.remove))
        await("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept_button).performClick()
        next(MainActivity::class.java)
    }
}
