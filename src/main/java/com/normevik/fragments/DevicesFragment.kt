/*
 * Shows the user's devices in a list, lets them rename or delete one device, delete all devices,
 * and, where the client configuration allows, open a usage history screen. Loading is driven by
 * the view model's state: onResume refreshes it with IDLE, the state observer answers IDLE by
 * asking for the device list, and the devices observer hands each new list to the adapter.
 * viewAdapter must be assigned by configureRecycler before the devices observer delivers a list,
 * or the lateinit access throws. Both delete paths open a confirmation dialog, and only its
 * confirm button calls the view model.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.DevicesAdapter
import com.normevik.databinding.FragmentDevicesBinding
import com.normevik.dialogs.GenericDialog
import com.normevik.dialogs.LogoutDialog
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.viewmodels.DevicesViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class DevicesFragment : FragmentBase<FragmentDevicesBinding>() {

    companion object {
        fun newInstance() = DevicesFragment()
    }

    //region Variables
    protected lateinit var viewAdapter: DevicesAdapter
    /**
     * Assigned only in configureRecycler; kept so the same manager instance is attached to the
     * RecyclerView.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    //endregion


    //region Lifecycle methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showViewDefaultToolbar(title = R.string.DEVICES)
        configureRecycler()
    }

    /**
     * Binds the shared resources into the layout and wires the history and delete-all buttons; it
     * has no view model observers of its own.
     */
    override fun bindViewModel() {
        binding.appResource = appResource

        // When history is disabled, the button is removed with GONE so it takes no space, and no
        // click listener is set.
        if (clientConfigurationProvider.showDevicesUsageHistory()) {
            binding.seeHistorical.setOnClickListener {
                it.findNavController().navigate(R.id.action_to_device_detail)
            }
        } else {
            binding.seeHistorical.visibility = View.GONE
        }

        // Deleting all devices never happens on a single tap; it always goes through the
        // confirmation dialog first.
        binding.deleteAll.setOnClickListener {
            showDeleteAllDevicesDialog()
        }
    }


    override fun getResourceLayout() = R.layout.fragment_devices
    //endregion

    //region ViewModel
    private val viewModel: DevicesViewModel by viewModel()
    /**
     * Passed to the adapter in configureRecycler, so it must be resolvable by then.
     */
    private val preferenceService: PreferenceService by inject()
    //endregion

    //region Subscriptions
    override fun subscribe() {
        // Each state change is handled here: IDLE starts a fetch, ERROR shows a message, and
        // LOADING shows the progress indicator.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            with(state) {
                if (this == ViewState.IDLE) {
                    viewModel.getDevices_2()
                } else if (this == ViewState.ERROR) {
                    showErrorMessage(message = R.string.process_error)
                } else if (this == ViewState.LOADING) {
                    showLoading()
                }

                // Every state other than LOADING hides the indicator, including IDLE and ERROR.
                // This means a fetch started on IDLE only shows progress once the view model
                // reports LOADING.
                if (this !is ViewState.LOADING) {
                    hideLoading()
                }
            }
        })

        viewModel.devices.observe(viewLifecycleOwner, {
            // The list is copied into a mutable list before it reaches the adapter, so the adapter
            // gets its own list to hold.
            viewAdapter.setItems(it.toMutableList())
        })
    }
    //endregion

    //region VIEW ADAPTER
    protected open fun configureRecycler() {
        viewManager = LinearLayoutManager(context)
        // The first lambda runs when the user asks to delete a device, and the third when they
        // rename one. A rename passes the device id, the new name and an empty string to the view
        // model.
        viewAdapter = DevicesAdapter(
            { device ->
                if(clientConfigurationProvider.getProfileConfiguration().hasCustomDialogs){
                    //region DeleteDevice confirmation Dialog

                    val logoutDialog = LogoutDialog()
                    val dialog = logoutDialog.createDialog(requireContext())

                    val params =
                            dialog.findViewById<LinearLayout>(R.id.layoutTitle).layoutParams
                    // This layout height is in pixels, as is the 40 padding set on the title
                    // below, so it does not scale with screen density.
                    params.height = 200

                    val desc = dialog.findViewById<TextView>(R.id.message)
                    desc.text = getText(R.string.dialog_delete_device_description)

                    val title = dialog.findViewById<TextView>(R.id.title)
                    title.text = title.resources.getString(R.string.dialog_delete_device_title, device.name)
                    title.gravity = Gravity.CENTER
                    title.setPadding(40, 0, 40, 0)

                    // In this dialog, the view with id btCancel carries the confirm label and
                    // triggers the deletion, while btAccept carries the cancel label and only
                    // dismisses the dialog.
                    val btnBack = dialog.findViewById<TextView>(R.id.btCancel)
                    btnBack.text = resources.getString(R.string.dialog_delete_device_confirm_btn_text)

                    val btnExit = dialog.findViewById<TextView>(R.id.btAccept)
                    btnExit.text = resources.getString(R.string.dialog_delete_device_cancel_btn_text)

                    dialog.show()

                    //region BTN CANCEL
                    val btnCancel = dialog.findViewById<Button>(R.id.btAccept)
                    // The views are looked up again as Button after show(), and these listeners
                    // are attached to the dialog once it is already visible.
                    btnCancel.setBackgroundResource(R.drawable.white_overlay_rounded)
                    btnCancel.setOnClickListener {
                        dialog.dismiss()
                    }

                    //region BTN ACCEPT
                    val btnAccept = dialog.findViewById<Button>(R.id.btCancel)
                    // The button that deletes is given the alert style, which sets it apart from
                    // the neutral dismiss button.
                    styles.applyAlertButtonStyle(btnAccept)
                    btnAccept.setOnClickListener {
                        viewModel.delDevice(device.id)
                        dialog.dismiss()
                    }
                } else {
                    // The generic dialog takes its title and text directly. Only its btAccept
                    // button is wired here, and that button deletes the device.
                    val genericDialog = GenericDialog()
                    val dialog = genericDialog.createDialog(requireContext(),
                        resources.getString(R.string.device_title_delete),
                        resources.getString(R.string.device_text_delete))

                    dialog.show()

                    //region BTN ACCEPT
                    val btnAccept = dialog.findViewById<Button>(R.id.btAccept)
                    btnAccept.setOnClickListener {
                        viewModel.delDevice(device.id)
                        dialog.dismiss()
                    }
                }
            },
            preferenceService,
            { deviceItem, newName ->
                viewModel.updateName(deviceItem.id, newName, "")
            }
        )


        // Fixed size is safe here because list updates change the items, not the RecyclerView's
        // own dimensions.
        binding.layoutDevices.apply {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)

            // use a linear layout manager
            layoutManager = viewManager

            // specify an viewAdapter
            adapter = viewAdapter
        }
    }
    //endregion

    override fun onResume() {
        // Refreshing the state to IDLE before super makes the state observer request the device
        // list again each time the screen resumes.
        viewModel.refreshState(ViewState.IDLE)
        super.onResume()
    }

    /**
     * Builds the same custom dialog layout as single-device deletion, but with the delete-all
     * texts and a generic cancel label.
     */
    private fun showDeleteAllDevicesDialog(){
        val logoutDialog = LogoutDialog()
        val dialog = logoutDialog.createDialog(requireContext())

        val params =
            dialog.findViewById<LinearLayout>(R.id.layoutTitle).layoutParams
        // As in the single-device dialog, this height is in pixels.
        params.height = 200

        val desc = dialog.findViewById<TextView>(R.id.message)
        desc.text = getText(R.string.dialog_delete_all_devices_description)

        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = title.resources.getString(R.string.dialog_delete_all_devices_title)
        title.gravity = Gravity.CENTER
        title.setPadding(40, 0, 40, 0)

        val btnBack = dialog.findViewById<TextView>(R.id.btCancel)
        btnBack.text = resources.getString(R.string.dialog_delete_all_devices_confirm_btn_text)

        val btnExit = dialog.findViewById<TextView>(R.id.btAccept)
        btnExit.text = resources.getString(R.string.cancel)

        dialog.show()

        //region BTN CANCEL
        val btnCancel = dialog.findViewById<Button>(R.id.btAccept)
        // The btAccept view only dismisses the dialog, while the btCancel view below confirms the
        // deletion.
        btnCancel.setBackgroundResource(R.drawable.white_overlay_rounded)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        //region BTN ACCEPT
        val btnAccept = dialog.findViewById<Button>(R.id.btCancel)
        // Confirming calls deleteAllDevices and then closes the dialog. The list itself is updated
        // only through the devices observer.
        styles.applyAlertButtonStyle(btnAccept)
        btnAccept.setOnClickListener {
            viewModel.deleteAllDevices()
            dialog.dismiss()
        }
    }
}
