/*
 * Creates a FindFilterBySectionTypeUseCase on demand, taking its single dependency from the Koin
 * scope passed in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.FindFilterBySectionTypeUseCase
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FindFilterBySectionTypeUseCaseFactory : Function2<Scope, DefinitionParameters, FindFilterBySectionTypeUseCase> {
  /**
   * The definition parameters are never read, and the null qualifier means the unqualified
   * FilterRemoteBySectionDataSource binding is the one resolved.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FindFilterBySectionTypeUseCase =
      FindFilterBySectionTypeUseCase(scope.get<FilterRemoteBySectionDataSource>(null, null))
}
