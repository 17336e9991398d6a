/*
 * Shows the parental rating choices as radio buttons in a list and lets the user pick one.
 * onViewCreated builds the adapter, sets the toolbar and pushes the view model to IDLE. The state
 * observer in subscribe answers IDLE by loading ratings, and the ratings observer then fills the
 * adapter and the info text. A tap goes through ParentalRatingCheck, and only a true result moves
 * the checked button, stores the rating, updates the text and logs an analytics event. selectedBtn
 * is shared by the adapter callbacks and the tap handler so the previously checked button can be
 * unchecked.
 */
package com.normevik.fragments

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.adapters.ParentalRatingAdapter
import com.normevik.databinding.FragmentParentalRatingBinding
import com.normevik.utils.ParentalRatingCheck
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.common.domain.settings.ParentalRatingTypeValues
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.core.viewmodels.RatingsFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParentalRatingFragment : FragmentBase<FragmentParentalRatingBinding>() {

    /**
     * Radio button currently shown as checked, set either by the adapter callback that checks a
     * button or by a confirmed tap.
     */
    var selectedBtn: RadioButton? = null

    companion object {

        fun newInstance(): ParentalRatingFragment = ParentalRatingFragment()

    }

    private lateinit var viewManager: RecyclerView.LayoutManager
    private val mkAnalytics: IAnalytic by inject()
    lateinit var viewAdapter: ParentalRatingAdapter
    internal val viewModel: RatingsFragmentViewModel by viewModel()

    override fun getResourceLayout(): Int {
        return R.layout.fragment_parental_rating
    }

    override fun bindViewModel() {
        binding.appResource = appResource
    }

    private fun configureRecycler() {
        viewManager = LinearLayoutManager(context)

        viewAdapter = ParentalRatingAdapter(
            { rating, item, index ->
                item.isChecked = false
                // The tapped button was just unchecked, so it looks selected only after this check
                // reports true; if the check asks for a new PIN, the handler instead navigates to
                // PIN editing for the parental PIN.
                ParentalRatingCheck(viewLifecycleOwner, onValueChanged = {
                    if (it) {
                        viewAdapter.pressedPosition = index

                        // The old button is unchecked before selectedBtn is reassigned; swapping
                        // these steps would uncheck the button just chosen.
                        selectedBtn?.isChecked = false

                        viewModel.setRating(rating)

                        selectedBtn = item

                        refreshRating(rating.name, item)

                        saveParentalChangeAnalyticEvent()
                    }
                }, newPinNeeded = {
                    val action =
                        ParentalRatingFragmentDirections.actionProfilePinEdition(
                            null,
                            resources.getString(R.string.allowed_content),
                            PinOptionType.PARENTAL_PIN,
                            true
                        )

                    binding.root.findNavController().navigate(action)
                }).checkRating(rating = -999, changeConfig = true, requireView(), requireContext())
            },
            defaultValue = viewModel.getSelectedRating(), { item ->
                selectedBtn = item
                // A button handed back by the adapter through this callback becomes the tracked
                // selection and is checked.
                selectedBtn?.isChecked = true
            },
            null
        )

        binding.radioButtonWrapper.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    override fun subscribe() {
        // IDLE starts loading the ratings, ERROR shows a message and LOADING shows the loader.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                ViewState.IDLE -> {
                    viewModel.getRatings()
                }
                ViewState.ERROR -> {
                    showErrorMessage(R.string.process_error)
                }
                ViewState.LOADING -> {
                    showLoading()
                }
                else -> {}
            }

            // Runs after the when for every state, so IDLE, ERROR and any other non-LOADING state
            // all hide the loader.
            if (it !is ViewState.LOADING) hideLoading()
        }

        viewModel.ratings.observe(viewLifecycleOwner) {
            viewAdapter.setItems(it.toMutableList())
            // The match compares each level with the stored selection as an Int, so a selection of
            // 12 matches the rating whose level is 12. A null selection matches nothing.
            val selectedrating = it.firstOrNull { rating ->
                rating.level == viewModel.getSelectedRating()?.toInt()
            }
            // With no match, the name of the first DEFAULT-typed rating is shown and no radio is
            // checked here. If there is no DEFAULT rating either, the text stays as it was.
            if (selectedrating == null) {
                val defaultRating =
                    it.firstOrNull { rating -> rating.type == ParentalRatingTypeValues.DEFAULT }
                defaultRating?.let { rating ->
                    refreshRating(rating.name, null)
                }
                return@observe
            }
            refreshRating(selectedrating.name, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureRecycler()
        showViewDefaultToolbar(R.string.allowed_content)
        // Once the state observer sees IDLE, it calls getRatings, so loading begins when the view
        // is created.
        viewModel.refreshState(ViewState.IDLE)
    }

    /**
     * Passing null for radio only rewrites the info text and leaves every button's checked state
     * as it is.
     */
    internal fun refreshRating(ratingName: String, radio: RadioButton?) {
        radio?.isChecked = true
        binding.infoParental.text = getString(R.string.info_parental_rating, ratingName)
    }

    internal fun saveParentalChangeAnalyticEvent() {
        // The save runs in the fragment's lifecycleScope rather than the view's, so it is tied to
        // the fragment's lifecycle.
        lifecycleScope.launch {
            mkAnalytics.saveSettingsEvent(AnalyticEventSave(eventName = AnalyticEventType.SETTINGS.eventName))
        }
    }
}
