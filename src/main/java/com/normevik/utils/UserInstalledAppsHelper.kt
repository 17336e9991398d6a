/*
 * Lists user-installed apps as media elements. Installed applications are filtered to non-system
 * packages other than this app, and each gets the best available image and its label. The built
 * elements are returned sorted by title. Each element carries the caller's blockElementType and
 * the name from getLeanbackLauncherActivityName.
 */
package com.normevik.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.UserInstalledAppsInterface

class UserInstalledAppsHelper(val context: Context): UserInstalledAppsInterface {

    override fun getUserInstalledApps(blockElementType: BlockElementTypes) : List<AbstractMediaElement> {

        val found = mutableListOf<AbstractMediaElement>()
        // Flag 0 requests plain ApplicationInfo with no extra metadata.
        context.packageManager.getInstalledApplications(0)
            .filter {
                // Skips system apps and updated system apps
                it.flags and (ApplicationInfo.FLAG_SYSTEM or
                        ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) <= 0 &&
                        it.packageName != context.packageName //remove his own app
            }
            .map {
                // Prefers the banner, then the logo, then the icon; loadIcon falls back to the
                // system default icon, so the chain ends with a drawable.
                var applicationIcon: Drawable? = it.loadBanner(context.packageManager)

                if(applicationIcon == null) {
                    applicationIcon = it.loadLogo(context.packageManager)
                }

                if(applicationIcon == null) {
                    applicationIcon = it.loadIcon(context.packageManager)
                }

                // map is used only for this side effect of filling found; its own result is
                // discarded.
                found.add(AbstractMediaElement.mapApplicationInfoAbstractMediaElement(
                    title = context.packageManager?.getApplicationLabel(it)?.toString(),
                    applicationInfo = it,
                    leanbackActivityToLaunchName = getLeanbackLauncherActivityName(it.packageName),
                    appDrawable = applicationIcon,
                    blockElementType = blockElementType
                ))
            }
        // Sorting runs after all apps are collected, so the order doesn't depend on what the
        // package manager returned.
        return found.sortedBy { item -> item.title }
    }

    override fun getLeanbackLauncherActivityName(packageName: String): String {
        return ""
    }
}
