package com.normevik.fragments.infopages

import com.normevik.activities.InfoCustomImageActivity

// Closes the hosting activity when it is an InfoCustomImageActivity.
internal class CloseInfoCustomImageAction(
    private val fragment: SeriesInfoPageFragment
) : () -> kotlin.Unit {
    override fun invoke() {
        // fragment.activity is null once detached, and the type check then skips finishing.
        if (fragment.activity is InfoCustomImageActivity) {
            (fragment.activity as InfoCustomImageActivity).finish()
        }
    }
}
