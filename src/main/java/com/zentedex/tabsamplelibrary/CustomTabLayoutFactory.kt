package com.zentedex.tabsamplelibrary

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Builds the companion-remote screen: four tabs (remote and pairing, keypad, channels, disable)
 * in the host's tab layout and view pager. The host's title view shows the paired box's name.
 */
object CustomTabLayoutFactory {

    const val ADD_COMPANION = "Add Companion"

    /** The title view of the screen being shown; the remote tab updates it. */
    @JvmField
    var customTextView: TextView? = null

    val TAB_TITLES = arrayOf("Remote", "Keypad", "Channels", "Disable")

    @JvmStatic
    fun setupTabLayout(
        activity: FragmentActivity,
        tabLayout: TabLayout,
        viewPager: ViewPager,
        fragmentManager: FragmentManager,
        customTitle: TextView,
        channels: Array<Channel>
    ) {
        customTextView = customTitle
        customTitle.text = Utility.currentStb?.name ?: ADD_COMPANION
        viewPager.adapter = TabsAdapter(fragmentManager, channels.toList())
        tabLayout.setupWithViewPager(viewPager)
    }

    internal class TabsAdapter(fragmentManager: FragmentManager, private val channels: List<Channel>) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = TAB_TITLES.size

        override fun getItem(position: Int): Fragment = when (position) {
            0 -> FirstTabFragment()
            1 -> SecondTabFragment()
            2 -> ThirdTabFragment(channels)
            else -> FourthTabFragment()
        }

        override fun getPageTitle(position: Int): CharSequence = TAB_TITLES[position]
    }
}
