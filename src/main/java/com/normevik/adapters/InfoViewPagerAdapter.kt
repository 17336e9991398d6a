/*
 * Drives a fragment pager over AssetVod items, where a subtype of "season" selects a season page
 * and anything else selects a detail page. submitList replaces the contents and refreshes the
 * pager, and getPageTitle uses the same subtype test to label each page.
 */
package com.normevik.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.normevik.R
import com.normevik.fragments.infopages.InfoPageFragment
import com.normevik.fragments.infopages.InfoPageSeasonFragment
import com.galnevex.common.domain.channel.AssetVod

class InfoViewPagerAdapter constructor(
	private val context: Context,
	fm: FragmentManager
) :
	FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	private val list: MutableList<AssetVod> = mutableListOf()

	fun submitList(list: List<AssetVod>) {
		this.list.clear()
		this.list.addAll(list)
		notifyDataSetChanged()
	}

	override fun getCount(): Int {
		return list.size
	}

	override fun getItem(position: Int): Fragment {
		return if (list[position].subtype == "season") {
			InfoPageSeasonFragment.getInstance(list[position])
		} else {
			InfoPageFragment.getInstance(list[position])
		}
	}

	override fun getPageTitle(position: Int): CharSequence {
		return if (list[position].subtype == "season") {
			// Season numbers below 1 show the generic episodes label; otherwise season 2, for
			// example, reads as the season string, a space and 2.
			if (list[position].vodInfo.season < 1) {
				context.resources.getString(R.string.episodes)
			} else {
				context.resources.getString(R.string.season) + " " + list[position].vodInfo.season
			}
		} else {
			context.resources.getString(R.string.detail)
		}
	}
}
