/*
 * Shows a two-tab pager screen: it marks the vod navigation entry and hides the default toolbar.
 * It then binds a MultiFragmentAdapter built from resourceList to the ViewPager, and
 * TabLayoutMediator labels the tabs from the same list.
 */
package com.normevik.ui.box

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayoutMediator
import com.normevik.MenuResResources
import com.normevik.R
import com.normevik.databinding.FragmentBoxBinding
import com.normevik.fragments.FragmentBase
import com.normevik.ui.liveTv.MultiFragmentAdapter
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuType

class BoxFragment: FragmentBase<FragmentBoxBinding>() {

    /**
     * List order sets tab positions: position 0 is TVOD and position 1 is SVOD, and the mediator
     * indexes this list by position.
     */
    private val resourceList = listOf(
        MenuResElement(0, R.id.tvod, MenuType.TVOD),
        MenuResElement(0, R.id.svod, MenuType.SVOD)
    )

    override fun subscribe() {

    }

    override fun bindViewModel() {

    }

    override fun getResourceLayout(): Int = R.layout.fragment_box

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
        setCheckedNavigation(R.id.vod)
        hideViewDefaultToolbar()

        // Cargo el adapter
        val adapter = MultiFragmentAdapter(resourceList, requireContext(), childFragmentManager, lifecycle)

        binding.apply {
            viewPager.adapter = adapter
            tabLayout.setTabTextColors(styles.applyNotCheckedColor(), styles.applyCheckedColor())
            // attach() runs after viewPager.adapter is set, because TabLayoutMediator needs the
            // adapter in order to create its tabs.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = resources.getString(MenuResResources.getText(resourceList[position].menuType))
            }.attach()
        }
    }
}
