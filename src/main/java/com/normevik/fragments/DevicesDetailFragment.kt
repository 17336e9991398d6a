/*
 * Turns the devices screen into a history view: the toolbar is titled with the HISTORICAL string,
 * the adapter uses its detailed layout, and the historical link and devices title are hidden.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import com.normevik.R

class DevicesDetailFragment : DevicesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showViewDefaultToolbar(R.string.HISTORICAL)
    }

    override fun configureRecycler() {
        super.configureRecycler()
        viewAdapter.setDetailedLayout()
    }

    override fun bindViewModel() {
        // The base binding runs first, and these two views are then hidden on top of it.
        super.bindViewModel()
        binding.seeHistorical.visibility = View.GONE
        binding.titleDevices.visibility = View.GONE
    }

    companion object {
        fun newInstance() = DevicesDetailFragment()
    }
}
