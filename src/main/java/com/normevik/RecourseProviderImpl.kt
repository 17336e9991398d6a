/*
 * Resolves colors and strings from the app's resources, either by resource id or by a name looked
 * up within this package.
 */
package com.normevik

import android.content.Context
import com.galnevex.common.domain.styles.ResourceProvider

class RecourseProviderImpl(private val context: Context):ResourceProvider {
    override fun getColor(color: Int): Int {
        // A null resources object yields 0, which is fully transparent black.
        return context.resources?.getColor(color)?:0x0

    }

    override fun getColor(colorName: String): Int {
        return context.resources?.let { it->
            val id = it.getIdentifier(colorName,"color", context.packageName)
            it.getColor(id)
        }?:0x0
    }

    override fun getText(string: Int): String {
       // Null resources give an empty string here, whereas the name-based overload returns the
       // name itself.
       return context.resources?.getString(string).orEmpty()
    }

    override fun getText(stringName: String): String {

       return context.resources?.let {
           val id = it.getIdentifier(stringName,"string",context.packageName)
           it.getString(id)
       }?: stringName
    }
}
