/*
 * Pairs the media element with the fetched folder string in an Event for extra folder info, then
 * marks the view state SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.event.Event

class FolderInfoSuccess(private val model: ExtraInfoAssetViewModel,
                        private val element: AbstractMediaElement) : (String) -> Unit {

    override fun invoke(folder: String) {

        model.mutableExtraFolderInfo.postValue(Event(element to folder))
        model.mutableState.postValue(ViewState.SUCCESS)

    }
}
