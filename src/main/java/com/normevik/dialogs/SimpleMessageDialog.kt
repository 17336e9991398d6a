/*
 * Shows a dialog with a title, a message and up to two buttons, where everything except the click
 * callbacks travels in the fragment's argument bundle. createInstance writes that bundle, and
 * onViewCreated reads it back to set texts, button visibility, optional styles and text color. The
 * click callbacks are kept in fields, so they are lost when the fragment is recreated. A
 * client-specific background look can be applied first, and the opt-in styles run after it.
 */
package com.normevik.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.DialogSimpleMessageBinding
import com.galnevex.common.domain.ClientConfigurationProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SimpleMessageDialog :
    BaseDialogFragment<DialogSimpleMessageBinding>(DialogSimpleMessageBinding::inflate), KoinComponent {
    /**
     * Kept in fields because lambdas are not written to the bundle. A click before these are
     * assigned only dismisses the dialog.
     */
    private lateinit var acceptListener: () -> Unit
    /**
     * Both dependencies are resolved lazily from Koin on first access, which happens in
     * onViewCreated or the helpers it calls.
     */
    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    private val styles: StylesUtils by inject()
    private lateinit var cancelListener: () -> Unit

    companion object {
        const val TAG = "SimpleMessageDialogTag"
        private const val ELEMENT_TITLE = "element_title"
        private const val ELEMENT_MESSAGE = "element_message"
        private const val ELEMENT_ENABLE_BUTTONS = "enable_buttons"
        private const val ELEMENT_NEGATIVE_BUTTON_TEXT = "negative_button_text"
        private const val ELEMENT_POSITIVE_BUTTON_TEXT = "positive_button_text"
        private const val ELEMENT_STYLES = "should_apply_styles"
        private const val ELEMENT_NEGATIVE_BUTTON_STYLE = "negative_button_style"
        private const val ELEMENT_POSITIVE_BUTTON_STYLE = "positive_button_style"
        private const val TEXT_COLOR = "text_color"

        /**
         * Enum options are stored by name and the optional color as an int, so every value here
         * can be restored from the bundle. Empty button texts mean the platform OK or Cancel label
         * is used.
         */
        fun createInstance(
            title: CharSequence,
            message: CharSequence,
            enableButtons: DialogButtons = DialogButtons.ALL_BUTTONS_ENABLED,
            negativeButtonText: String = "",
            positiveButtonText: String = "",
            onAcceptListener: () -> Unit = {},
            onCancelListener: () -> Unit = {},
            shouldApplyStyles: Boolean = false,
            negativeButtonStyle: DialogButtonsStyle = DialogButtonsStyle.TRANSPARENT_STYLE,
            positiveButtonStyle: DialogButtonsStyle = DialogButtonsStyle.STANDARD_STYLE,
            textColor: Int? = null
        ): SimpleMessageDialog {
            val dialogFragment = SimpleMessageDialog().apply {
                acceptListener = onAcceptListener
                cancelListener = onCancelListener
            }
            val args = Bundle()
            args.putCharSequence(ELEMENT_TITLE, title)
            args.putCharSequence(ELEMENT_MESSAGE, message)
            args.putString(ELEMENT_ENABLE_BUTTONS, enableButtons.name)
            args.putString(ELEMENT_NEGATIVE_BUTTON_TEXT, negativeButtonText)
            args.putString(ELEMENT_POSITIVE_BUTTON_TEXT, positiveButtonText)
            args.putString(ELEMENT_NEGATIVE_BUTTON_STYLE, negativeButtonStyle.name)
            args.putString(ELEMENT_POSITIVE_BUTTON_STYLE, positiveButtonStyle.name)
            args.putBoolean(ELEMENT_STYLES, shouldApplyStyles)
            // -1 marks "no custom text color"
            args.putInt(TEXT_COLOR, textColor ?: -1)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCustomSimpleMessageDialog()
        // Runs after setCustomSimpleMessageDialog, so the style calls are made last on the same
        // views.
        if (arguments?.getBoolean(ELEMENT_STYLES) == true) applyStyles()
        binding.title.text = arguments?.getCharSequence(ELEMENT_TITLE)
        binding.message.text = arguments?.getCharSequence(ELEMENT_MESSAGE)
        // The argument must hold a DialogButtons constant name; valueOf throws on any other
        // string, including the empty fallback.
        when (DialogButtons.valueOf(arguments?.getString(ELEMENT_ENABLE_BUTTONS) ?: "")) {
            // Hides the whole button row rather than each button.
            DialogButtons.ALL_BUTTONS_DISABLED ->
                binding.layoutButtons.visibility = View.GONE

            DialogButtons.NEGATIVE_BUTTON_ENABLED -> {
                binding.cancelButton.visibility = View.VISIBLE
                binding.acceptButton.visibility = View.GONE
            }

            DialogButtons.POSITIVE_BUTTON_ENABLED -> {
                binding.cancelButton.visibility = View.GONE
                binding.acceptButton.visibility = View.VISIBLE
            }

            else ->
                binding.layoutButtons.visibility = View.VISIBLE
        }
        // With createInstance's default empty text the check fails and the system OK label is
        // shown; any non-empty text is used as given.
        binding.acceptButton.text = if (arguments?.getString(ELEMENT_POSITIVE_BUTTON_TEXT)
                .toString().isNotEmpty()
        )
            arguments?.getString(ELEMENT_POSITIVE_BUTTON_TEXT)
        else resources.getString(android.R.string.ok)
        binding.cancelButton.text = if (arguments?.getString(ELEMENT_NEGATIVE_BUTTON_TEXT)
                .toString().isNotEmpty()
        )
            arguments?.getString(ELEMENT_NEGATIVE_BUTTON_TEXT)
        else resources.getString(android.R.string.cancel)

        // The callback runs before dismiss, so it executes while the dialog is still attached.
        binding.acceptButton.setOnClickListener {
            if (::acceptListener.isInitialized) acceptListener.invoke()
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            if (::cancelListener.isInitialized) cancelListener.invoke()
            dismiss()
        }
        // getInt yields 0 when the key is absent, so only the -1 written by createInstance skips
        // the color. For example, textColor = R.color.x stores that id, and both buttons get its
        // resolved color.
        arguments?.getInt(TEXT_COLOR)?.let {
            if (it != -1) {
                binding.acceptButton.setTextColor(binding.root.context.getColor(it))
                binding.cancelButton.setTextColor(binding.root.context.getColor(it))
            }
        }
    }

    /**
     * Defaults from createInstance give a transparent cancel button and a standard accept button.
     */
    private fun applyStyles() {
        applyButtonStyle(
            DialogButtonsStyle.valueOf(
                arguments?.getString(ELEMENT_NEGATIVE_BUTTON_STYLE) ?: ""
            ),
            binding.cancelButton
        )
        applyButtonStyle(
            DialogButtonsStyle.valueOf(
                arguments?.getString(ELEMENT_POSITIVE_BUTTON_STYLE) ?: ""
            ),
            binding.acceptButton
        )
        styles.applyBackgroundDialog(binding.background, binding.titleLayout, binding.title)
    }

    /**
     * The when covers each of the three styles, so adding a constant requires a new branch here.
     */
    private fun applyButtonStyle(style: DialogButtonsStyle, button: Button) {
        when (style) {
            DialogButtonsStyle.STANDARD_STYLE -> styles.applyButtonStyle(button)
            DialogButtonsStyle.TRANSPARENT_STYLE -> styles.applyButtonTransparentStyle(button)
            DialogButtonsStyle.ALERT_STYLE -> styles.applyAlertButtonStyle(button)
        }
    }

    /**
     * Clearing the title background lets the dialog_background color set on the container show
     * through behind the title.
     */
    private fun setCustomSimpleMessageDialog() {
        if (clientConfigurationProvider.hasCustomSimpleMessageDialog()) {
            binding.cancelButton.setBackgroundResource(R.drawable.white_overlay_rounded)
            binding.acceptButton.setBackgroundResource(R.drawable.color_accent_rounded)
            binding.background.setBackgroundResource(R.color.dialog_background)
            binding.title.background = null
        }
    }

    /**
     * Constants are written to the bundle by name and read back with valueOf, so names must match
     * between writing and reading.
     */
    enum class DialogButtonsStyle {
        STANDARD_STYLE,
        TRANSPARENT_STYLE,
        ALERT_STYLE
    }

    enum class DialogButtons {
        ALL_BUTTONS_DISABLED,
        NEGATIVE_BUTTON_ENABLED,
        POSITIVE_BUTTON_ENABLED,
        ALL_BUTTONS_ENABLED
    }
}
