/*
 * Edits a recording by handing the recording id, item id and settings to the DVR repository, and
 * returns its flow of the edited record. Params defines its own equality, so two instances whose
 * settings hold equal contents compare equal.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.dvr.EditRecord
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DvrRepository
import kotlinx.coroutines.flow.Flow

class EditRecordUseCase(private val dvrRepository: DvrRepository) :
    FlowUseCase<EditRecord, EditRecordUseCase.Params>() {
    override suspend fun execute(params: Params): Flow<EditRecord> {
        // A null settings array is sent as an empty array, so the repository gets an empty array
        // instead of null.
        return dvrRepository.editRecord(
            params.recordingId,
            params.recordingItemId,
            params.settings ?: emptyArray()
        )
    }

    data class Params(
        val recordingId: String,
        val recordingItemId: String,
        val settings: Array<String>?
    ) {
        // Arrays need content-based equality; the ids and the settings take part in it.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (recordingId != other.recordingId) return false
            if (recordingItemId != other.recordingItemId) return false
            // contentEquals counts two null arrays as equal but a null array and an empty one as
            // different, even though execute sends both as empty.
            if (!settings.contentEquals(other.settings)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = recordingId.hashCode()
            result = 31 * result + recordingItemId.hashCode()
            // contentHashCode returns 0 for a null array, so the hash stays consistent with
            // equals.
            result = 31 * result + settings.contentHashCode()
            return result
        }
    }
}
