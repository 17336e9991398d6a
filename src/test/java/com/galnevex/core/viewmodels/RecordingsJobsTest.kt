package com.galnevex.core.viewmodels

import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.viewmodels.dvr.RecordingsFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/**
 * Cloud recordings, as the record dialog and the recordings screen run them: a programme's
 * recording options, the recording made with the chosen ones, the DVR's list, the deletion.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobsTest : ViewModelTestBase() {

    @Test
    fun programmeRecordedWithItsOptionsIsListedAndDeleted() {
        signIn()
        val recordings = viewModel<RecordingsFragmentViewModel>()
        val start = Instant.parse("2026-12-15T21:00:00Z").toEpochMilli()

        recordings.getDvrConfig(GetDvrConfigUseCase.Params("prog-3", null, null, "1", start))
        val option = recordings.dvrConfig.await().first()
        // The dialog's choice: the recording type first, then the options selected under it.
        val chosen = listOf(option.id) + option.options.flatMap { it.options }.filter { it.selected }.map { it.id }
        recordings.addNewRecord(AddNewRecordingUseCase.Params(chosen.toTypedArray()))
        val added = recordings.addNewRecord.await()

        recordings.getDvrInfo(GetDvrInfoUseCase.Params())
        val dvr = recordings.dvrInfo.await()
        val listed = listOfNotNull(dvr.recorded, dvr.recording, dvr.scheduled).flatten()
        assertEquals(listOf("prog-3"), listed.map { it.programId })

        recordings.deleteRecord(DeleteRecordUseCase.Params(added.recordingId!!, added.recordingItemId, isCancel = true))
        assertTrue(recordings.deleteRecord.await().contentIfNotHandled!!)
    }
}
