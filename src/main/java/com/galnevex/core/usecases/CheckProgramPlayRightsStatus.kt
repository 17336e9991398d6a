/*
 * Decides the play-rights status by querying SubscriptionsRepository with the first non-empty
 * identifier among the program's pay-per-view plan externalId, its ppvId and the element's
 * vodInfo.internalId. A NOT_ALLOWED_YET result becomes DISABLED while the matching end time still
 * lies in the future, and any other result passes through. Each branch emits exactly one value.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.ProgramPayPerViewStatus
import com.galnevex.core.utils.isFutureFromNow
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckProgramPlayRightsStatus(val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<ProgramPayPerViewStatus<AbstractMediaElement>, CheckProgramPlayRightsStatus.Params>() {

    override suspend fun execute(params: Params): Flow<ProgramPayPerViewStatus<AbstractMediaElement>> {

        // flow, unlike flowOf, defers the repository lookup until collection and repeats it on
        // each collect.
        return flow {
            // Branches are tried in order, so a plan externalId wins over ppvId when both are set.
            if (!params.program?.payPerViewPlan?.externalId.isNullOrEmpty()) {

                val result = subscriptionsRepository.getProgramPlayRightStatus(
                    params.program?.payPerViewPlan?.externalId!!
                )
                if (result == ProgramPayPerViewStatus.NOT_ALLOWED_YET) {

                    // A program ending after now turns NOT_ALLOWED_YET into DISABLED, and once the
                    // end has passed the raw NOT_ALLOWED_YET is emitted.
                    if (params.program?.end.isFutureFromNow()) emit(ProgramPayPerViewStatus.DISABLED)
                    else emit(result)

                } else
                    emit(result)

            } else if (!params.program?.ppvId.isNullOrEmpty()) {
                val result =
                    subscriptionsRepository.getProgramPlayRightStatus(params.program?.ppvId!!)

                if (result == ProgramPayPerViewStatus.NOT_ALLOWED_YET) {

                    if (params.program?.end.isFutureFromNow()) emit(ProgramPayPerViewStatus.DISABLED)
                    else emit(result)

                } else
                    emit(result)

            } else if (params.element != null && params.element.vodInfo.internalId.isNotEmpty()) {

                val result =
                    subscriptionsRepository.getProgramPlayRightStatus(params.element.vodInfo.internalId)

                if (result == ProgramPayPerViewStatus.NOT_ALLOWED_YET) {

                    // Disabled while the VOD event or its first scheduled event has not ended yet
                    if (params.element.vodInfo.eventEnd.isFutureFromNow()
                        || params.element.events.firstOrNull()?.end.isFutureFromNow()
                    )
                        emit(ProgramPayPerViewStatus.DISABLED)
                    else emit(result)

                } else
                    emit(result)

            } else
                emit(ProgramPayPerViewStatus.ALLOWED())
        }

    }

    /**
     * Both fields are optional and program is consulted first.
     */
    data class Params(
        val program: Program? = null,
        val element: AbstractMediaElement? = null
    )

}
