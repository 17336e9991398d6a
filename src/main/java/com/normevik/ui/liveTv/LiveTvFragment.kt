/*
 * Shows the live TV section as a ViewPager2 whose pages come from the configured live TV resource
 * list, with each tab titled by its entry's menu type. onViewCreated sets up the toolbar, cast and
 * remote-control buttons and the page listener, then attaches the adapter and TabLayoutMediator.
 * Swiping is disabled, so pages change through the tabs or code. On each page change the filter
 * button's visibility is recomputed and the pager is resized to the selected page's measured
 * height. A page requested through the companion's initialResource is selected after the first
 * layout, and the request is then cleared.
 */
package com.normevik.ui.liveTv

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.normevik.MenuResResources
import com.normevik.R
import com.normevik.databinding.FragmentLiveTvBinding
import com.normevik.dialogs.FilterDialogType
import com.normevik.dialogs.LiveFilterDialog
import com.normevik.fragments.FragmentBase
import com.normevik.utils.RemoteControlUtils
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuType
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveTvFragment : FragmentBase<FragmentLiveTvBinding>() {
    companion object {
        /**
         * Set before this fragment is shown to open on the page of that menu type; setInitPage
         * consumes it and resets it to null.
         */
        var initialResource: MenuType? = null
    }

    private val viewModel: LiveFragmentViewModel by sharedViewModel()
    private val resourceList: List<MenuResElement> =
        clientConfigurationProvider.liveTVResourceList()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCheckedNavigation(R.id.live_tv)
        configureTabLayout()
        hideViewDefaultToolbar()
        configureCastButtons()
        configureActionsToolbar()
        configurePageListener()

        val pagerAdapter = MultiFragmentAdapter(
            resourceList, requireContext(), childFragmentManager, lifecycle
        )

        // Swiping is blocked twice: user input is turned off, and every touch is consumed while
        // re-selecting the current page.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setOnTouchListener { _, _ ->
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem) // blocca lo swipe
            true // consuma l'evento
        }
        binding.tabLayout.setTabTextColors(
            styles.applyNotCheckedColor(), styles.applyCheckedColor()
        )
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager) {
            tab, position ->
            tab.text = resources.getString(MenuResResources.getText(resourceList[position].menuType))
        }.attach()


        initialResource?.let {
            // The index is that of the first entry with the requested menu type, which matches the
            // pager's page order because both come from resourceList.
            val initIndex = resourceList.indexOfFirst { res -> res.menuType == it }
            setInitPage(initIndex)

        }

    }

    private fun configureTabLayout() {



        // Tabs are hidden when there is at most one page.
        binding.tabLayout.visibility = if (resourceList.size <= 1 ) GONE else VISIBLE

    }

    private fun configureActionsToolbar() {
        // Search and filter buttons get handlers only when dynamic content is enabled in the
        // configuration.
        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
            binding.liveSearchButton.setOnClickListener {
                navigator.goToSearchAll()
            }
            binding.liveFilterButton.setOnClickListener {
                LiveFilterDialog.newInstance(
                    viewModel,
                    type = FilterDialogType.LIVE_TV,
                ).show(childFragmentManager, "BaseDialogFragment")
            }
        }
    }

    private fun configureCastButtons() {
        val mirroringButton: MediaRouteButton = binding.castButton
        setupCastButton(mirroringButton)

        // With casting enabled, the filter button's end margin is set to 50 dp, converted to
        // pixels.
        if (clientConfigurationProvider.chromecastEnable()) {
            (binding.liveFilterButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = dpToPx(requireContext(), 50).toInt()
                binding.liveFilterButton.layoutParams = this
            }
        }
        RemoteControlUtils.setupDefaultRemoteControl(
            binding.liveRemoteControl,
            findNavController(),
            ConfigurationProviderInstance.preferenceService
        )
    }

    private fun configurePageListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The filter button is shown only on the EPG page and only while the quick EPG
                // filter is off. The EPG page's position is taken from the EPG entry's order, or 1
                // when there is no EPG entry. Example: with EPG order 2 and quick filter off,
                // position 2 shows the button and position 0 hides it.
                binding.liveFilterButton.visibility =
                    if ((position != (resourceList.firstOrNull {
                            it.menuType == MenuType.EPG
                        }?.order ?: 1)
                            || clientConfigurationProvider.quickEpgFilterEnable())
                    ) GONE else VISIBLE


                val pagerelements = (binding.viewPager.getChildAt(0) as RecyclerView).layoutManager
                // Page views are looked up by pager position in the pager's internal RecyclerView.
                // The lookup is null until that page exists.
                pagerelements?.findViewByPosition(position)?.let {
                    val pager = binding.viewPager
                    updatePagerHeightForChild(it, pager)
                }
            }
        })
    }

    fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
        // Posting runs the measurement after the current layout pass, when view.width holds the
        // laid-out width.
        view.post {
            val wMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            // Exact width with unspecified height yields the page's natural content height.
            val hMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)

            // The params are reassigned only on a change, because assigning them requests a new
            // layout.
            if (pager.layoutParams.height != view.measuredHeight) {
                pager.layoutParams = (pager.layoutParams)
                    .also { lp -> lp.height = view.measuredHeight }
            }
        }
    }

    override fun subscribe() {

    }

    override fun bindViewModel() {

    }

    private fun setInitPage(position: Int) {
        val binding = binding
        val view = (binding.viewPager.getChildAt(0) as RecyclerView)
        val viewSize = view.adapter?.itemCount ?: 0

        if(viewSize.or(0) >= position) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the page switch happens once, on the
                    // first global layout after the adapter is set.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.viewPager.setCurrentItem(position, true)
                    // Clearing the request stops later views of this fragment from jumping to the
                    // same page again.
                    initialResource = null
                }
            })
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_live_tv
    }
}
