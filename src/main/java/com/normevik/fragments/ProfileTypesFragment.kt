/*
 * Lists the profile types from BuildConfig.PROFILE_TYPES and lets the user change the type of the
 * profile received as a navigation argument. onViewCreated stores that profile in the lateinit
 * currentProfile before building the recycler and the info text, because both read it. Tapping a
 * row writes the new type onto the profile and publishes it through the Koin shared view model, so
 * screens holding the same view model see it. It then pops back to the previous screen.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.BuildConfig
import com.normevik.R
import com.normevik.adapters.ProfileFieldsAdapter
import com.normevik.databinding.FragmentProfileTypesBinding
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProfileTypesFragment : FragmentBase<FragmentProfileTypesBinding>() {
  private val viewModel by sharedViewModel<ProfileFragmentViewModel>()

  private val args by navArgs<ProfileFragmentArgs>()
  private lateinit var currentProfile: ProfileDomain

  private lateinit var viewManager: RecyclerView.LayoutManager
  private lateinit var viewAdapter: ProfileFieldsAdapter

  override fun getResourceLayout(): Int = R.layout.fragment_profile_types
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    currentProfile = args.profileToEdit
    showViewDefaultToolbar(R.string.PROFILE)

    configureRecycler()
    configureLayout()
  }

  private fun configureLayout() {
    binding.apply {
      info.text = toInfo(currentProfile.type)
      // The description is hidden when the profile has no type or only a blank one.
      infoDescription.visibility = if (currentProfile.type.isNullOrBlank()) View.GONE else View.VISIBLE
    }
  }

  private fun configureRecycler() {
    viewManager = LinearLayoutManager(context)
    // The adapter gets the current type, or an empty string when the type is null. Its callback
    // receives the tapped type string.
    viewAdapter = ProfileFieldsAdapter(
      this.styles, currentProfile.type ?: ""
    ) {
      setCurrentProfile(it)
      binding.root.findNavController().popBackStack()
    }

    viewAdapter.setItems(BuildConfig.PROFILE_TYPES.toMutableList())

    binding.profileTypeRecycler.apply {
      setHasFixedSize(true)
      layoutManager = viewManager
      adapter = viewAdapter
    }
  }

  private fun setCurrentProfile(type: String) {
    currentProfile.type = type
    viewModel.setCurrentProfile(currentProfile)
  }

  override fun bindViewModel() {}

  override fun subscribe() {}

  override fun reloadText() {
    super.reloadText()
    showViewDefaultToolbar(R.string.PROFILE)
  }

  /**
   * Builds a resource name from the value, so "Basic" looks up profile_info_basic. If no such
   * string exists, getIdentifier returns 0 and getText throws. The catch then shows the raw value,
   * or an empty string for null.
   */
  private fun toInfo(value: String?): String {
    var result: String
    try {
      result = resources.getText(
        resources.getIdentifier("profile_info_"+value?.lowercase(), "string",
          requireContext().packageName)
      ).toString()
    }catch (ex: Exception){
      result = value ?: ""
    }
    return result
  }

  companion object {
    fun newInstance() = ProfileTypesFragment()
  }
}
