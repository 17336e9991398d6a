/*
 * Shows a list of jump filters and a number field for jumping to a channel, both going through the
 * activity-shared LiveFragmentViewModel from Koin's sharedViewModel. onViewCreated requests the
 * filters and wires the field's search action, focus loss and close button. subscribe fills the
 * adapter from jumpFilters and reacts to channelPositionToJump. A tapped filter closes the dialog
 * at once, while a typed number closes it only when a found position arrives.
 */
package com.normevik.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.normevik.R
import com.normevik.adapters.JumpFilterAdapter
import com.normevik.databinding.DialogJumpFilterLayoutBinding
import com.galnevex.common.domain.channel.JumpFilter
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.LiveFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Dialog to show Jump filters list
 */
class JumpFilterDialog : BaseDialogFragment<DialogJumpFilterLayoutBinding>(DialogJumpFilterLayoutBinding::inflate) {
  private val liveFragmentViewModel: LiveFragmentViewModel by sharedViewModel()
  /**
   * Picking a list item jumps with that filter and dismisses without waiting for
   * channelPositionToJump.
   */
  private val filterAdapter = JumpFilterAdapter {
    liveFragmentViewModel.jumpToChannel(it)
    dialog?.dismiss()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    liveFragmentViewModel.getJumpFilters()

    binding.searchChannelDialText.setOnEditorActionListener { v, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        val channelNumberToJumpTo = v.text.toString()

        val inputManager =
          binding.searchChannelDialContainer.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(v.windowToken, 0)
        // A typed number becomes a one-channel range, so "15" gives "15-15", flagged with
        // fromSearchByDial.
        val filterToJump = JumpFilter("$channelNumberToJumpTo-$channelNumberToJumpTo")
        filterToJump.fromSearchByDial = true
        liveFragmentViewModel.jumpToChannel(filterToJump)
      }
      // Returning false leaves the action unconsumed, so the default editor handling still runs.
      return@setOnEditorActionListener false
    }

    // Hides the keyboard whenever the field loses focus.
    binding.searchChannelDialText.setOnFocusChangeListener { v, hasFocus ->
      if (!hasFocus) {
        val inputManager =
          binding.searchChannelDialContainer.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(v.windowToken, 0)
      }
    }

    binding.dialogFiltersCallbackButton.setOnClickListener {
      dialog?.dismiss()
    }

  }

  override fun subscribe() {
    liveFragmentViewModel.jumpFilters.observe(viewLifecycleOwner){
      // Each emission replaces the adapter items with a mutable copy and sets the adapter on the
      // list again.
      filterAdapter.setItems(it.toMutableList())

      binding.dialogFilters.apply {
        adapter = filterAdapter
      }
    }

    liveFragmentViewModel.channelPositionToJump.observeEvent(viewLifecycleOwner) {
      // Only -1 counts as not found and keeps the dialog open with an error, and any other
      // position closes it.
      if (it != -1) dialog?.dismiss() else
        showErrorMessage(resources.getString(R.string.channel_not_found_error_msg))
    }
  }



  companion object {

    fun newInstance(): JumpFilterDialog {
      return JumpFilterDialog()
    }
  }

}
