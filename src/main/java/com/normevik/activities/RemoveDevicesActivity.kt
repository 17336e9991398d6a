/*
 * Lists the user's devices so one can be removed, and sends the user back to login, with stored
 * token data cleared, on back or on the toolbar button. The view model's state drives loading:
 * every onResume resets it to IDLE, which the state observer turns into a loadDevices call. The
 * devices list feeds the adapter, and any postDevices emission leads to the main screen. On start,
 * an error code in the extras or a client warning flag shows an error message or a warning dialog.
 */
package com.normevik.activities

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.normevik.R
import com.normevik.adapters.DevicesAdapter
import com.normevik.databinding.ActivityRemoveDevicesBinding
import com.normevik.dialogs.SimpleMessageDialog
import com.galnevex.common.domain.device.DeviceItem
import com.galnevex.core.viewmodels.RemoveDevicesActivityViewModel
import com.galnevex.core.viewmodels.ViewState

import org.koin.androidx.viewmodel.ext.android.viewModel

open class RemoveDevicesActivity : ActivityBase<ActivityRemoveDevicesBinding>() {

    private lateinit var viewAdapter: DevicesAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager

    private val viewModel: RemoveDevicesActivityViewModel by viewModel()

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, RemoveDevicesActivity::class.java)
        }
    }

    override fun getResourceLayout(): Int = R.layout.activity_remove_devices

    override fun initializeView() {
        configureRecycler()
        showViewDefaultToolbar(R.string.DEVICES)
        with(binding.backButtonLayout.backButtonToolbar) {
            visibility = View.VISIBLE
            setOnClickListener {
                removeToken()
                navigator.goToLogin(null)
            }
        }
        // Missing extras or a missing "codeError" key give an empty string, so no error is shown
        // in that case.
        intent.extras?.getString("codeError").orEmpty().let {
            if (it.isNotEmpty()) {
                showErrorMessage(
                    errorHelperProvider.getError(it, "")
                )
            }
        }
        // Checked once each time the view is initialized, independent of the device list.
        if(clientProvider.hasCustomDeviceWarningMessage()) {
            showMaxDevicesDialog()
        }
    }

    override fun bindViewModel() {}

    override fun subscribe() {
        // IDLE is the trigger for fetching, so resetting to IDLE is how the screen asks for a
        // fresh load.
        viewModel.state.observe(this) { state ->
            when (state) {
                ViewState.IDLE -> {
                    viewModel.loadDevices()
                }
                ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }
            // Runs after the when block, so the loading indicator is hidden for every state but
            // LOADING, including after an ERROR message is shown.
            if (state !is ViewState.LOADING) {
                hideLoading()
            }
        }

        viewModel.devices.observe(this) { devices ->
            viewAdapter.setItems(devices.toMutableList())
        }

        viewModel.postDevices.observe(this) {
            // The returned value, if any, is not used; the call is made just before leaving for
            // the main screen.
            clientProvider.hasDeviceCountCheck()
            navigator.goToMain()
        }
    }

    override fun loadTexts() {}

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(this)
        // Tapping a device opens the delete confirmation; name updates are ignored on this screen.
        viewAdapter = DevicesAdapter(
            onItemClicked = { device ->
                showRemoveDeviceDialog(device)
            },
            preferenceService = preferenceService,
            onUpdateName = { _, _ -> }
        )
        with(binding.layoutDevices) {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    private fun navigateToProfileSelector() {
        navigator.goToProfileSelector("", false, true)
    }

    override fun onResume() {
        // Each time the screen comes back to the foreground, the IDLE branch of the state observer
        // requests the devices again.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    private fun showRemoveDeviceDialog(device: DeviceItem) {
        val titleDialog = getString(R.string.dialog_delete_device_title, device.name)
        val messageDialog = getText(R.string.dialog_delete_device_description)
        val btnCancelText =
            getString(R.string.dialog_delete_device_cancel_btn_text).uppercase()
        val btnOkText =
            getString(R.string.dialog_delete_device_confirm_btn_text).uppercase()
        val btnCancelStyle =
            SimpleMessageDialog.DialogButtonsStyle.TRANSPARENT_STYLE
        val btnOkStyle =
            SimpleMessageDialog.DialogButtonsStyle.ALERT_STYLE

        // Only the accept listener calls delDevice, using the tapped item's id; the cancel button
        // gets no listener.
        SimpleMessageDialog.createInstance(
            title = titleDialog,
            message = messageDialog,
            positiveButtonText = btnOkText,
            negativeButtonText = btnCancelText,
            onAcceptListener = { viewModel.delDevice(device.id) },
            positiveButtonStyle = btnOkStyle,
            negativeButtonStyle = btnCancelStyle
        ).show(supportFragmentManager, "SimpleMessageDialogTag")
    }

    private fun showMaxDevicesDialog() {
        val titleDialog = getString(R.string.max_device_warning)
        val messageDialog = getString(
            R.string.remove_device_dialog_description, getString(R.string.app_name)
        )

        val btnTopOkText = getString(R.string.manage_devices).uppercase()
        val btnOkText = getString(R.string.cancel_and_logout).uppercase()

        // The positive button, labelled as cancel and logout, calls onBackPressed, which clears
        // the token and goes to login. The manage-devices button is the negative one and has no
        // listener, so the user stays on this list.
        SimpleMessageDialog.createInstance(
            title = titleDialog,
            message = messageDialog,
            positiveButtonText = btnOkText,
            negativeButtonText = btnTopOkText,
            onAcceptListener = { onBackPressed() }
        ).show(supportFragmentManager, "SimpleMessageDialogTag")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The token data is removed before navigating, so the login screen opens without the
        // stored token data.
        removeToken()
        navigator.goToLogin(null)
    }

    private fun removeToken() {
        preferenceService.removeTokenData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The default toolbar is hidden after the base class has finished its own teardown.
        hideViewDefaultToolbar()
    }
}
