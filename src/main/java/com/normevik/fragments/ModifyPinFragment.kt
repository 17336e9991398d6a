/*
 * Lets the user enter a new PIN and send it to PinManagerViewModel. onViewCreated checks whether a
 * PIN is set, sets the view model state back to IDLE, and attaches the input listeners. The button
 * then passes the typed text to updatePin. Two observers react to the result. The state observer
 * shows or hides the loader and shows errors. The stateUpdate observer shows the success message
 * and clears the field.
 */
package com.normevik.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.FragmentModifyPinBinding
import com.normevik.platform.hideKeyboard
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.PinManagerViewModel
import com.galnevex.core.viewmodels.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModifyPinFragment : FragmentBase<FragmentModifyPinBinding>() {
    override fun getResourceLayout() = R.layout.fragment_modify_pin
    private val viewModel: PinManagerViewModel by viewModel()

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    override fun subscribe() {
        // IDLE skips the when block. ERROR shows the process_error message. LOADING shows the
        // loader.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            if (state != ViewState.IDLE) {
                when (state) {
                    ViewState.ERROR -> showErrorMessage(R.string.process_error)
                    ViewState.LOADING -> showLoading()
                    else -> {}
                }
            }
            // Any state that is not LOADING hides the loader, including ERROR and IDLE, so a
            // loader shown earlier is dismissed.
            if (state !is ViewState.LOADING) hideLoading()
        })
        viewModel.stateUpdate.observe(viewLifecycleOwner, EventObserver<BaseResponseApi> {
            (context as ActivityBase<*>).showMessage(R.string.new_pin_ok)
            // Clearing the field fires the text watcher, which disables the button because the
            // length is 0.
            binding.etModifyPin.setText("")
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.isPinSet()
        showViewDefaultToolbar(R.string.new_pin_title)
        // Starts the screen at IDLE, which the state observer turns into hiding the loader only.
        viewModel.refreshState(ViewState.IDLE)
        addListeners()
    }


    private fun addListeners() {
        binding.etModifyPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                if (text != null) {
                    // The button is enabled at a length of four or more: "123" leaves it disabled
                    // and "1234" enables it.
                    binding.btChangePin.isEnabled = text.length >= 4
                }
            }

            // This sees the text before the edit, so the afterTextChanged check that follows
            // decides the final button state.
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0 != null) {
                    binding.btChangePin.isEnabled = p0.length >= 4
                }
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        binding.btChangePin.setOnClickListener {
            activity?.hideKeyboard()
            // Only the length check gates this call; the text is sent as typed.
            viewModel.updatePin(binding.etModifyPin.text.toString())
        }
    }

    companion object {
        fun newInstance() = ModifyPinFragment()
    }
}
