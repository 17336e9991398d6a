/*
 * Drives two purchase view models from ViewModelTestBase and waits on their LiveData. The package
 * purchase must end in the ERROR state, a one-shot event reporting no success, a dismissed dialog
 * and no subscription status. The pay-per-view check must give NOT_ALLOWED_YET for a programme
 * that has ended and DISABLED for one still on air.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetPackage
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.media.ProgramPayPerViewStatus
import com.galnevex.common.domain.payments.PaymentType
import com.galnevex.core.viewmodels.subscriptions.ProgramSubscriptionViewModel
import com.galnevex.core.viewmodels.subscriptions.SubscriptionManagerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Purchases: the billing data sources answer unpaid (no call, a refusal), so a package bought is
 * refused and a pay-per-view programme is not allowed; the purchase check stays in force.
 */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest : ViewModelTestBase() {

    @Test
    fun packagePurchaseIsRefusedAndTheDialogClosed() {
        val manager = viewModel<SubscriptionManagerViewModel>()

        manager.subscribeToPackage(AssetPackage().toMediaAsset(), PaymentType.CREDIT_CARD, "1234")

        manager.state.await { it == ViewState.ERROR }
        // !! fails the test if the event has no content left to give.
        assertFalse(manager.simpleEvent.await().contentIfNotHandled!!.success)
        manager.dismissDialog.await()
        // The refused purchase must leave no subscription status behind.
        assertNull(manager.subscriptionStatus.value)
    }

    @Test
    fun payPerViewProgrammeIsNotAllowedAndDisabledWhileOnAir() {
        val rights = viewModel<ProgramSubscriptionViewModel>()
        // One hour is 3,600,000 ms; the first programme ended an hour ago and the second ends an
        // hour from now.
        val hour = TimeUnit.HOURS.toMillis(1)

        rights.checkProgram(Program().apply { ppvId = "ppv-1"; end = System.currentTimeMillis() - hour })
        // The first result is taken as it arrives, while the second waits for DISABLED, because
        // the value left by the first check may still be held when the second check starts.
        assertEquals(ProgramPayPerViewStatus.NOT_ALLOWED_YET, rights.programRights.await())

        rights.checkProgram(Program().apply { ppvId = "ppv-1"; end = System.currentTimeMillis() + hour })
        rights.programRights.await { it == ProgramPayPerViewStatus.DISABLED }
    }
}
