/*
 * Base type for refresh-token use cases that take no input and emit a RefreshTokenResponse.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.login.refreshLogin.RefreshTokenResponse

abstract class DoRefreshTokenUseCase : FlowUseCase<RefreshTokenResponse, Unit>()
