/*
 * Contract for listing user-installed apps as media elements for a block type and naming a
 * package's leanback launcher activity.
 */
package com.galnevex.core

import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

interface UserInstalledAppsInterface {
    fun getLeanbackLauncherActivityName(packageName: String): String
    fun getUserInstalledApps(blockElementType: BlockElementTypes): List<AbstractMediaElement>
}
