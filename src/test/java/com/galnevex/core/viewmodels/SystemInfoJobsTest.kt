/*
 * Checks that the system-information view model returns the signed-in account's id through its
 * accountInfo LiveData.
 */
package com.galnevex.core.viewmodels

import com.galnevex.core.viewmodels.setting.SystemInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' system information: the signed-in household's account, from the back end. */
@RunWith(RobolectricTestRunner::class)
class SystemInfoJobsTest : ViewModelTestBase() {

    @Test
    fun systemInfoShowsTheSignedInAccount() {
        // Signing in first gives the account that the expected id belongs to.
        signIn()
        val info = viewModel<SystemInfoViewModel>()

        info.getAccountInfo()

        assertEquals("account-1", info.accountInfo.await().accountId)
    }
}
