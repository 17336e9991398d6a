/*
 * Screen for downloads that inflates fragment_downloads through FragmentBase and leaves its
 * subscribe and bindViewModel hooks empty. When the view is created it marks the downloads
 * navigation item, sets the top bar and loads a toolbar logo. It tells the host activity to hide
 * its no-connection state on resume and calls its checkForConnection on pause, so it relies on a
 * MainActivity host.
 */
package com.normevik.ui.downloads

import android.os.Bundle
import android.view.View

import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.databinding.FragmentDownloadsBinding
import com.normevik.fragments.FragmentBase
import com.normevik.utils.bindImageFromUrl

class DownloadsFragment : FragmentBase<FragmentDownloadsBinding>() {
    override fun getResourceLayout() = R.layout.fragment_downloads

    override fun subscribe() {
    }

    override fun bindViewModel() {
    }

    /**
     * The cast fails if the fragment is hosted by an activity other than MainActivity.
     */
    override fun onPause() {
        super.onPause()
        (activity as MainActivity).checkForConnection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCheckedNavigation(R.id.downloads)
        setToolbarLogo()
        changeTopBar("menu_downloads")
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showNoConnection(false)
    }

    private fun setToolbarLogo() {
        // When the fragment has no context, toolbarImage stays null and nothing is bound;
        // otherwise the toolbar string is used as the lookup key for appResource.getImage.
        val toolbarImage = context?.let { appResource.getImage(it.getString(R.string.toolbar)) }
        // A null or empty result leaves toolbarLogo as the layout set it.
        if (!toolbarImage.isNullOrEmpty()) {
            binding.toolbarLogo.bindImageFromUrl(toolbarImage)
        }
    }
}
