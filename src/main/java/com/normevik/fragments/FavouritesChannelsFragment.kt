/*
 * Shows the user's favourite channels in a grid and lets them toggle the favourite flag on
 * channels they may use. The view model's state drives the screen: IDLE starts the fetch, LOADING
 * shows the spinner, ERROR shows a message, and any other state hides the spinner. The fetched
 * channel list is copied into the adapter. A click on a channel goes back to the view model as an
 * add or remove request.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.normevik.R
import com.normevik.adapters.FavouriteChannelAdapter
import com.normevik.databinding.FragmentFavouritesChannelsBinding
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import com.galnevex.core.viewmodels.ViewState

import org.koin.androidx.viewmodel.ext.android.viewModel

class FavouritesChannelsFragment : FragmentBase<FragmentFavouritesChannelsBinding>() {

    private val viewModel: FavouritesChannelsFragmentViewModel by viewModel()
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: FavouriteChannelAdapter

    override fun getResourceLayout(): Int {
        return R.layout.fragment_favourites_channels
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showViewDefaultToolbar(R.string.FAVOURITE_CHANNELS)

        // The recycler and adapter are set up before the base onViewCreated call.
        configureRecycler()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun bindViewModel() {
        // Passes the fragment's app resource to the binding
        binding.appResource = appResource
    }

    override fun subscribe() {
        viewModel.state.observe(this.viewLifecycleOwner, { state ->
            when {
                // IDLE is the trigger for loading, so the fetch runs whenever the state returns to
                // IDLE.
                state == ViewState.IDLE -> viewModel.getFavouriteChannelsAndFavouritesWithoutGhostChannels()
                state == ViewState.ERROR -> showErrorMessage(R.string.process_error)
                state is ViewState.LOADING -> showLoading()
            }
            // This runs after the when, so the spinner is hidden for IDLE and ERROR as well.
            if (state !is ViewState.LOADING){
                hideLoading()
            }
        })
        viewModel.channels.observe(this.viewLifecycleOwner, { channels ->
            viewAdapter.setItems(channels.toMutableList())
        })
    }

    fun configureRecycler() {
        val context = this.context
        // A tablet gets 6 columns and other devices get 3; a null context also falls back to 3.
        val numberColumns: Int = if (context != null && DeviceUtils(context).isTablet){
            6
        } else {
            3
        }
        viewManager = GridLayoutManager(context, numberColumns)
        // Only channels with status LOGGED_ALLOWED react to a click; every other status does
        // nothing.
        viewAdapter = FavouriteChannelAdapter { channel: IAsset ->
            when (channel.status) {
                AssetStatus.LOGGED_ALLOWED -> {
                    val liveAsset = (channel as AssetLive)
                    // The dial number is sent as a string together with the current favourite
                    // flag, so the view model can tell whether to add or remove.
                    viewModel.addRemoveFromFavorites(liveAsset.dial.toString(), liveAsset.isFavourite)
                }
                else -> {}
            }
        }
        binding.favouriteChannelsContainer.apply {
            // Fixed size lets the recycler skip re-measuring itself when the list contents change.
            setHasFixedSize(true)
            layoutManager = viewManager
            binding.favouriteChannelsContainer.adapter = viewAdapter
        }
    }

    companion object {
        fun newInstance(): FavouritesChannelsFragment {
            return FavouritesChannelsFragment()
        }
    }
}
