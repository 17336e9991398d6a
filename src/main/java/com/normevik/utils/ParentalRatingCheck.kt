/*
 * Decides whether content with a given rating needs a PIN and, if so, runs the PIN prompt.
 * checkRating compares the rating with the stored parental level, or goes straight to the prompt
 * for the adult PIN. The prompt is asynchronous: createDialog records the context, view and PIN
 * type, then asks the view model whether a PIN exists. The observers registered in subscribe then
 * either build the compare dialog or call newPinNeeded, and report a correct PIN through
 * onValueChanged(true). prepareDialog runs first on every check so the dialog shows the title and
 * description for the requested type.
 */
package com.normevik.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.normevik.R
import com.normevik.databinding.DialogProfilePinBinding
import com.normevik.dialogs.ParentalPinCompareDialog
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.core.event.observeEvent
import com.galnevex.core.viewmodels.PinManagerViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ParentalRatingCheck (
    private val lifecycleOwner: LifecycleOwner,
    private val onValueChanged: (Boolean) -> Unit,
    private val onDialogClose: (() -> Unit)? = null,
    private val newPinNeeded: (() -> Unit)? = null
) : KoinComponent {

    private val preferences: PreferenceService by inject { parametersOf(this) }
    private val clientConfigurationProvider: ClientConfigurationProvider by inject()
    internal val pinManagerViewModel: PinManagerViewModel by inject()
    /**
     * Replaced by prepareDialog on each check; this initial instance is only a placeholder value.
     */
    private var parentalPinDialog: ParentalPinCompareDialog = ParentalPinCompareDialog()
    /**
     * Read by the compare callback when a PIN is entered, so it must hold the type of the current
     * check.
     */
    internal var pinType = PinOptionType.PARENTAL_PIN
    /**
     * Assigned only when the isParentalPinSet event arrives; dismissed once the PIN matches.
     */
    private lateinit var dialog: Dialog
    /**
     * Set in createDialog before the PIN-set query, so the observer has them when it inflates the
     * dialog layout.
     */
    private lateinit var context: Context
    private lateinit var view: View

    fun checkRating(rating: Int, changeConfig: Boolean, view: View, context: Context, isPlaying: Boolean = false, type: PinOptionType = PinOptionType.PARENTAL_PIN) {
        prepareDialog(type, context)

        subscribe()
        when (type) {
            PinOptionType.PARENTAL_PIN -> {
                // Profile mode reads the profile's level; without profiles the level is the
                // account's rating, which its settings keep as a string preference.
                val currentPinRaring = if (clientConfigurationProvider.useProfile()) {
                    preferences.getParentalLevel()
                } else {
                    preferences.getPreference(PreferenceService.PARENTAL_RATING)?.toIntOrNull()
                }
                // A PIN is needed only when the stored level is below the rating, or when
                // changeConfig forces it. For example, level 12 and rating 16 opens the prompt,
                // while level 18 and rating 16 reports false at once. A missing or non-numeric
                // level also reports false unless changeConfig is set.
                if ((currentPinRaring?.let { it < rating } == true) || changeConfig) {
                    createDialog(context, view, type)
                } else onValueChanged(false)
            }
            PinOptionType.ADULT_PIN -> createDialog(context, view, type)
            else -> {/*NO_OP*/}
        }
    }

    private fun subscribe() {
        // Without newPinNeeded, an unset PIN still gets the same compare dialog as a set one.
        pinManagerViewModel.isParentalPinSet.observeEvent(lifecycleOwner) { isParentalPinSet ->
            when (isParentalPinSet) {
                true -> {
                    dialog = parentalPinDialog.createDialog(
                        context,
                        DialogProfilePinBinding.inflate(LayoutInflater.from(context), view as ViewGroup, false),
                        { pin ->
                            pinManagerViewModel.comparePin(pin, pinType)
                        }
                    )
                }
                else -> {
                    if(newPinNeeded != null) newPinNeeded.invoke()
                    else {
                        dialog = parentalPinDialog.createDialog(
                            context,
                            DialogProfilePinBinding.inflate(LayoutInflater.from(context), view as ViewGroup, false),
                            { pin ->
                                pinManagerViewModel.comparePin(pin, pinType)
                            }
                        )
                    }
                }
            }
        }
        // A match reports true and closes the dialog; a mismatch leaves it open and only switches
        // it to the KO background.
        pinManagerViewModel.isCurrentPin.observeEvent(lifecycleOwner) { isCurrentPin ->
            when (isCurrentPin) {
                true -> {
                    onValueChanged(true)
                    dialog.dismiss()
                }
                else -> {
                    parentalPinDialog.setKoBackground()
                }
            }
        }
    }

    private fun createDialog(context: Context, view: View, type: PinOptionType) {
        this.context = context
        this.view = view
        pinType = type
        // No result is returned here; the answer arrives through the isParentalPinSet observer.
        pinManagerViewModel.isPinSet(type)
    }

    private fun prepareDialog(type: PinOptionType, context: Context) {
        parentalPinDialog = when (type) {
            PinOptionType.PARENTAL_PIN -> ParentalPinCompareDialog(context.resources.getString(R.string.content_pin_desc), context.resources.getString(R.string.content_pin_title))
            PinOptionType.ADULT_PIN -> ParentalPinCompareDialog(context.resources.getString(R.string.adult_pin_desc), context.resources.getString(R.string.adult_pin_title))
        }
    }
}
