/*
 * Koin-compatible definition that constructs a PaymentsViewModel from six use cases covering
 * member, card, payment-method, credit and purchase-PIN data, plus PreferenceService, each
 * resolved from the caller's scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetMemberIdUseCase
import com.galnevex.core.usecases.GetUserCreditUseCase
import com.galnevex.core.usecases.GetUserPaymentMethodUseCase
import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.core.usecases.ResetPurchasePinUseCase
import com.galnevex.core.usecases.UpdatePurchasePinUseCase
import com.galnevex.core.viewmodels.payments.PaymentsViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentsViewModelDefinition : (Scope, DefinitionParameters) -> PaymentsViewModel {
    /**
     * Every call builds a new view model and ignores parameters. Dependencies are looked up in
     * argument order, and a type Koin cannot resolve makes get throw before the constructor runs,
     * so a partly built view model never escapes.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentsViewModel =
        PaymentsViewModel(
            getMemberIdUseCase = scope.get<GetMemberIdUseCase>(),
            getUserVodCardsUseCase = scope.get<GetUserVodCardsUseCase>(),
            getUserPaymentMethodUseCase = scope.get<GetUserPaymentMethodUseCase>(),
            resetPurchasePinUseCase = scope.get<ResetPurchasePinUseCase>(),
            updatePurchasePinUseCase = scope.get<UpdatePurchasePinUseCase>(),
            getUserCreditUseCase = scope.get<GetUserCreditUseCase>(),
            preferenceService = scope.get<PreferenceService>()
        )
}
