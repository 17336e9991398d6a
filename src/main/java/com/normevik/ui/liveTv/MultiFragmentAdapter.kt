/*
 * Supplies ViewPager2 pages for a list of menu entries, with one page per element of menuRes. For
 * each position, the entry's menuType is mapped through MenuResResources.getId to an id. That id
 * selects a RailsFragment for the live, SVOD or TVOD sections, or an EpgFragment.
 */
package com.normevik.ui.liveTv

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.normevik.MenuResResources
import com.normevik.R
import com.normevik.fragments.EpgFragment
import com.normevik.ui.rails.RailsFragment
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes

class MultiFragmentAdapter(private val menuRes: List<MenuResElement>, private val context: Context, fragment: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int {
        return menuRes.size
    }

    override fun createFragment(position: Int): Fragment {
        // A menu type whose id is none of the four handled here makes createFragment throw, so
        // menuRes must hold only these types.
        return when (MenuResResources.getId(menuRes[position].menuType)) {
            R.id.live -> {
                RailsFragment.newInstance(MenuSectionTypes.LIVE_TV,false)
            }
            R.id.svod -> {
                RailsFragment.newInstance(MenuSectionTypes.SVOD,false)
            }
            R.id.tvod -> {
                RailsFragment.newInstance(MenuSectionTypes.TVOD,false)
            }
            R.id.epg -> {
                EpgFragment.newInstance()
            }
            else -> {
                throw Exception("Not permitted fragment")
            }
        }
    }
}
