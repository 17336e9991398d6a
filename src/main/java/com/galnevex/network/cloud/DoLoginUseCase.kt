/*
 * Base type for login use cases that map a LoginFilter to a Login flow.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.login.Login
import com.galnevex.network.cloud.domain.LoginFilter

abstract class DoLoginUseCase: FlowUseCase<Login, LoginFilter>()
