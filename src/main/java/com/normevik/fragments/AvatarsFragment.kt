/*
 * Shows a grid of avatars and saves the one the user picks, using a ProfileFragmentViewModel that
 * Koin's sharedViewModel scopes to the hosting activity. Loading is driven by state: each resume
 * sets the state to IDLE, and the state observer answers IDLE by asking the view model for
 * profileUtilProvider.allAvatars. The avatars LiveData then fills the adapter built in
 * configureRecycler. Picking an available avatar stores its image and name in the shared view
 * model and pops back.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import com.normevik.R
import com.normevik.adapters.ProfileSelectorAdapter
import com.normevik.databinding.FragmentAvatarsBinding
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AvatarsFragment : FragmentBase<FragmentAvatarsBinding>() {

    companion object {
        fun newInstance(): AvatarsFragment {
            return AvatarsFragment()
        }
    }

    lateinit var customToolbar: Toolbar

    private lateinit var viewAdapter: ProfileSelectorAdapter
    private val viewModel: ProfileFragmentViewModel by sharedViewModel()
    private val profileUtilProvider: ProfileUtilProvider by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        customToolbar = view.findViewById(R.id.topbar)
        configureRecycler()
        setTopBar()
    }

    override fun onResume() {
        super.onResume()
        // Setting IDLE on every resume makes the state observer reload the avatars each time the
        // screen comes back into view.
        viewModel.refreshState(ViewState.IDLE)
    }

    private fun setTopBar() {
        val toolbar = binding.toolbar
        toolbar.topbarLayout.visibility = View.VISIBLE
        toolbar.toolbarTitle.visibility = View.VISIBLE
        toolbar.toolbarTitle.text = getString(R.string.select_an_avatar)
        toolbar.saveChanges.visibility = View.GONE

        val backButtonToolbar = toolbar.backButtonToolbar
        backButtonToolbar.visibility = View.VISIBLE
        backButtonToolbar.setOnClickListener {
            backButtonToolbar.findNavController().navigateUp()
        }
    }

    /**
     * viewAdapter must be assigned here before the avatars observer delivers a list, because that
     * observer reads the lateinit field.
     */
    private fun configureRecycler() {
        viewAdapter = ProfileSelectorAdapter(
            clientConfigurationProvider,
            isAvatar = true,
            onProfileSelected = { profileDomain ->
                if (profileDomain.isAvailable) {
                    viewModel.updateAvatar(
                        profileDomain.image,
                        profileDomain.imageName,
                    )
                    // Navigation happens only after updateAvatar, so the previous screen reads the
                    // new avatar from the shared view model.
                    binding.root.findNavController().navigateUp()
                }
            }
        )
        with(binding.avatarsConatainer) {
            setHasFixedSize(true)
            adapter = viewAdapter
        }
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner) {
            // IDLE triggers a fetch and ERROR shows a message; other states only reach the loading
            // check below.
            if (it == ViewState.IDLE) {
                viewModel.getAvatars(profileUtilProvider.allAvatars)
            } else if (it == ViewState.ERROR) {
                showErrorMessage(R.string.process_error)
            }
            // The loading indicator is hidden for every state except LOADING, including IDLE and
            // ERROR.
            if (it !is ViewState.LOADING) hideLoading()
        }
        viewModel.avatars.observe(viewLifecycleOwner) {
            // A mutable copy of the list is handed to the adapter.
            viewAdapter.setItems(it.toMutableList())
        }
    }

    override fun getResourceLayout(): Int = R.layout.fragment_avatars

    override fun bindViewModel() {

    }


}
