/*
 * Creates a SubscriptionFragmentViewModel for Koin from its single constructor dependency,
 * resolved by type from the scope; resolution fails if the scope lacks that type.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.subscriptions.SubscriptionFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionFragmentViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            SubscriptionFragmentViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): SubscriptionFragmentViewModel =
        SubscriptionFragmentViewModel(
            viewModel.get()
        )
}
