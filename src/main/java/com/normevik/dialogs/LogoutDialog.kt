/*
 * Builds plain Dialog objects rather than using the DialogFragment's own dialog, with styles from
 * the StylesUtils injected by Koin. createDialog inflates the logout layout, styles it, wires
 * cancel to dismiss and makes the dialog full screen. createGenericDialog starts from that dialog
 * and puts a fresh layout on it with the caller's title, message, button texts and callbacks, then
 * shows it.
 */
package com.normevik.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.DialogLogoutBinding
import com.normevik.platform.setFullScreen
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Simple alert dialog
 * [onAcceptClick] Function to execute when clicking accept button
 */
class LogoutDialog : DialogFragment(), KoinComponent {
  val styles: StylesUtils by inject()

  /**
   * Returns the dialog without showing it, with only the cancel button wired.
   */
  fun createDialog(context: Context): Dialog {
    val dialog = Dialog(context)
    val binding = DialogLogoutBinding.inflate(LayoutInflater.from(context), null, false)
    dialog.setContentView(binding.root)

    styles.apply {
      applyButtonStyle(binding.btAccept)
      applyButtonTransparentStyle(binding.btCancel)
      applyBackgroundDialog(binding.background, binding.layoutTitle, binding.title)
    }

    binding.btCancel.setOnClickListener { dialog.dismiss() }

    dialog.setFullScreen()

    return dialog
  }

  fun createGenericDialog(
    context: Context,
    title: String,
    message: String,
    acceptText: String = "",
    cancelText: String = "",
    onAcceptClick: () -> Unit,
    onCancelClick: () -> Unit = {}
  ) {
    val dialog: Dialog = createDialog(context)
    // This binding replaces the content set by createDialog, so the texts, listeners and styles
    // are set again on these views.
    val binding = DialogLogoutBinding.inflate(LayoutInflater.from(context), null, false)
    val accept = context.getString(R.string.accept)
    val cancel = context.getString(R.string.cancel)
    dialog.setContentView(binding.root)
    binding.title.text = title
    binding.message.text = message
    // acceptText defaults to empty and the localized accept string is handed to
    // ifNullOrEmptyDefault as the fallback, and cancel works the same way.
    binding.btAccept.text = acceptText.ifNullOrEmptyDefault(accept)
    // Each button runs its callback first and then dismisses.
    binding.btAccept.setOnClickListener {
      onAcceptClick()
      dialog.dismiss()
    }
    binding.btCancel.text = cancelText.ifNullOrEmptyDefault(cancel)
    binding.btCancel.setOnClickListener {
      onCancelClick()
      dialog.dismiss()
    }
    styles.apply {
      // Accept gets the alert button style here, unlike the applyButtonStyle used in createDialog.
      applyAlertButtonStyle(binding.btAccept)
      applyButtonTransparentStyle(binding.btCancel)
      applyBackgroundDialog(binding.background, binding.layoutTitle, binding.title)
    }
    // The dialog is shown and not returned, so callers hold no handle to it.
    dialog.show()
  }
}
