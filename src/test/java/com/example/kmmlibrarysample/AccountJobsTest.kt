/*
 * Checks the account-side use cases against the test content server. Every test except the tenant
 * one signs in first. Each use case runs through call, which hands it a completion and blocks
 * until that String arrives. The assertions then match substrings of the returned text and pass
 * the whole text as the failure message.
 */
package com.example.kmmlibrarysample

import com.example.kmmlibrarysample.network.usecases.profile.CreateProfileUseCase
import com.example.kmmlibrarysample.network.usecases.profile.DeleteDeviceUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAccountInfoUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAllDevicesUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetAllProfilesUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetBookmarkUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetIpStatusUseCase
import com.example.kmmlibrarysample.network.usecases.profile.LogoutUseCase
import com.example.kmmlibrarysample.network.usecases.profile.SetBookmarkUseCase
import com.example.kmmlibrarysample.network.usecases.dev.SetTenantUseCase
import com.example.kmmlibrarysample.storage.LocalStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profiles, devices, account and IP status, bookmarks, logout, tenant and local storage. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : ContentApiTestBase() {

    @Test
    fun createdProfileIsListed() {
        signIn()
        // This use case completes with a nullable String. orEmpty maps null to "", so call, whose
        // completion takes a non-null String, still gets an answer.
        call { c -> CreateProfileUseCase()("Kids", "avatar-2", true, null, false) { c(it.orEmpty()) } }
        val profiles = call { GetAllProfilesUseCase()(it) }
        assertTrue(profiles, profiles.contains("Kids") && profiles.contains("Main"))
    }

    @Test
    fun deletedDeviceLeavesTheList() {
        signIn()
        val before = call { GetAllDevicesUseCase()(null, it) }
        assertTrue(before, before.contains("dev-1"))
        // Same nullable completion as profile creation; only the list read afterwards proves that
        // the device was deleted.
        call { c -> DeleteDeviceUseCase()("dev-1") { c(it.orEmpty()) } }
        val after = call { GetAllDevicesUseCase()(null, it) }
        assertTrue(after, !after.contains("dev-1"))
    }

    @Test
    fun accountInfoAndIpStatusComeFromTheBackEnd() {
        signIn()
        val account = call { GetAccountInfoUseCase()(it) }
        assertTrue(account, account.contains("account-1"))
        val ip = call { GetIpStatusUseCase()(it) }
        assertTrue(ip, ip.contains("Yes"))
    }

    @Test
    fun bookmarkSetIsReadBack() {
        signIn()
        call { SetBookmarkUseCase()("prog-1", 90, it) }
        val bookmark = call { GetBookmarkUseCase()("prog-1", it) }
        assertTrue(bookmark, bookmark.contains("90"))
    }

    @Test
    fun logoutClearsTheSession() {
        signIn()
        call { LogoutUseCase()(it) }
        // A new LocalStorageManager reads the stored access token, which logout is expected to
        // have removed.
        assertNull(LocalStorageManager().getAccessToken())
    }

    @Test
    fun tenantSwitchIsStored() {
        // Runs without signIn. The completion value of this use case is the tenant id itself, and
        // the next line checks that the id was also saved to local storage.
        assertEquals("tenant-2", call { SetTenantUseCase()("tenant-2", it) })
        assertEquals("tenant-2", LocalStorageManager().getTenantId())
    }
}
