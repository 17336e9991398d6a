/*
 * Abstracts checking, listing, reading, changing and resetting the selected quality, each option
 * given as a QualitySelector.
 */
package com.galnevex.common.domain.explayer

import java.util.ArrayList

interface QualityListener {
    fun canChangeQuality(): Boolean
    fun getQualityOptionsList(): ArrayList<QualitySelector>
    fun changeQuality(qualitySelector: QualitySelector)
    fun getSelectedQuality(): QualitySelector
    fun resetSelectedQuality()
}
