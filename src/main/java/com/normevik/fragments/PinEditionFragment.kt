/*
 * Edits a four-digit PIN typed into four single-digit boxes, in one of two modes chosen by whether
 * the navigation arguments carry a profile. With a profile, the PIN is written into that profile
 * and passed to the shared profile view model before navigating back, and the delete button can
 * clear it after a confirmation dialog. Without one, the PIN goes to PinManagerViewModel.updatePin
 * with the argument's PIN type, and subscribe reacts to that view model's loading, error and
 * update events; the delete button then acts as cancel. Key and text listeners shared by both
 * modes move focus between boxes and mask each digit after a delay, tracked per box in
 * pinCodeFilled.
 */
package com.normevik.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.databinding.DialogDeletePinBinding
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.databinding.FragmentPinEditionBinding
import com.normevik.dialogs.CustomProfilePinDialog
import com.normevik.dialogs.DeletePinDialog
import com.normevik.utils.DotPasswordTransformation
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.runOnUiThread
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.core.event.EventObserver
import com.galnevex.core.viewmodels.PinManagerViewModel
import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinEditionFragment :
    FragmentBase<FragmentPinEditionBinding>() {

    private val args: PinEditionFragmentArgs by navArgs()
    private val profileViewModel: ProfileFragmentViewModel by sharedViewModel()
    private val preferenceService: PreferenceService by inject()
    private val viewModel: PinManagerViewModel by viewModel()
    private val mkAnalytics: IAnalytic by inject()
    /**
     * One flag per box, indexed 0 to 3, set once that box's digit has been switched to dots and
     * cleared when the mask is removed.
     */
    private val pinCodeFilled = BooleanArray(4)
    /**
     * Milliseconds a typed digit stays readable before applyPasswordTransformation masks it.
     */
    private val passwordHideTimeout = 500L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(args.profileTitle)
        setTitlePinEdition()

        // A non-null profile selects profile mode; null selects account mode, where the PIN type
        // comes from args.profilePinType.
        val currentProfile = args.profileToEdit
        if (currentProfile != null) {
            configureCommonListeners()
            configureProfilePinListeners(currentProfile)
        } else {
            configureAccountPinListeners()
            // In account mode the delete button is restyled and turned into a cancel button, since
            // there is no profile PIN to delete.
            binding.btnDelete.background =
                ResourcesCompat.getDrawable(
                    binding.btnDelete.context.resources,
                    R.drawable.black_overlay_rounded,
                    binding.btnDelete.context.theme
                )
            binding.btnDelete.setTextColor(
                ResourcesCompat.getColor(
                    binding.btnDelete.context.resources,
                    R.color.profile_text_color_selector,
                    binding.btnDelete.context.theme
                )
            )
            setCancelButton(binding.btnDelete)
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.fragment_pin_edition
    }

    override fun bindViewModel() {}

    private fun setTitle(profileTitle: String?) {
        if (profileTitle != null) {
            showViewDefaultToolbar(profileTitle)
        } else {
            showViewDefaultToolbar(R.string.profile_fragment_title)
        }
    }

    /**
     * Replaces the button's label and click action, so any earlier listener on it is dropped.
     */
    private fun setCancelButton(button: Button) {
        button.text = getString(R.string.cancel)

        button.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * A new PIN gets a fixed title and save label; an edited PIN takes its title from the PIN
     * type, and other types leave the title unchanged.
     */
    private fun setTitlePinEdition() {
        if (args.isNewPin) {
            binding.titlePinEdition.text = getString(R.string.add_new_pin)
            binding.btnAccept.text = getString(R.string.save_pin_button)
        } else {
            when (args.profilePinType) {
                PinOptionType.PARENTAL_PIN -> {
                    binding.titlePinEdition.text = getString(R.string.change_content_pin_title)
                }
                PinOptionType.ADULT_PIN -> {
                    binding.titlePinEdition.text = getString(R.string.change_adult_pin_title)
                }
                else -> {}
            }
        }
    }

    /**
     * Installs the box-to-box navigation used in both modes. addTextChangedListener adds watchers
     * rather than replacing them, so each call adds another watcher per box.
     */
    private fun configureCommonListeners() {

        val pinEditionLayout = binding.pinEditionLayout

        val pinDigits = listOf(
            pinEditionLayout.pinDigit1,
            pinEditionLayout.pinDigit2,
            pinEditionLayout.pinDigit3,
            pinEditionLayout.pinDigit4,
        )

        pinDigits.forEachIndexed { index, view ->
            view.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Delete on an empty box moves focus back to the previous box with the cursor
                    // at its end; the first box has no previous box and stays put.
                    if (view.text.isEmpty() && index > 0) {
                        val prevField = pinDigits[index - 1]
                        prevField.requestFocus()
                        prevField.setSelection(prevField.length())
                        // Returning false leaves the key event unconsumed, so normal handling
                        // still runs.
                        return@setOnKeyListener false

                    }
                }
                // A digit key pressed on a box that already holds a digit is written into the next box,
                // so typing carries on past a full box. On the last box the key is not forwarded.
                if (view.text.isNotEmpty() && event.action == KeyEvent.ACTION_DOWN &&
                    event.number in '0'..'9'
                ) {
                    // Example: a digit pressed on full box 2 (index 1) is written into box 3
                    // (index 2) and focus moves there.
                    if (index < pinDigits.lastIndex) {
                        val nextField = pinDigits[index + 1]
                        nextField.requestFocus()
                        nextField.setText(event.number.toString())
                        nextField.setSelection(nextField.length())
                    }
                }
                false
            }
        }

        pinDigits.forEachIndexed { index, view ->
            view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // No action needed before text is changed
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // One character means a digit was entered; an empty string means the box was
                    // cleared.
                    if (s.length == 1) {
                        val nextField = pinDigits.getOrNull(index + 1)
                        if (nextField != null) {
                            // If the next box is already filled, focus goes to the first empty box
                            // anywhere in the row; if every box is full, no focus request is made.
                            if (nextField.text.toString().isNotEmpty()) {
                                // Jump to the first digit that is still empty
                                pinDigits.firstOrNull { it.text.isEmpty() }?.requestFocus()
                            } else {
                                nextField.requestFocus()
                            }
                        }
                        // The list index is 0-based but the helper takes a 1-based position, so
                        // box index 0 maps to pinCodeFilled[0].
                        applyPasswordTransformation(view, index + 1)
                    } else if (s.isEmpty()) {
                        // Clearing a box unmasks it and moves focus to the previous box, which is
                        // how a deletion steps back through the row.
                        removePasswordTransformation(view, index + 1)
                        val prevField = pinDigits.getOrNull(index - 1)
                        if (prevField != null) {
                            prevField.requestFocus()
                            prevField.setSelection(prevField.text.length) // Move cursor to the end
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // No action needed after text is changed
                }
            })
        }
    }


    /**
     * Sets up account mode. When the configuration asks for a dialog, the first focus on any box
     * opens a PIN dialog and the box listeners are installed only after it is dismissed.
     */
    private fun configureAccountPinListeners() {
        val pinEditionLayout = binding.pinEditionLayout

        if (clientConfigurationProvider.hasDialogInParentalPin()) {
            val pinDigits = listOf(
                pinEditionLayout.pinDigit1,
                pinEditionLayout.pinDigit2,
                pinEditionLayout.pinDigit3,
                pinEditionLayout.pinDigit4,
            )

            val pinDialog = CustomProfilePinDialog(
                isParentalPin = true,
                accountPin = preferenceService.getPreference(PreferenceService.PARENTAL_PIN),
            )

            // Each box clears its own focus right after opening the dialog, so the boxes cannot be
            // typed into while the dialog is up.
            pinDigits.forEach { editText ->
                editText.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        pinDialog.createDialog(
                            requireContext(),
                            DialogProfilePinBinding.inflate(
                                LayoutInflater.from(requireContext()),
                                binding.root as ViewGroup,
                                false,
                            ),
                            onDismissListener = {
                                configureCommonListeners()
                                removeFocusListeners(pinDigits)
                            },
                        )
                        v.clearFocus()
                    }
                }
            }
        } else {
            configureCommonListeners()
        }

        binding.btnAccept.setOnClickListener {
            val pinLayout = pinEditionLayout

            // All four boxes must hold a digit; otherwise an error message is shown and nothing is
            // sent.
            if (pinLayout.pinDigit1.text.isEmpty() ||
                pinLayout.pinDigit2.text.isEmpty() ||
                pinLayout.pinDigit3.text.isEmpty() ||
                pinLayout.pinDigit4.text.isEmpty()
            ) {
                showMessage(R.string.incorrect_pin)
                return@setOnClickListener
            }

            val pin = "${pinLayout.pinDigit1.text}" +
                "${pinLayout.pinDigit2.text}" +
                "${pinLayout.pinDigit3.text}" +
                "${pinLayout.pinDigit4.text}"

            // The result arrives through viewModel.state and viewModel.stateUpdate, handled in
            // subscribe.
            viewModel.updatePin(pin, args.profilePinType)
        }
    }

    /**
     * Replaces each box's focus listener with one that does nothing, which stops the dialog from
     * reopening.
     */
    private fun removeFocusListeners(pinDigits: List<EditText>) {
        pinDigits.forEach { editText ->
            editText.setOnFocusChangeListener { _, _ -> }
        }
    }

    /**
     * Profile mode changes only the in-memory profile and the shared view model;
     * PinManagerViewModel is not called here.
     */
    private fun configureProfilePinListeners(currentProfile: ProfileDomain) {
        val pinEditionLayout = binding.pinEditionLayout

        binding.btnAccept.setOnClickListener {
            val pinLayout = pinEditionLayout

            if (pinLayout.pinDigit1.text.isEmpty() ||
                pinLayout.pinDigit2.text.isEmpty() ||
                pinLayout.pinDigit3.text.isEmpty() ||
                pinLayout.pinDigit4.text.isEmpty()
            ) {
                showMessage(R.string.incorrect_pin)
                return@setOnClickListener
            }

            val pin = "${pinEditionLayout.pinDigit1.text}" +
                "${pinEditionLayout.pinDigit2.text}" +
                "${pinEditionLayout.pinDigit3.text}" +
                "${pinEditionLayout.pinDigit4.text}"

            // The profile object from the arguments is modified in place before it is handed to
            // the shared view model.
            currentProfile.pin = pin
            profileViewModel.setCurrentProfile(currentProfile)
            findNavController().popBackStack()
        }

        binding.btnDelete.setOnClickListener {
            // A profile with no PIN has nothing to delete, so the button only navigates back.
            if (currentProfile.pin.isNullOrEmpty()) {
                findNavController().popBackStack()
            } else {
                // The profile is changed only when the dialog reports success; otherwise it stays
                // as it was.
                DeletePinDialog().createDialog(
                    requireContext(),
                    DialogDeletePinBinding.inflate(layoutInflater),
                    onSuccess = {
                        currentProfile.pin = "99999"
                        profileViewModel.setCurrentProfile(currentProfile)
                        findNavController().popBackStack()
                    },
                ).show()
            }
        }
    }

    fun applyPasswordTransformation(parentalPin: EditText, index: Int) {
        // Runs only when the box is not yet masked, so a box already shown as dots is not masked
        // again.
        if (!pinCodeFilled[index - 1]) {
            // The flag is set only after the delay, so a second digit typed into the same box
            // within 500 ms starts another job. All jobs run in the view's lifecycle scope and are
            // cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The delay runs off the main thread; the view changes are posted back to the UI
                // thread because views must be changed there.
                val job = async {
                    delay(passwordHideTimeout)

                    runOnUiThread {
                        parentalPin.transformationMethod = DotPasswordTransformation()
                        parentalPin.setSelection(parentalPin.text.length)
                    }

                    // The flag is written from the background coroutine after the UI update has
                    // been posted.
                    pinCodeFilled[index - 1] = true
                }
                job.await()
            }
            // Evaluated as soon as the digit is entered, not after the delay. Example: a digit
            // entered in the fourth box when the other three are filled enables the accept button.
            binding.btnAccept.isEnabled = isPinFilled()
        }
    }

    /**
     * Does nothing for a box that was never masked, because its flag is still false.
     */
    fun removePasswordTransformation(parentalPin: EditText, index: Int) {
        if (pinCodeFilled[index - 1]) {
            parentalPin.transformationMethod = null
            pinCodeFilled[index - 1] = false
        }
    }

    private fun isPinFilled(): Boolean =
        binding.pinEditionLayout.pinDigit1.text.isNotEmpty() &&
            binding.pinEditionLayout.pinDigit2.text.isNotEmpty() &&
            binding.pinEditionLayout.pinDigit3.text.isNotEmpty() &&
            binding.pinEditionLayout.pinDigit4.text.isNotEmpty()

    /**
     * Clearing each box fires its text watcher, which unmasks it and moves focus to the previous
     * box.
     */
    private fun clearPins() {
        val pinLayout = binding.pinEditionLayout

        listOf(
            pinLayout.pinDigit1,
            pinLayout.pinDigit2,
            pinLayout.pinDigit3,
            pinLayout.pinDigit4,
        ).forEach {
            it.text.clear()
        }
    }

    /**
     * Called after clearPins so that the focus moves made while clearing do not leave a box
     * focused.
     */
    private fun clearPinsFocus() {
        val pinLayout = binding.pinEditionLayout

        listOf(
            pinLayout.pinDigit1,
            pinLayout.pinDigit2,
            pinLayout.pinDigit3,
            pinLayout.pinDigit4,
        ).forEach {
            it.clearFocus()
        }
    }

    override fun subscribe() {
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->

            if (state != ViewState.IDLE) {
                when (state) {
                    ViewState.LOADING -> showLoading()
                    ViewState.ERROR -> {
                        showErrorMessage(R.string.process_error)
                    }
                    else -> {}
                }
            }

            // Every state except LOADING, IDLE included, hides the loading indicator; ERROR also
            // shows a message first.
            if (state !is ViewState.LOADING) {
                hideLoading()
            }
        }

        // EventObserver wraps the callback, so each update event is handled only once.
        viewModel.stateUpdate.observe(
            viewLifecycleOwner,
            EventObserver {
                (context as ActivityBase<*>).showMessage(R.string.new_pin_ok)
                clearPins()
                // Rebuilds the account-mode listeners after a successful change, reinstalling the
                // dialog focus listeners when the configuration asks for them.
                configureAccountPinListeners()
                clearPinsFocus()
                savePinChangeAnalyticEvent()
            },
        )
    }

    private fun savePinChangeAnalyticEvent() {
        // Uses the fragment's own lifecycle scope rather than the view's, so the event is tied to
        // the fragment's lifetime.
        lifecycleScope.launch {
            mkAnalytics.saveSettingsEvent(
                AnalyticEventSave(
                    eventName = AnalyticEventType.SETTINGS.eventName,
                ),
            )
        }
    }
}
