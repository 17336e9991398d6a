/*
 * Koin-compatible definition that creates a UserOrderHistoryViewModel from the
 * GetUserPaymentOrderHistoryUseCase resolved in the supplied scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUserPaymentOrderHistoryUseCase
import com.galnevex.core.viewmodels.payments.UserOrderHistoryViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UserOrderHistoryViewModelDefinition: (Scope, DefinitionParameters) -> UserOrderHistoryViewModel {
    /**
     * Each call constructs a fresh view model, and definition parameters are never consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserOrderHistoryViewModel =
        UserOrderHistoryViewModel(
            getUserPaymentOrderHistoryUseCase = scope.get<GetUserPaymentOrderHistoryUseCase>()
        )
}
