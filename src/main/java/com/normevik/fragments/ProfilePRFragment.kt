/*
 * Shows a profile's allowed-content setting as a list and lets the user pick a new one. Stored
 * codes are turned into display labels through string resources named after each code, and
 * toReducedPR turns a tapped label back into a code. The new code is written into the profile from
 * the navigation arguments and pushed to the shared view model, and then the screen pops back.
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
import com.normevik.databinding.FragmentProfilePrBinding
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProfilePRFragment : FragmentBase<FragmentProfilePrBinding>(){

    override fun bindViewModel() {
    }
        
    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments of the same activity
     * see the profile set here.
     */
    private val viewModel: ProfileFragmentViewModel by sharedViewModel()
    private val args: ProfileFragmentArgs by navArgs()
    private lateinit var currentProfile: ProfileDomain

    private lateinit var viewAdapter: ProfileFieldsAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    override fun getResourceLayout(): Int = R.layout.fragment_profile_pr

    override fun subscribe(){
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because both configure steps read the lateinit currentProfile and would
        // throw if it were unset.
        currentProfile = args.profileToEdit
        showViewDefaultToolbar(R.string.allowed_content)
        configureRecycler()
        configureLayout()
    }

    private fun configureLayout() {
        binding.info.text = toInfo(currentProfile.pr)
        // The description is hidden when the profile has no code, for example null or "".
        binding.infoDescription.visibility =
            if (currentProfile.pr.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(context)
        // The items and the current selection are both labels, so the callback receives a label
        // and not a code.
        viewAdapter = ProfileFieldsAdapter(styles, toFullPR(currentProfile.pr ?: ""), {
            currentProfile.pr = toReducedPR(it)
            // Publishes the changed profile before popping back, so it is already in the view
            // model when the previous screen resumes.
            viewModel.setCurrentProfile(currentProfile)
            binding.root.findNavController().popBackStack()
        })

        val newList = ArrayList<String>()
        BuildConfig.PROFILE_ALLOWED_CONTENTS.toMutableList().forEach {
            newList.add(toFullPR(it))
        }
        viewAdapter.setItems(newList)

        binding.profileAllowedContentRecycler.run {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    override fun reloadText() {
        super.reloadText()
        showViewDefaultToolbar(R.string.allowed_content)
    }

    private fun toFullPR(pr: String): String {
        return try {
            // getIdentifier returns 0 for an unknown name and getText(0) throws, so an unmapped
            // code such as "3" is shown as itself.
            val toReturn = pr.let { // throws if there is no such string resource
                resources.getText(
                    resources.getIdentifier(
                        "pr_$it",
                        "string",
                        requireContext().packageName
                    )
                ).toString()
            }
            toReturn
        } catch (ex: Exception) {
            pr
        }
    }

    private fun toInfo(pr: String?): String {
        return try {
            // A null code builds the name "pr_info_null", and if that resource is missing the
            // catch returns "".
            val toReturn = pr.let { // throws if there is no such string resource
                resources.getText(
                    resources.getIdentifier(
                        "pr_info_$it",
                        "string",
                        requireContext().packageName
                    )
                ).toString()
            }
            toReturn
        } catch (ex: Exception) {
            pr ?: ""
        }
    }

    private fun toReducedPR(pr: String): String {
        // Only the labels of the codes 12, 7 and 11 are recognised. Any other label, including a
        // raw code that toFullPR could not resolve, maps to "12".
        return when (pr) {
            getString(R.string.pr_12) -> "12"
            getString(R.string.pr_7) -> "7"
            getString(R.string.pr_11) -> "11"
            else -> "12"
        }
    }

    companion object {
        fun newInstance() = ProfilePRFragment()
    }

}
