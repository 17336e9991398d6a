/*
 * When the dialog is dismissed, clears the showing flag. It switches to the asset only if the
 * parental check has already passed.
 */
package com.normevik.activities

import com.galnevex.common.domain.channel.IAsset

class ParentalRatingDialogDismissed constructor(
    private val activity: VideoActivity,
    private val asset: IAsset
) : Function0<Unit> {
    override fun invoke() {
        activity.prLevelDialogShowing = false
        if (activity.isParentalChecked) {
            activity.changeProgram(asset)
        }
    }
}
