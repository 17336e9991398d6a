/*
 * Shows the DVR recordings screen: storage usage text, a disk-fullness progress bar, rails of
 * recordings, and buttons for adding a recording, casting and remote control. Each resume asks the
 * view model for DVR info with all-null parameters. The observed dvrInfo fills the storage views
 * and rebuilds the rail adapter, while the observed state drives the loading indicator and error
 * message. The fragment is also the adapter's click callback, turning a tapped program and its
 * rail title into navigation to a mosaic or an info page.
 */
package com.normevik.ui.dvr

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.common.enforceSingleScrollDirection
import com.normevik.databinding.FragmentRecordingsBinding
import com.normevik.dialogs.SimpleMessageDialog
import com.normevik.fragments.FragmentBase
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.RemoteControlUtils
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.dvr.DvrRail
import com.galnevex.common.domain.dvr.DvrType
import com.galnevex.common.domain.drawableStart
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.viewmodels.ViewState
import com.galnevex.core.viewmodels.dvr.RecordingsFragmentViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordingsFragment : FragmentBase<FragmentRecordingsBinding>(), DvrAdapter.DvrAssetInterface {

    private lateinit var adapter: DvrAdapter
    private val viewModel: RecordingsFragmentViewModel by viewModel()
    private val preferenceService: PreferenceService by inject()
    private val skinManager: UISkinMobileManager by inject()

    override fun getResourceLayout(): Int = R.layout.fragment_recordings

    override fun bindViewModel() {
    }

    /**
     * Fetching on every resume, not only on creation, reloads the data whenever the user comes
     * back to this screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getDvrInfo(GetDvrInfoUseCase.Params(null, null, null, null))
    }

    override fun subscribe() {

        viewModel.state.observe(viewLifecycleOwner) {
            // ERROR shows the error message and LOADING shows the loader; the next check hides the
            // loader for every other state, ERROR included, so a failure also clears it.
            if (it == ViewState.ERROR) showErrorMessage(R.string.process_error)
            else if (it == ViewState.LOADING) showLoading()
            if (it !is ViewState.LOADING) hideLoading()
        }

        viewModel.dvrInfo.observe(viewLifecycleOwner) {
            // Emitted values are assumed non-null; a null dvrInfo throws here.
            setDvrInfo(it!!)
        }
    }

    private fun setDvrInfo(dvrInfo: DvrInfo) {
        binding.usedInfo.text = dvrInfo.getUsedInfo(getString(R.string.used_storage))
        binding.availableInfo.text = dvrInfo.getAvailableInfo(getString(R.string.available_storage))
        binding.deleteRecordingButton.drawableStart(R.drawable.ic_delete, R.dimen.icon_size_14)
        // A missing percentage leaves the bar at 0.
        binding.sizeLayout.progress = dvrInfo.diskFullPercentage?.toInt() ?: 0
        // The content layout is made visible only here, after data has arrived.
        binding.layout.visibility = View.VISIBLE
        setDvrRails(dvrInfo.toDvrRails())
    }

    private fun setDvrRails(items: List<DvrRail>) {
        // A new adapter is created on every dvrInfo emission, replacing the previous adapter and
        // its list.
        adapter = DvrAdapter(context, clientConfigurationProvider, this, skinManager)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.enforceSingleScrollDirection()
        adapter.submitList(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setButtonCallbacks()
        configureActionButtons()
    }

    private fun configureActionButtons() {
        binding.apply {
            setupCastButton(castButton)
            RemoteControlUtils.setupDefaultRemoteControl(recordingsRemoteControl, findNavController(), preferenceService)
        }
    }

    override fun onItemClick(item: DvrProgram, title: String) {
        val type = when {
            // The rail is identified by comparing its title with localized strings, so titles must
            // match these resources exactly. For example, a title equal to recording_now gives
            // RECORDING, and any unmatched title falls back to FAILED.
            title == context?.getString(R.string.recorded) -> DvrType.RECORDED
            title == context?.getString(R.string.recording_now) -> DvrType.RECORDING
            title == context?.getString(R.string.record_new) -> DvrType.SCHEDULED
            else -> DvrType.FAILED
        }

        // An item whose id equals the more_asset_id_string resource opens the whole rail as a
        // mosaic under the DVR section instead of a single program.
        if (item.id == context?.getString(R.string.more_asset_id_string)) {
            navigator.goToMosaicView(item.toCategory(title, type), MenuSectionTypes.DVR)
        } else {
            // Programs with a null or empty seriesId open as a live asset built from the
            // recording. Others open as a series asset typed "VOD", carrying the state of the
            // rail's DvrType.
            navigator.goToInfoPage(
                if (item.seriesId.isNullOrEmpty()) item.toProgram().createLiveAssetFromRecordingProgram()
                else item.toAsset(Client.MEDIAKIND, type.state).apply {
                    subtype = DeepLinkAssetType.SERIES.value
                    typeAsset = "VOD"
                }, true
            )
        }
    }

    private fun setButtonCallbacks() {
        binding.addRecordingButton.setOnClickListener {
            SimpleMessageDialog.createInstance(
                title = getString(R.string.add_recording),
                message = getString(R.string.add_recording_dialog_description),
                positiveButtonText = getString(R.string.go_to_tv_guide),
                negativeButtonText = getString(R.string.cancel),
                onAcceptListener = { (activity as MainActivity).navigationUtils.goToEpg() },
            ).show(childFragmentManager, "SimpleMessageDialogTag")
        }
    }
}
