/*
 * Resolves ChannelPackageSubscriptionViewModel through Koin on each invoke, keeping it in
 * whichever store the owner function returns.
 */
package com.normevik.ui.rails

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galnevex.core.viewmodels.ChannelPackageSubscriptionViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** provider Fn0 for lazy */
class ChannelPackageSubscriptionViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ChannelPackageSubscriptionViewModel) {
    /**
     * The ViewModel is kept in the owner's store, so later calls with the same owner return the
     * stored instance, and the parameters take effect only when it is first created.
     */
    override fun invoke(): ChannelPackageSubscriptionViewModel =
        fragment.getViewModel<ChannelPackageSubscriptionViewModel>(
            qualifier,
            owner,
            parameters
        )
}
