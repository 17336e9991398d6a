/*
 * Lists the environments the view model loads, asks for confirmation when one is tapped, and
 * restarts the app once the view model reports that the change was saved. onViewCreated reads the
 * stored environment and builds the recycler, and subscribe observes three streams: state, where
 * IDLE starts the fetch; environment, which fills the adapter; and setEnvironment, which triggers
 * the reset. A tap goes from the adapter callback through changeEnvironment into
 * showEnvironmentDialog, whose accept button hands the item to viewModel.setEnvironment.
 * viewAdapter is lateinit, so the recycler must be configured before the environment stream
 * delivers a list.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.EnvironmentAdapter
import com.normevik.databinding.FragmentEnvironmentBinding
import com.normevik.dialogs.ChangeEnvironmentDialog
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.Resource
import com.galnevex.common.domain.cms.EnvironmentItem
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.core.viewmodels.EnvironmentFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnvironmentFragment : FragmentBase<FragmentEnvironmentBinding>() {

    companion object {
        fun newInstance() = EnvironmentFragment()
    }

    private val viewModel: EnvironmentFragmentViewModel by viewModel()
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: EnvironmentAdapter

    private val preferenceService: PreferenceService by inject()
    /**
     * Environment stored in preferences when the view was created, or null when none is stored; it
     * only feeds the login flag in the dialog.
     */
    private var selectedEnvironment : EnvironmentItem? = null

    override fun getResourceLayout(): Int = R.layout.fragment_environment

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedEnvironment = preferenceService.environment?.value?.toEnvironmentItem()
        showViewDefaultToolbar(R.string.ENVIRONMENT)
        configureRecycler()
    }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(context)
        // Each tapped item goes straight to the confirmation dialog, and nothing is saved until
        // Accept is pressed.
        viewAdapter = EnvironmentAdapter(requireActivity()) { env ->
            changeEnvironment(env)
        }

        binding.environmentRecycler.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }
    private fun changeEnvironment(env: Resource){
        showEnvironmentDialog(env)
    }

    override fun subscribe() {
        viewModel.state.observe(viewLifecycleOwner, {
            when (it) {
                ViewState.IDLE -> {
                    viewModel.getEnvironment()
                }
                ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }

            // Every state except LOADING hides the indicator, so ERROR, IDLE and any unmatched
            // state all clear it after the when block runs.
            if (it !is ViewState.LOADING) {
                hideLoading()
            }
        })

        viewModel.environment.observe(viewLifecycleOwner, {
            it?.let {
                // Only the first collection is shown, and a null or empty list leaves the
                // adapter's current items in place.
                it.firstOrNull()?.let { environmentCollection ->
                    viewAdapter.setItems(environmentCollection.environments.toMutableList())
                }
            }

        })

        viewModel.setEnvironment.observe(viewLifecycleOwner, {
            // A false value is ignored, and the reset also needs the fragment to still be attached
            // to an activity.
            if (it) {
                activity?.let { activity ->
                    navigator.resetApp(activity)
                }
            }
        })

    }

    private fun showEnvironmentDialog(env: Resource) {

        // Login applies only with Evergent login and an SSO URL on the selected environment
        var hasLogin = clientConfigurationProvider.hasEvergentLogin() && !selectedEnvironment?.SSOUrl.isNullOrEmpty()
        val m = ChangeEnvironmentDialog().createDialog(requireContext())

        val btnCancel = m.findViewById<View>(R.id.btCancel)
        // The cancel button follows the profile configuration flag; GONE rather than INVISIBLE
        // means it takes no space when hidden.
        btnCancel.visibility = if (ConfigurationProviderInstance.configurationProvider.profileConfiguration.hasProfileSaveButtonInToolbar)
            View.VISIBLE
        else View.GONE

        m.findViewById<Button>(R.id.btAccept).setOnClickListener {
            // hasLogin was fixed when the dialog opened, so accept sends that value, and the
            // outcome comes back through the setEnvironment observer.
            viewModel.setEnvironment(env,hasLogin)
            m.dismiss()
        }

        //OVERRIDE LAYOUT HEIGHT
        m.findViewById<LinearLayout>(R.id.layoutTitle).layoutParams.height =
            200


        // The title row height of 200 is in pixels, as layout params use, and it is set before the
        // dialog is shown.
        m.show()

        styles.applyAlertButtonStyle(m.findViewById<View>(R.id.btAccept) as Button)
    }


    /**
     * Reapplies the title and toolbar strings so they are read again from the current resources.
     */
    override fun reloadText() {
        super.reloadText()
        binding.titleEnvironment.setText(R.string.select_environment)
        showViewDefaultToolbar(R.string.ENVIRONMENT)
    }
}
