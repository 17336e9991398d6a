/*
 * Adds conversion helpers on IAsset that all delegate to
 * AbstractMediaElement.mapIAssetToAbstractMediaElement, each overload passing more of the index,
 * block type, package and leanback activity name, plus a check for the EMPTY placeholder id.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

fun IAsset.toMediaAsset():AbstractMediaElement{
    return AbstractMediaElement.mapIAssetToAbstractMediaElement(this)
}

fun IAsset.toMediaAsset(index:Int):AbstractMediaElement{
    return AbstractMediaElement.mapIAssetToAbstractMediaElement(this,index)
}

/**
 * The last three arguments are passed by name, so their order here need not match the mapper's
 * parameter order.
 */
fun IAsset.toMediaAsset(index:Int, blockElementType:BlockElementTypes, packageName: String, leanbackActivityToLaunchName:String):AbstractMediaElement{
    return AbstractMediaElement.mapIAssetToAbstractMediaElement(this,index,blockElementType = blockElementType,packageName = packageName,leanbackActivityToLaunchName = leanbackActivityToLaunchName)
}

/**
 * True only when idAsset exactly equals "EMPTY", and the comparison is case-sensitive.
 */
fun IAsset.isEmptyAbstractMediaElement():Boolean{
    return idAsset=="EMPTY"
}

/**
 * The playback restrictions under the name callers read them by.
 */
val IAsset.pBRestrictions: List<String>
    get() = getPBRestrictions()
