/*
 * Use case that asks the DVR repository to add a recording built from a settings array and returns
 * the repository's flow of the added recording.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DvrRepository

import kotlinx.coroutines.flow.Flow

class AddNewRecordingUseCase(private val dvrRepository: DvrRepository) :
    FlowUseCase<OMDvrAddedRecording, AddNewRecordingUseCase.Params>() {

    public override suspend fun execute(params: Params): Flow<OMDvrAddedRecording> {
        return dvrRepository.addNewRecord(params.settings)
    }

    /**
     * The generated equality for a data class would compare this array by reference, so both
     * equals and hashCode are written by hand.
     */
    data class Params(val settings: Array<String>) {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (!settings.contentEquals(other.settings)) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashing the contents keeps equal Params with equal hash codes.
            return settings.contentHashCode()
        }
    }
}
