/*
 * Feeds a ViewPager with one banner page per media element. submitList replaces the whole list and
 * asks for a redraw. Each page view is built on demand, added to the container, and used as its
 * own key. destroyItem removes that view again when the pager drops the page.
 */
package com.normevik.ui.rails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.normevik.databinding.InnerBannerViewBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * The pages of a banner rail: each shows its element's landscape image, and a tap opens the
 * element like any rail item.
 */
class ItemsBannerAdapter(
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface
) : PagerAdapter() {

    private var elements: List<AbstractMediaElement> = emptyList()

    fun submitList(list: List<AbstractMediaElement>) {
        elements = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = elements.size

    /**
     * POSITION_NONE makes the pager treat every existing page as gone, so notifyDataSetChanged
     * rebuilds all pages from the new list.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * The object returned by instantiateItem is the page view itself, so the match is simple
     * identity.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val element = elements[position]
        val binding = InnerBannerViewBinding.inflate(LayoutInflater.from(container.context), container, false)
        binding.bannerImage.contentDescription = element.title
        binding.bannerImage.bindImageFromUrl(element.imageResources.posterHorizontalImage)
        // An element with a null subtype is opened as "VOD".
        binding.root.setOnClickListener { railsAssetInterface.onItemClick(element, element.subtype ?: "VOD") }
        // The pager expects instantiateItem to add the page itself, which is why the view is
        // inflated without attaching.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
