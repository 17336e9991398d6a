package com.galnevex.core.viewmodels

import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.viewmodels.dvr.RecordingsFragmentViewModel
import com.galnevex.core.viewmodels.infopages.ProgramInfoPageViewModel
import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/**
 * Cloud recordings, as the record dialog, the recordings screen and the info pages run them: a
 * programme's recording options, the recording made with the chosen ones, the DVR's list, the
 * cancellation and the deletions.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingsJobsTest : ViewModelTestBase() {

    @Test
    fun programmeRecordedWithItsOptionsIsListedAndDeleted() {
        signIn()
        val recordings = viewModel<RecordingsFragmentViewModel>()
        val added = recordings.record("prog-3", "2026-12-15T21:00:00Z", "Definition|SingleProgram")
        assertEquals(listOf(added.recordingId), listed())

        recordings.deleteRecord(DeleteRecordUseCase.Params(added.recordingId!!, added.recordingItemId, isCancel = true))
        assertTrue(recordings.deleteRecord.await().contentIfNotHandled!!)
    }

    @Test
    fun recordedProgrammeIsDeletedFromItsInfoPage() {
        signIn()
        val added = viewModel<RecordingsFragmentViewModel>().record("prog-3", "2026-12-15T21:00:00Z", "Definition|SingleProgram")
        val infoPage = viewModel<ProgramInfoPageViewModel>()
        infoPage.deleteRecord(DeleteRecordUseCase.Params(added.recordingId!!, added.recordingItemId))
        assertTrue(infoPage.deleteRecord.await())
        assertEquals(emptyList<String>(), listed())
    }

    @Test
    fun seriesRecordingsAreDeletedFromTheSeriesPage() {
        signIn()
        val added = viewModel<RecordingsFragmentViewModel>().record("prog-2", "2026-12-15T18:00:00Z", "Definition|Series")
        assertEquals(listOf(added.recordingId), listed())
        // The series page names the recording alone: the library deletes its recorded episodes.
        val seriesPage = viewModel<SeriesInfoPageViewModel>()
        seriesPage.deleteRecord(DeleteRecordUseCase.Params(added.recordingId!!, null))
        assertTrue(seriesPage.deleteRecord.await())
        assertEquals(emptyList<String>(), listed())
    }

    /** The record dialog's choice: the recording type [definition], then the options selected under it. */
    private fun RecordingsFragmentViewModel.record(programId: String, start: String, definition: String): OMDvrAddedRecording {
        getDvrConfig(GetDvrConfigUseCase.Params(programId, null, null, "1", Instant.parse(start).toEpochMilli()))
        val option = dvrConfig.await().first { it.id == definition }
        val chosen = listOf(option.id) + option.options.flatMap { it.options }.filter { it.selected }.map { it.id }
        addNewRecord(AddNewRecordingUseCase.Params(chosen.toTypedArray()))
        return addNewRecord.await()
    }

    /** The recordings screen's list: the recording of each entry, recorded, recording or scheduled. */
    private fun listed(): List<String?> {
        val recordings = viewModel<RecordingsFragmentViewModel>()
        recordings.getDvrInfo(GetDvrInfoUseCase.Params())
        val dvr = recordings.dvrInfo.await()
        return listOfNotNull(dvr.recorded, dvr.recording, dvr.scheduled).flatten().map { it.recordingId }
    }
}
