/*
 * Lets a screen lock, unlock or delete a recording through injected use cases, each run in a
 * coroutine on viewModelScope. Results come back only through two LiveData pairs: a toggled copy
 * of the recording after a lock succeeds, and the recording itself once a deletion call reports
 * back.
 */
package com.galnevex.core.viewmodels.recordings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.core.usecases.DeleteRecordingSerie
import com.galnevex.core.usecases.DoLockRecordingEvent
import com.galnevex.core.viewmodels.LifecycleViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecordingEventViewModel : LifecycleViewModel(), KoinComponent {
    internal val deleteRecordingEvent by inject<DeleteRecordingEvent>()
    internal val deleteRecordingSerie by inject<DeleteRecordingSerie>()
    private val doLockRecordingEvent by inject<DoLockRecordingEvent>()
    /**
     * Writable backing for assetRecording; it is internal, so other code in the module can post to
     * it too.
     */
    internal val mutableAssetRecording = MutableLiveData<AssetRecording>()
    val assetRecording: LiveData<AssetRecording> = mutableAssetRecording
    internal val mutableDeletedRecording = MutableLiveData<AssetRecording>()
    val deletedRecording: LiveData<AssetRecording> = mutableDeletedRecording

    fun protect(item: AssetRecording) {
        viewModelScope.launch {
            try {
                // Asks for the opposite of the current protected flag, and a null id is sent as an
                // empty string.
                doLockRecordingEvent(
                    DoLockRecordingEvent.Params(item.id ?: "", !item.protected),
                    {
                        // Posts a copy rather than changing item: protected=false yields a copy
                        // with protected=true.
                        mutableAssetRecording.postValue(item.copy(protected = !item.protected))
                    },
                    {
                        // Lock failures are ignored
                    })
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Any asset that is not an AssetRecording is ignored.
     */
    fun deleteRecordingEvent(item: IAsset) {
        if (item is AssetRecording) {
            viewModelScope.launch {
                // A recording with no series asset id is deleted on its own; otherwise the whole
                // series is deleted, keyed by serieID.
                if (item.serieIDAsset.isNullOrEmpty()) {
                    deleteRecordingEvent(
                        item.contentId ?: "",
                        {
                            // Success and failure both publish the item, so observers hear of
                            // every finished call the same way.
                            mutableDeletedRecording.postValue(item)
                        },
                        {
                            mutableDeletedRecording.postValue(item)
                        })
                } else {
                    deleteRecordingSerie(
                        item.serieID ?: "",
                        {
                            mutableDeletedRecording.postValue(item)
                        },
                        {
                            mutableDeletedRecording.postValue(item)
                        })
                }
            }

        }
    }
}
